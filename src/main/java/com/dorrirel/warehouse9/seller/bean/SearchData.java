package com.dorrirel.warehouse9.seller.bean;

import java.io.Serializable;

/**
 * 搜索提交数据
 *
 */

public class SearchData implements Serializable{
    public String keyword;// 关键词
    /**
     * Only 0 and 1 are defined; an unset int defaults to 0, which means goods.
     */
    public int keyType;// 关键词类型, 0 商品，1 商家
}
