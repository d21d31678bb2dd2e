/*
 * Wraps one page of CouponItem rows with its paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class CouponPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<CouponItem> couponItems;
}
