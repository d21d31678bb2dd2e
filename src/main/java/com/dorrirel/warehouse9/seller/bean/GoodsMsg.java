/*
 * Aggregates one goods item's data: flash-sale and kind info, merchant summary, activities,
 * coupons, a comment and pictures; each nested reference may be null.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

//某一商品基础信息
public class GoodsMsg{
    public GoodsDatum goodsDatum;
    public GoodsLimitSaleMsg goodsLimitSaleMsg;
    public GoodsKindInfo kindInfo;
    public int cartNum;
    public GoodsMerchantMsg goodsMerchantMsg;
    public List<GoodsActivity> goodsActivitys;
    public String distance;//距离
    public List<CouponSendData> couponSendDatas;
    public CommentData commentBaseData;
    public List<ShowPic> showPics;
}
