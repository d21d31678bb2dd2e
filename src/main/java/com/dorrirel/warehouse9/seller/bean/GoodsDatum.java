/*
 * Detailed data for one goods kind, with sales, stock, comment counts, min and max numbers and a
 * rating, linked to a GoodsInfo and a MerchantBaseMsg.
 */
package com.dorrirel.warehouse9.seller.bean;

public class GoodsDatum{
    public long goodsId;
    public long goodsKindId;
    public long goodsTagId;
    public String imagePath;
    public String urlPath;
    public int soldNum;
    public String goodsKindDesc;
    public int stockRatio;
    public int commentsNum;
    public int maxNum;
    public int minNum;
    public int rating;//星级
    public GoodsInfo goodsInfo;
    public MerchantBaseMsg merchantBaseMsg;
}
