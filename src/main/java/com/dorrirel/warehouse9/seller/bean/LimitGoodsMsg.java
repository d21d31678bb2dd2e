/*
 * One goods entry in a flash-sale activity, carrying current, activity and previous prices, min
 * and max numbers, and a limit count with its note; isChecked is local state.
 */
package com.dorrirel.warehouse9.seller.bean;

public class LimitGoodsMsg{
    public long limitId;//活动商品Id
    public long promId;//促销ID
    public long goodsId;
    public long goodsKindId;
    public double currentPrice;//现价
    public double actPrice;//活动价格
    public String goodsName;
    public String goodsKindName;
    public long imageId;
    public String imagePath;
    public double prevPrice;//原价
    public int minNum;//最小数量
    public int maxNum;//最大数量
    public int limitNum;//限1份之类
    public String limitNote;
    //临时添加字段
    public boolean isChecked;
}
