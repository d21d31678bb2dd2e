/*
 * Summary row for a coupon list, with amounts as doubles and send counts as ints.
 */
package com.dorrirel.warehouse9.seller.bean;

public class CouponItem{
    public long couponId;
    public String couponName;
    public double couponAmount;
    public double useAmount;
    public int sendNum;
    public int sendedNum;
}
