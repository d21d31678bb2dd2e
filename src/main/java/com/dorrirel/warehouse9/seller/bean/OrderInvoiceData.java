package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 订单发票信息
 */

public class OrderInvoiceData implements Serializable {

    public int doInvoice; // 是否需要发票, 0: 不需要, 1: 需要; 默认0
    public String invoiceHead; // 发票抬头
    /**
     * invoiceTypeName and invoiceContentName carry display text, so labels need not be mapped from
     * the codes.
     */
    public int invoiceType; // 发票类型;0 普通，1 增值税'; 默认0
    public String invoiceTypeName; // 发票类型名称
    public int invoiceContent; // 发票内容;1 商品明细，2 商品类别明细'; 默认1
    public String invoiceContentName; // 发票内容名称
}
