package com.dorrirel.warehouse9.seller.bean;

/**
 * 订单收货地址信息
 */

public class OrderAddressMsg {
    public String  orderId;
    /**
     * Province, city and area are separate fields; build a full address from them in that order.
     */
    public String province;// 收货地址所在省
    public String locationAddress;// 位置信息
    public String locationDetailAddress; // 位置信息详细说明
    public String area;// 收货地址所在区
    public String city;// 收货地址所在市
    public String address;// 收货地址
    public String consignee;// 收货人
    public String mobile;// 收货人手机号
    public String postCode; // 邮编
}
