/*
 * Full coupon details with amounts, a validity window kept as strings, integer limits and counts,
 * and the merchant ID; CouponDataMsg embeds it.
 */
package com.dorrirel.warehouse9.seller.bean;

public class CouponMsg{
    public long couponId;
    public double couponAmount;
    public double useAmount;
    public String effectiveTimeStr;
    public String overdueTimeStr;
    public String useNote;
    public int usePrePrice;
    public int useScope;
    public int sendNum;
    public int sendedNum;
    public int limitNum;
    public String couponName;
    public long merchantId;
}
