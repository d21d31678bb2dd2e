/*
 * Binds the tab pager view from the activity's layout into ActionActivity's navigatorTabView
 * field, and clears that field again on reset.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.library.view.widget.TabPagerView;
import com.dorrirel.warehouse9.seller.R;

public class ActionActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.ActionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no navigator_tab_view,
    // so the layout set before injection must contain it.
    view = finder.findRequiredView(source, R.id.navigator_tab_view, "field 'navigatorTabView'");
    target.navigatorTabView = finder.castView(view, R.id.navigator_tab_view, "field 'navigatorTabView'");
  }

  @Override public void reset(T target) {
    target.navigatorTabView = null;
  }
}
