/*
 * Binds GiftActivity's views. inject finds the list, its pull-to-refresh wrapper, the empty-state
 * label, the search box and the button layout by id, casts each to its field's type and assigns
 * it, and reset clears all five fields. findRequiredView throws if any of these ids is missing
 * from the layout.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.library.view.widget.pulltorefresh.PullToRefreshView;
import com.dorrirel.library.view.widget.pulltorefresh.PullableListView;
import com.dorrirel.warehouse9.seller.R;

public class GiftActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.GiftActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonList'");
    target.commonList = finder.castView(view, R.id.common_list, "field 'commonList'");
    view = finder.findRequiredView(source, R.id.common_pulltorefresh, "field 'commonPulltorefresh'");
    target.commonPulltorefresh = finder.castView(view, R.id.common_pulltorefresh, "field 'commonPulltorefresh'");
    // The field named goodsNodata is bound to the view with id order_nodata. Because the names
    // differ, renaming either side means keeping this line and the annotation in GiftActivity in
    // step.
    view = finder.findRequiredView(source, R.id.order_nodata, "field 'goodsNodata'");
    target.goodsNodata = finder.castView(view, R.id.order_nodata, "field 'goodsNodata'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
  }

  @Override public void reset(T target) {
    target.commonList = null;
    target.commonPulltorefresh = null;
    target.goodsNodata = null;
    target.searchEdit = null;
    target.buttonLayout = null;
  }
}
