/*
 * Pairs a goods ID with a goods kind ID, with no other data.
 */
package com.dorrirel.warehouse9.seller.bean;

public class GoodsJoinMsg{
    public long goodsId;
    public long goodskindId;
}
