/*
 * One withdrawal record with its amount as a double, withdraw and deal times as strings, and bank
 * account details.
 */
package com.dorrirel.warehouse9.seller.bean;

//商户提现信息列表
public class MchWithdrawMsg{
    public long withdrawId;
    public double withdrawAmount;
    public String withdrawTimeStr;
    public String dealTimeStr;
    public String orderId;
    public String bankName;
    public String bankNo;
    public String mobile;
    public String branchBankName;
}
