package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 订单配送信息
 */

public class OrderDeliveryMsg implements Serializable {

	/**
	 * 配送员ID
	 */
	public long deliMemId;
	/**
	 * 配送员姓名
	 */
	public String deliMemName;
	/**
	 * 配送员手机号
	 */
	public String deliMobile;
	/**
	 * 配送员头像
	 */
	public String deliMemImage;
	/**
	 * 配送员配送费
	 */
	public double tipFee;
	/**
	 * 送达验证码
	 */
	public String deliConfirmCode;
	/**
	 * 取货码
	 */
	public String carryConfirmCode;
	/**
	 * 送达时间
	 */
	public long deliveryTime;
	/**
	 * 订单配送状态码
	 */
	public int orderPoolState;
	/**
	 * 订单配送状态描述
	 */
	public String orderPoolStateName;
	/**
	 * 订单评价状态： 0 未评价，1 已评价
	 */
	public int commentState;
	/**
	 * 配送评价
     */
	public CommentData commentData;
}
