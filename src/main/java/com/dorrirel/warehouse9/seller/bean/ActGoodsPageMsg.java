/*
 * Pairs one page of ActGoodsMsg entries with its total, page count and current page counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

//促销活动商品分页信息
public class ActGoodsPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<ActGoodsMsg> actGoodsMsgs;
}
