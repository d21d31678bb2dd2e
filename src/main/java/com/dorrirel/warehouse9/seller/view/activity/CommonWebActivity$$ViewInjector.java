/*
 * Binds the view with id web_content into the activity's webContent field on inject, and sets that
 * field back to null on reset so the activity no longer holds the view.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class CommonWebActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.CommonWebActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.web_content, "field 'webContent'");
  }

  @Override public void reset(T target) {
    target.webContent = null;
  }
}
