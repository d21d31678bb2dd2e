/*
 * Binds the withdraw screen's five widget fields by id and sends clicks on the "all" label and the
 * submit button to WithdrawActivity.onClick through a debouncing listener. A missing id or a wrong
 * widget type fails during inject with the quoted description.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class WithdrawActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.WithdrawActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
    view = finder.findRequiredView(source, R.id.price_edit, "field 'priceEdit'");
    target.priceEdit = finder.castView(view, R.id.price_edit, "field 'priceEdit'");
    view = finder.findRequiredView(source, R.id.account_price, "field 'accountPrice'");
    target.accountPrice = finder.castView(view, R.id.account_price, "field 'accountPrice'");
    view = finder.findRequiredView(source, R.id.price_all, "field 'priceAll' and method 'onClick'");
    target.priceAll = finder.castView(view, R.id.price_all, "field 'priceAll'");
    // Attaching a listener also makes the view clickable, which is why the activity turns
    // priceButton off again after inject.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.price_button, "field 'priceButton' and method 'onClick'");
    target.priceButton = finder.castView(view, R.id.price_button, "field 'priceButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the five fields only; the click listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.bankName = null;
    target.priceEdit = null;
    target.accountPrice = null;
    target.priceAll = null;
    target.priceButton = null;
  }
}
