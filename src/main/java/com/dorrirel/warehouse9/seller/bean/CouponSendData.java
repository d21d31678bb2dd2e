package com.dorrirel.warehouse9.seller.bean;

import java.util.Date;

//发送的优惠券信息
public class CouponSendData{
    public long couponId;//优惠卷ID
    public String couponName;//优惠券名称
    public String merchantName;//商家名称
    public long merchantId;//商家ID
    public Date effectiveTime;//有效期开始时间
    public Date expireDate;//有效期结束时间
    /**
     * The end of validity is held as Date expireDate and as this String, with the local
     * expireTimeStr below as a third form.
     */
    public String expireTime;//有效期结束时间
    public double amount;//优惠金额
    public double useableAmount;//消费额度（满多少可用）
    public int useType;//使用类型 1 两者皆可（线上产品通用优惠券）；2、商品可用（商品通用优惠券）；3、礼品可用（礼品通用优惠券）
    public boolean merchantCoupon;//是否商家优惠券
    public int couponType;//优惠卷类型 1商品优惠券 2积分兑换优惠券 3注册赠送优惠券
    public long useGoodsId;//使用商品Id
    //本地字段
    public String effectiveTimeStr;//有效期开始时间
    public String expireTimeStr;//有效期结束时间
    public boolean received;
}
