/*
 * Minimal activity entry: an ID, description text and image path, listed in GoodsItem and
 * GoodsMsg.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 商品优惠信息
 */
public class GoodsActivity {
public long activityId;
    public String activityDesc;
    public String imagePath;
}
