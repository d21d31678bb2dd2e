/*
 * Binds HelpActivity's list. inject finds the view with id common_list, casts it to ListView and
 * stores it, throwing if the layout lacks it; reset sets the field back to null.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class HelpActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.HelpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_list, "field 'commonList'");
    target.commonList = finder.castView(view, R.id.common_list, "field 'commonList'");
  }

  @Override public void reset(T target) {
    target.commonList = null;
  }
}
