/*
 * Plain holder that splits a remaining span into day, hour, minute and second, plus two nullable
 * flags.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 剩余时间
 *
 */

public class RemainTime {
    public int day;
    public int hour;
    public int minute;
    public int second;

    public Boolean began; // 离进行日期差,true开始,false结束
    public Boolean finished; // 离结束日期差,true结束,false进行中
}
