/*
 * Wraps one page of CommentData records with its paging counters.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

public class CommentPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<CommentData> commentDatas;
}
