/*
 * Pairs one coupon's details with the goods items it lists.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class CouponDataMsg{
    public CouponMsg couponMsg;
    public List<GoodsItem> goodsItems;
}
