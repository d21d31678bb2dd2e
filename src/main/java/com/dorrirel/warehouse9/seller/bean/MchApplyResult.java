/*
 * Outcome of an application: a numeric state, description text and a success flag.
 */
package com.dorrirel.warehouse9.seller.bean;

public class  MchApplyResult{
    public int applyState;
    public String applyDesc;
    public boolean success;
}
