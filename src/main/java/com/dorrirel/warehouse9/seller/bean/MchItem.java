/*
 * Merchant summary whose coordinates are strings, unlike the doubles in LocationInfo, so any
 * numeric use needs parsing.
 */
package com.dorrirel.warehouse9.seller.bean;

public class MchItem{
    public long merchantId;
    public String merchantName;
    public String imagePath;
    public String createMan;
    public String longitude;
    public String latitude;
    public String bdLocationCode;
}
