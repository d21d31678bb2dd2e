/*
 * One help category with its ID and a hasSub flag.
 */
package com.dorrirel.warehouse9.seller.bean;

//商户中心商户帮助
public class MchHelpItem{
    public String cateName;
    public long cateId;
    public boolean hasSub;
}
