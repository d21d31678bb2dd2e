/*
 * Wraps one page of GiftMsg records with its paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class GiftPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<GiftMsg> giftMsgs;
}
