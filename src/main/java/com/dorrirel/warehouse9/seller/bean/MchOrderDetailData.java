/*
 * One merchant order in detail: price parts as doubles, a state code with its name, payment and
 * shipping names, and nested invoice, address, delivery, promotion and goods data; finalPrice is
 * stored, not computed from the other prices.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class MchOrderDetailData{
    public String mOrderId;
    public String orderId;
    public String orderStateName;
    public double blancePrice;
    public double discountPrice;
    public double totalPrice;
    public double postPrice;
    public double finalPrice;
    public double redpacketPrice;
    public String payTypeName;
    public String shipTypeName;
    public int orderState;
    public String remark;
    public int totalGoodsNum;
    public boolean commonFinished;
    public OrderInvoiceData invoiceData;
    public List<ActReduceMsg> actReduceMsgs;
    public OrderAddressMsg addressMsg;
    public List<OrderGoodsMsg> goodsMsg;
    public OrderDeliveryMsg deliveryMsg;
}
