/*
 * Goods detail screen contract: the presenter pushes the base goods data, the comment summary and
 * a page of comments, and calls hindWebLoading when web loading ends.
 */
package com.dorrirel.warehouse9.seller.view;

import com.dorrirel.warehouse9.seller.bean.CommentBase;
import com.dorrirel.warehouse9.seller.bean.CommentPageMsg;
import com.dorrirel.warehouse9.seller.bean.GoodsMsg;

public interface GoodsDetailView extends BaseView {
    void setGoodsBaseMsg(GoodsMsg goodsMsg);
    void setCommentBase(CommentBase commentBase);
    void setCommentPage(CommentPageMsg commentPageMsg);
    void hindWebLoading();
}
