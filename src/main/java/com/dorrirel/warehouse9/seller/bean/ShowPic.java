package com.dorrirel.warehouse9.seller.bean;

/**
 * 商品展示图片
 */

public class ShowPic {
    /**
     * Three sizes of the same picture; pick the smallest one that fits the view.
     */
    public String smallImagePath;// 缩小图
    public String normalImagePath;// 标准图
    public String hdImagePath;// 高清大图
}
