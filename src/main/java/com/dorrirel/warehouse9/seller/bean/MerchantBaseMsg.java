/*
 * Plain holder of a merchant's id, name, code, address, phone, and coordinates kept as strings.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 商家基础信息
 */

public class MerchantBaseMsg {
    public long merchantId;
    public String merchantName;
    public String merchantCode;
    public String merchantPosition;
    public String longitude;
    public String latitude;
    public String relaPhone;
}
