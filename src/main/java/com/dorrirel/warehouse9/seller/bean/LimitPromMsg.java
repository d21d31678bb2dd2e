/*
 * Flash-sale promotion summary with a note, times as strings and a local checked flag.
 */
package com.dorrirel.warehouse9.seller.bean;

public class LimitPromMsg{
    public long actId;//促销ID
    public long promId;//限时抢购ID
    public String promName;//名称
    public String promNote;
    public String beginTimeStr;
    public String endTimeStr;
    //临时
    public boolean isChecked;
}
