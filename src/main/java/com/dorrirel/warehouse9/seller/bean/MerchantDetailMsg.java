package com.dorrirel.warehouse9.seller.bean;

import java.util.List;

/**
 * 查询商家详细信息
 */

public class MerchantDetailMsg {
    public long merchantId;// 商家Id
    public String merchantName;// 商家名称
    public String merchantPosition;// 商家地址
    /**
     * As in MerchantBaseMsg, coordinates arrive as strings and must be converted before use.
     */
    public String longitude;// 经度
    public String latitude;// 纬度
    public String openShopDate;// 开店时间
    public String relaPhone;// 联系电话
    public String merchantDesc;// 商家详细简介
    public int favNum;// 商家的收藏数
    public boolean memFav;// 是否收藏,true收藏,false未收藏
    public String logoImagePath;// 商家的logo图片
    public List<String> mTags;
}
