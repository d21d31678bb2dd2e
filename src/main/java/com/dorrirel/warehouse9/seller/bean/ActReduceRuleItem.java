package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * Serializable, so renaming or retyping fields breaks previously serialized instances.
 */
public class ActReduceRuleItem implements Serializable{
    public double radixAmount;
    public double reduceAmount;
    public int condType;//类型0减现金 1加运费 2加礼 3送优惠卷
    public int goodsNum;//条件为商品数量时候
    public int freePost;//包邮值 非1为不包邮
    public long giftId;//赠品Id
    public String giftName;//赠品名称
    public long couponId;
    public String couponName;
}
