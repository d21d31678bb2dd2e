/*
 * One list row with its condition and value as text, plus the owning ActMsg.
 */
package com.dorrirel.warehouse9.seller.bean;

//满减活动信息列表
public class ActReduceItem{
    public String reduceCond;
    public String reduceVal;
    public ActMsg actMsg;
}
