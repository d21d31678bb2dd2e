package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

/**
 * 会员订单
 */

public class MemOrderData {
    /**
     * Same order fields as OrderMsg, plus the merchant, delivery and review data shown on the
     * member side.
     */
    public String orderId;
    public String mOrderId;// 订单编号
    public int totalGoodsNum;// 总商品件数
    public double finalPrice;// 订单实付款
    public double postPrice;// 邮费
    public int orderState;// 订单状态：0待联系商家;1待配送员接收/备货;2待捡货;3待送达;4送达;-1取消
    public String orderStateName;// 订单状态描述
    public List<OrderGoodsMsg> goodsMsg;// 订单商品信息
    public MemOrderMerchantMsg memOrderMerchantMsg;// 商家app端用户显示商家信息
    public OrderDeliveryMsg deliveryMsg;// 会员端用户显示配送信息
    public boolean commonFinished;// 该笔订单是否已经完成评价，true: 完成了，false: 没有
}
