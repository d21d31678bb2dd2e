/*
 * Goods list contract: refreshed page data, the current page number, and a state change for the
 * row at a given position.
 */
package com.dorrirel.warehouse9.seller.view;

import com.dorrirel.warehouse9.seller.bean.GoodsPageMsg;

public interface GoodsListView extends BaseView {
    //设置商品列表信息
    void refreshGoodsData(GoodsPageMsg goodsPageMsg);
    //设置当前页码
    void setPageNo(int pn);
    void changeGoodsState(int position);
}
