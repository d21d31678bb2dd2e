/*
 * One account ledger row, where enterType is an int code and amount a double.
 */
package com.dorrirel.warehouse9.seller.bean;

//商户账户流水信息
public class MchAccountTransData{
    public String transId;
    public String transType;
    public int enterType;
    public double amount;
    public String transTime;
}
