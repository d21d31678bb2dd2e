/*
 * A filter group holding its CondValue choices, where single choosing defaults to true and expand
 * to false.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

/**
 * 筛选条件
 */
public class FilterCondition {
    public boolean singleChoose=true;//是否单选
    public String condKeyCode;
    public String condKeyName;
    public String condName;
    public String condNameEncode;
    public boolean expand;

    public List<CondValue> condValues;

}
