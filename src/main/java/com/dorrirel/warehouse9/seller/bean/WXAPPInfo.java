package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 微信APP信息
 */

public class WXAPPInfo implements Serializable{
	public String appSecret; // 密钥
	public String appId; // app ID
	public String apiUrl; // 接口地址
}
