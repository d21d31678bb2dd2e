package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 订单结果
 */

public class OrderResult implements Serializable{
    public String orderId;// 订单Id
    /**
     * Amounts are in fen but stored as double; 1250 means 12.50 yuan.
     */
    public double totalPrice;// 商品金额(分)
    public double finalPrice;// 订单实际价格(分), 下单成功后返回以调用微信支付
}
