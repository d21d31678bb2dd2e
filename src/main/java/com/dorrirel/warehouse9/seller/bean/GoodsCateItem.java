/*
 * Category node with merchant and goods counts that nests two child lists of its own type; unlike
 * GoodsCate, its cateId is a primitive long that defaults to 0.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsCateItem implements Serializable{
    public long cateId;
    public String cateName;
    public String imagePath;
    public int icResId;
    public int merchantNum;
    public int goodsNum;
    public boolean isLocal;
    //本地字段
    public boolean isSelected;
    public List<GoodsCateItem> goodsCateItems;
    public List<GoodsCateItem> merchantCatItems;
}
