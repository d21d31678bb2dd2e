/*
 * Wraps one page of MchAccountTransData rows with its paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class MchAccountTransPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<MchAccountTransData> mchAccountTransDatas;
}
