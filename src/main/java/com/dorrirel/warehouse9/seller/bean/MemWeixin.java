/*
 * Serializable holder of a user's open id and display nickname.
 */
package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 会员
 */

public class MemWeixin implements Serializable{
    public String userOpenId;    // 发布信息的微信用户的微信openId
    public String userNickName;    // 发布信息的微信用户的显示名称
}
