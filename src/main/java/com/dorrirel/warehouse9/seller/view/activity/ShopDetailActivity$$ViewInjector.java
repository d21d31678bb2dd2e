/*
 * Binds ShopDetailActivity's layout views to its fields and sends clicks on six views to its
 * single onClick method, under ButterKnife's Injector contract. inject finds each id in source
 * through the Finder, casts it into the matching field and, for clickable ids, attaches a
 * debouncing listener that calls back into the target. reset clears the seven fields but leaves
 * the listeners on the views.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ShopDetailActivity$$ViewInjector<T extends ShopDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view is reused for every lookup. findRequiredView fails with the quoted description
   * if an id is missing from source, so the layout must contain all eleven ids.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_icon, "field 'shopIcon'");
    target.shopIcon = finder.castView(view, R.id.shop_icon, "field 'shopIcon'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    // shop_service and shop_delivery_type are each both a field and a click source, so their views
    // get a listener right after the cast.
    view = finder.findRequiredView(source, R.id.shop_service, "field 'shopService' and method 'onClick'");
    target.shopService = finder.castView(view, R.id.shop_service, "field 'shopService'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.all_layout, "field 'allLayout'");
    target.allLayout = finder.castView(view, R.id.all_layout, "field 'allLayout'");
    view = finder.findRequiredView(source, R.id.shop_delivery_type, "field 'shopDeliveryType' and method 'onClick'");
    target.shopDeliveryType = finder.castView(view, R.id.shop_delivery_type, "field 'shopDeliveryType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_delivery_fee, "field 'shopDeliveryFee'");
    target.shopDeliveryFee = finder.castView(view, R.id.shop_delivery_fee, "field 'shopDeliveryFee'");
    view = finder.findRequiredView(source, R.id.shop_notice, "field 'shopNotice'");
    target.shopNotice = finder.castView(view, R.id.shop_notice, "field 'shopNotice'");
    // The four layout ids from here on only receive clicks and are never stored, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.shop_info_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_delivery_fee_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_notice_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_manager_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only field references are nulled here. The views keep their listeners, which still refer to
   * target.
   */
  @Override public void reset(T target) {
    target.shopIcon = null;
    target.shopName = null;
    target.shopService = null;
    target.allLayout = null;
    target.shopDeliveryType = null;
    target.shopDeliveryFee = null;
    target.shopNotice = null;
  }
}
