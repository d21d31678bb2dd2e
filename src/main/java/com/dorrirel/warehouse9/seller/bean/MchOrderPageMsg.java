/*
 * Its list holds OrderMsg records, and the counters are plain ints with no checks.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

//商户订单分页信息
public class MchOrderPageMsg{
    public int totalCount;
    public int totalPageNo;
    public int pageNo;
    public List<OrderMsg> orderMsgs;
}
