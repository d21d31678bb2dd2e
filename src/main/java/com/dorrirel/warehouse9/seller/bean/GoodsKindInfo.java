/*
 * Kind data for one goods: KindCondition groups, a column count, price, min and max numbers, and
 * boxed IDs that may be null.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class GoodsKindInfo{
    public Long goodsKindId;
    public Long goodsId;
    public String goodsName;
    public int columnNum;
    public List<KindCondition> kindConds;
    public double price;
    public int minNum;
    public int maxNum;
    public int cartNum;//商品在购物车中的数量
}
