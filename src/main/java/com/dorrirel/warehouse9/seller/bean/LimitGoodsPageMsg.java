/*
 * Holds a page of LimitGoodsMsg entries; here the list field comes before the counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class LimitGoodsPageMsg{
    public List<LimitGoodsMsg> limitGoodsMsgs;
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
}
