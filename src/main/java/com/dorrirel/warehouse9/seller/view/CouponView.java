/*
 * Coupon screen contract that exposes its tab pager to the presenter.
 */
package com.dorrirel.warehouse9.seller.view;

import com.dorrirel.library.view.widget.TabPagerView;

public interface CouponView extends BaseView {
    TabPagerView getNavigatorTabView();
}
