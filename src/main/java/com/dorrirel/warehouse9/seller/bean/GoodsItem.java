/*
 * List row for one goods item that also carries per-row UI state such as expand, edit, checked and
 * cart count, and embeds an optional GoodsDatum, a GoodsKindInfo and a list of GoodsActivity.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表Bean
 */
public class GoodsItem implements Serializable{
    public String imagePath;
    public String goodsName;
    public double prevPrice;
    public double currentPrice;
    public boolean expand;
    public long goodsId;
    public long goodsKindId;
    public int stockNum;//库存量
    public boolean hasKind;
    public String distance;
    /**
     * Numeric distance kept alongside the text form in distance.
     */
    public double origDistance;
    public int soldNum;
    public String goodsKindName;
    public List<GoodsActivity> goodsActivitys;
    public GoodsDatum goodsDatum;
    public boolean isEdit;
    public boolean isChecked;
    public int cartNum;//在添加购物车中加到购物车中的商品数
    public long cartId;
    public GoodsKindInfo kindInfo;
}
