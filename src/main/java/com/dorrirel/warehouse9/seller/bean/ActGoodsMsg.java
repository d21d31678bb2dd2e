/*
 * Holds one goods entry shown on a promotion page as public fields with no logic, and serves as
 * the element type of the list in ActGoodsPageMsg.
 */
package com.dorrirel.warehouse9.seller.bean;

//促销活动页面商品信息
public class ActGoodsMsg{
    public long agId;//活动商品ID
    public long actId;//促销ID
    public long goodsId;
    public long goodsKindId;
    public String goodsName;
    public String goodsKindName;
    public long imageId;
    public String imagePath;
    public double currentPrice;
    public double actPrice;
    public double prevPrice;
    public int minNum;
    public int maxNum;
    //临时添加字段
    public boolean isEdit;
    public boolean isChecked;
}
