/*
 * Aggregate comment counters, where each ratio is an int, so any fractional part is dropped before
 * it reaches this class.
 */
package com.dorrirel.warehouse9.seller.bean;

public class CommentBase{
    public int shareNum;
    public int commentNum;
    public int goodNum;
    public int goodRatio;
    public int normalNum;
    public int normalRatio;
    public int badNum;
    public int badRatio;
    public int rating;
}
