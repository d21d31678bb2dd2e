/*
 * Full merchant profile with freight as a double, times, coordinates and dates as strings, three
 * image paths, and a boxed merchantId that may be null.
 */
package com.dorrirel.warehouse9.seller.bean;

public class MchMsg{
    public Long merchantId;
    public String merchantName;
    public String merchantPosition;
    public String relaPhone;
    public double freight;
    public String openShopDate;
    public String longitude;
    public String latitude;
    public String openTime;
    public String closeTime;
    public String merchantDesc;
    public String mchNotice;
    public String locationCode;
    public String merImagePath;
    public String logoImagePath;
    public String picImagePath;
}
