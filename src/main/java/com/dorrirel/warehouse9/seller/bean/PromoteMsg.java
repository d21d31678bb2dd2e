package com.dorrirel.warehouse9.seller.bean;

/**
 * 促销活动信息
 */

public class PromoteMsg {
    /**
     * This is plain display data for one promotion; no field is checked here.
     */
    public String promoteUrl;// 链接
    public String promoteImagePath;// 图片地址
    public String promoteTitle;// 标题
    public String promoteDesc;// 描述
}
