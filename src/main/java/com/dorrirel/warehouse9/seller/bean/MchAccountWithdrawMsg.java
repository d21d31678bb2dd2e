/*
 * Holds only a balance as a double and a bank name.
 */
package com.dorrirel.warehouse9.seller.bean;

//商户提现信息
public class MchAccountWithdrawMsg{
    public double balance;
    public String bankName;
}
