/*
 * Binds ContactDialog's two text views by layout id and sends clicks on the phone view to the
 * dialog's onClick through a debouncing listener. reset clears the fields again.
 */
package com.dorrirel.warehouse9.seller.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ContactDialog$$ViewInjector<T extends ContactDialog> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of the three ids fails here instead of
   * leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_shop_name, "field 'contactShopName'");
    target.contactShopName = finder.castView(view, R.id.contact_shop_name, "field 'contactShopName'");
    view = finder.findRequiredView(source, R.id.contact_number, "field 'contactNumber'");
    target.contactNumber = finder.castView(view, R.id.contact_number, "field 'contactNumber'");
    view = finder.findRequiredView(source, R.id.contact_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays on the phone view.
   */
  @Override public void reset(T target) {
    target.contactShopName = null;
    target.contactNumber = null;
  }
}
