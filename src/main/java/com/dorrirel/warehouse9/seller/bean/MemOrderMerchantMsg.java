/*
 * Plain holder of a merchant's id, name and contact phone.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 会员订单商家信息
 *
 */

public class MemOrderMerchantMsg {
    public long merchantId;
    public String merchantName;
    public String relaPhone;// 联系电话
}
