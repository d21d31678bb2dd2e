/*
 * Merchant summary shown with a goods item: tag strings, ID, name, image and two counts, goodsNum
 * and favNum.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class GoodsMerchantMsg{
    public List<String> mTags;
    public long merchantId;
    public String merchantName;
    public String imagePath;
    public int goodsNum;
    public int favNum;
}
