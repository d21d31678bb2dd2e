/*
 * Pairs a page of ActMsg records with total and current page counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class ActPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<ActMsg> actMsgs;
}
