/*
 * Carries one page of ActReduceItem rows with plain int paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class ActReducePageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<ActReduceItem> actReduceItems;
}
