/*
 * Wraps a TransData record with a long key and a local flag.
 */
package com.dorrirel.warehouse9.seller.bean;

public class MchTransData{
    public long keyId;//主键
    public TransData transData;
    public boolean hased;//是否已经查询了该流水的订单状态
}
