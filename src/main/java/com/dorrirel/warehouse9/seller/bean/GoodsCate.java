/*
 * Category node that nests child GoodsCate items into a tree, is Serializable, and holds cateId as
 * a boxed Long that may be null.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsCate implements Serializable{
    public Long cateId;
    public String cateName;
    public String imagePath;
    public int icResId;
    public boolean isLocal;
    //本地字段
    public boolean isSelected;
    public List<GoodsCate> goodsCateItems;
}
