/*
 * One gift record that links a gift to a goods item and a goods kind under a merchant ID.
 */
package com.dorrirel.warehouse9.seller.bean;

public class GiftMsg{
    public long giftId;
    public long merchantId;
    public long goodsId;
    public long goodsKindId;
    public String giftName;
    public String goodsName;
    public String imagePath;
}
