/*
 * One selectable value inside a FilterCondition, where single choice defaults to true and isCheck
 * to false.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 筛选条件值
 */
public class CondValue {
    public String condName;
    public String topName;
    public String condValue;
    public String condValueEncode;
    public boolean singleChoice=true;
    public boolean isCheck;

}
