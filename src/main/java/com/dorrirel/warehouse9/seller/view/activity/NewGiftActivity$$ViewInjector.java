/*
 * Binds NewGiftActivity's views from a layout source. Each required view is looked up by id and
 * cast into the matching activity field. Clicks on the delete, save and gift-set views all go to
 * the activity's single onClick through debouncing listeners. inject needs the layout to be in
 * place already, because findRequiredView fails on an id it cannot find; reset clears the fields
 * afterwards.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class NewGiftActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.NewGiftActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_name_edit, "field 'giftNameEdit'");
    target.giftNameEdit = finder.castView(view, R.id.gift_name_edit, "field 'giftNameEdit'");
    view = finder.findRequiredView(source, R.id.gift_set_text, "field 'giftSetText'");
    target.giftSetText = finder.castView(view, R.id.gift_set_text, "field 'giftSetText'");
    // The delete view both fills a field and gets a click listener, so the same view reference
    // serves both steps before it is reassigned.
    view = finder.findRequiredView(source, R.id.delete_gift, "field 'deleteGift' and method 'onClick'");
    target.deleteGift = finder.castView(view, R.id.delete_gift, "field 'deleteGift'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The save view has no field on the activity; only its click listener is attached.
    view = finder.findRequiredView(source, R.id.save_gift, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The gift-set row is clickable only; its text lives in the separate gift_set_text view bound
    // above.
    view = finder.findRequiredView(source, R.id.gift_set_layout, "method 'onClick'");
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
   * Only the three fields are nulled here; the listeners attached in inject remain on the views.
   */
  @Override public void reset(T target) {
    target.giftNameEdit = null;
    target.giftSetText = null;
    target.deleteGift = null;
  }
}
