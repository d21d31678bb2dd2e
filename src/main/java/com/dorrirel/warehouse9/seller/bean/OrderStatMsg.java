package com.dorrirel.warehouse9.seller.bean;

/**
 * 订单统计
 */

public class OrderStatMsg {
    public int waitPayNum; // 待支付
    public int waitReceiveOrderNum; // 已支付待接单
    public int waitGetNum; // 商家已接单待取货
    public int waitPickedupNum; // 待送达
    public int succNum; // 已签收
    public int totalNum;    // 全部订单数量
    /**
     * totalPrice is a double, and unlike OrderResult no unit is noted here.
     */
    public double totalPrice;    // 累计支付
}
