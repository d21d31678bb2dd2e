/*
 * Pairs two strings returned at login and can be serialized.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

//登陆返回用户信息
public class LoginToken implements Serializable {
    public String encryptToken;//签名
    public String openId;//endam5签名
}
