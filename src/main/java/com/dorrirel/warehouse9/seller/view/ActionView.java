/*
 * View contract that adds a title setter taking a string resource id and access to the navigator
 * tab pager.
 */
package com.dorrirel.warehouse9.seller.view;

import com.dorrirel.library.view.widget.TabPagerView;

public interface ActionView extends BaseView {
    void setActivityTitle(int resId);
    TabPagerView getNavigatorTabView();
}
