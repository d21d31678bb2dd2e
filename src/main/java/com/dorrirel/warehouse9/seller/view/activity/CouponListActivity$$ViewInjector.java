/*
 * Looks up five views by id and assigns them to the coupon list screen's fields: the list, the
 * pull-to-refresh container, and the empty-state icon, text and layout. reset sets every one of
 * them back to null so the screen stops holding its views.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class CouponListActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.CouponListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout, so
    // layout_list_refresh must contain all five ids.
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonList'");
    target.commonList = finder.castView(view, R.id.common_list, "field 'commonList'");
    view = finder.findRequiredView(source, R.id.common_pulltorefresh, "field 'commonPulltorefresh'");
    target.commonPulltorefresh = finder.castView(view, R.id.common_pulltorefresh, "field 'commonPulltorefresh'");
    view = finder.findRequiredView(source, R.id.data_no_icon, "field 'dataNoIcon'");
    target.dataNoIcon = finder.castView(view, R.id.data_no_icon, "field 'dataNoIcon'");
    view = finder.findRequiredView(source, R.id.data_no_text, "field 'dataNoText'");
    target.dataNoText = finder.castView(view, R.id.data_no_text, "field 'dataNoText'");
    view = finder.findRequiredView(source, R.id.data_no_layout, "field 'dataNoLayout'");
    target.dataNoLayout = finder.castView(view, R.id.data_no_layout, "field 'dataNoLayout'");
  }

  @Override public void reset(T target) {
    target.commonList = null;
    target.commonPulltorefresh = null;
    target.dataNoIcon = null;
    target.dataNoText = null;
    target.dataNoLayout = null;
  }
}
