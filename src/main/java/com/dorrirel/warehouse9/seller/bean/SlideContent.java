/*
 * Carousel slide entry; every field is a boxed type, so any of them, sort and state included, can
 * be null when unset.
 */
package com.dorrirel.warehouse9.seller.bean;

/**
 * 轮播图
 */

public class SlideContent {
    public Long id;
    public Integer state;
    public Long imageId;
    public Long slideId;
    public Long smallImageId;
    public Integer sort;
    public Integer slideType;
    public String contentName;
    public String bgColor;
    public String slideLink;
    public String contentDesc;
}
