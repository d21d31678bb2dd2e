/*
 * One promotion entry, as listed in MchOrderDetailData, with a numeric state code and a double
 * amount.
 */
package com.dorrirel.warehouse9.seller.bean;

//商品促销活动返回消息
public class ActReduceMsg{
    public long activityId;
    public String activityDesc;
    public String imagePath;
    public int activityState;
    public double reduceAmount;
}
