/*
 * Goods filter screen contract that the presenter fills with filter conditions, first-level
 * categories, category and subcategory items, and a page of goods.
 */
package com.dorrirel.warehouse9.seller.view;

import com.dorrirel.warehouse9.seller.bean.FilterCondition;
import com.dorrirel.warehouse9.seller.bean.GoodsCateItem;
import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;

import java.util.List;

public interface GoodsFilterView extends BaseView {
    void setFilter(List<FilterCondition> filter);

    //设置一级分类，cates:名字集合，cids: id集合
    void setFirstCategory(List<String> cates, List<Long> cids);

    /**
     * Receives a list of filter names together with one condition name.
     */
    void setFirstFilter(List<String> filterNames, String condName);

    void setGoodsCategory(List<GoodsCateItem> goodsCategory);

    void setGoodsSubCategory(List<GoodsCateItem> goodsCategory);

    void setGoodsPageMsg(GoodsPageMsg goodsPageMsg);
}
