/*
 * Wraps one page of LimitActMsg records with its paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class LimitActPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<LimitActMsg> limitActMsgs;
}
