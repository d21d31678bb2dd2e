package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

/**
 * 分页查询商家简略信息
 */

public class MerchantDataMsg {
    public long merchantId;// 商家Id
    public String merchantName;// 商家名称
    public String merchantPosition;// 商家地址
    public String openTime;// 营业时间
    public String closeTime;// 打烊时间
    public String merchantNotice;// 商家公告
    public String logoImagePath;// 商家的logo图片地址
    public String picImagePath;// 商家的展示图片地址
    public int favNum; // 商家收藏数
    /**
     * Only 0 and 1 have a described meaning for businessState, even though it is an int.
     */
    public int businessState;//营业状态：0 停业，1 营业中
    public boolean memFav;    // 是否收藏
    public List<String> mTags;
    public List<CouponSendData> couponSendDatas;
}
