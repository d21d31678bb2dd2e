/*
 * One flash-sale activity summary, with times as strings and the number of goods that joined.
 */
package com.dorrirel.warehouse9.seller.bean;

public class LimitActMsg{
    public long promId;//促销ID
    public long actId;//限时抢购ID
    public String promName;//促销名称
    public String beginTimeStr;
    public String endTimeStr;
    public int joinGoodsNum;
    public String actName;//活动名称
}
