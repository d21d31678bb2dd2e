/*
 * Binds SetActivity's views after its layout is set. inject stores the version label and the
 * logout button in the activity's fields and sends clicks on the logout, check-update and
 * clear-cache views to the activity's onClick through debouncing listeners. reset sets the two
 * stored fields back to null.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class SetActivity$$ViewInjector<T extends SetActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_code, "field 'versionCode'");
    target.versionCode = finder.castView(view, R.id.version_code, "field 'versionCode'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'onClick'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The check-update and clear-cache rows only get a listener and are kept in no field, so reset
    // leaves them alone.
    view = finder.findRequiredView(source, R.id.checkupdate_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clean_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.versionCode = null;
    target.logout = null;
  }
}
