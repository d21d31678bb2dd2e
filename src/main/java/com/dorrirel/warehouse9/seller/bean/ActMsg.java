/*
 * Plain holder for one merchant promotion, with start and end times kept as strings rather than
 * dates.
 */
package com.dorrirel.warehouse9.seller.bean;

//商户促销活动信息
public class ActMsg{
    public long actId;
    public String imagePath;
    public String actName;
    public String beginTimeStr;
    public String endTimeStr;
    public String actDesc;
    public int joinGoodsNum;
    public boolean isChecked;
}
