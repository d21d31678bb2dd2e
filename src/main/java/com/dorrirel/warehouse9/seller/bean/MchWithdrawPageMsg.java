/*
 * Wraps one page of MchWithdrawMsg records with its paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class MchWithdrawPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<MchWithdrawMsg> mchWithdrawMsgs;
}
