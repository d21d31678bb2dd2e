package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

/**
 * 订单
 */

public class OrderMsg {
    public String orderId;
    public String mOrderId;// 订单编号
    public String orderTime;// 下单时间
    public String custName; // 用户名称
    public int totalGoodsNum;// 总商品件数
    public double finalPrice;// 订单实付款
    public double postPrice;// 邮费
    /**
     * Same state codes as MemOrderData.orderState: -1 is cancelled and 4 is delivered. Keep both
     * lists in step.
     */
    public int orderState;// 订单状态：0待联系商家;1待配送员接收/备货;2待捡货;3待送达;4送达;-1取消
    public String orderStateName;// 订单状态描述
    public List<OrderGoodsMsg> goodsMsg;// 订单商品信息
}
