/*
 * Wraps one page of GoodsItem rows with its paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class GoodsPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<GoodsItem> goodsItems;
}
