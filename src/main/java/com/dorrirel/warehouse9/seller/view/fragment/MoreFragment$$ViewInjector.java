/*
 * Binds MoreFragment's layout to its fields and click handler. inject looks up four views by id
 * and casts them into the fragment's image and text fields, then hooks four row layouts to the
 * fragment's single onClick through debouncing listeners. reset undoes only the field half by
 * setting the four view fields to null, and leaves the listeners on the views.
 */
package com.dorrirel.warehouse9.seller.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class MoreFragment$$ViewInjector<T extends MoreFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from source, so every
    // id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    // castView casts to the type the target field declares, so userIcon receives an ImageView and
    // the other three receive TextViews.
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_shop_name, "field 'userShopName'");
    target.userShopName = finder.castView(view, R.id.user_shop_name, "field 'userShopName'");
    view = finder.findRequiredView(source, R.id.shop_switch_layout, "method 'onClick'");
    // Each debouncing listener drops rapid repeat taps, then passes the tapped view to
    // target.onClick, which tells the rows apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.advice_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contact_us_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Called through ButterKnife.reset in onDestroyView, so the fragment holds no reference to its
   * old views once they are destroyed.
   */
  @Override public void reset(T target) {
    target.userIcon = null;
    target.userName = null;
    target.userPhone = null;
    target.userShopName = null;
  }
}
