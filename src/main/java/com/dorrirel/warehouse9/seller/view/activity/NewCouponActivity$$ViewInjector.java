/*
 * Generated ButterKnife binder that fills the view fields of NewCouponActivity from its layout and
 * routes the two date rows, the scope row, save and delete clicks to its single onClick method.
 * inject looks each view up by id, casts it to the field's type and assigns it straight into the
 * package-private field. For the five clickable views it also attaches a debouncing listener.
 * reset undoes the field assignments so the views can be released.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

/**
 * Typed on T extends NewCouponActivity so a subclass can reuse this binder, and it sits in the
 * same package so it can write the package-private fields directly.
 */
public class NewCouponActivity$$ViewInjector<T extends NewCouponActivity> implements ButterKnife.Injector<T> {
  /**
   * Lookups are required, so a missing id or a view of the wrong type fails here with the quoted
   * description naming the field. Each lookup reuses the local view variable, which is why a
   * listener is attached right after its own lookup and before the next one.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_name_edit, "field 'couponNameEdit'");
    target.couponNameEdit = finder.castView(view, R.id.coupon_name_edit, "field 'couponNameEdit'");
    view = finder.findRequiredView(source, R.id.coupon_money_edit, "field 'couponMoneyEdit'");
    target.couponMoneyEdit = finder.castView(view, R.id.coupon_money_edit, "field 'couponMoneyEdit'");
    view = finder.findRequiredView(source, R.id.coupon_enough_edit, "field 'couponEnoughEdit'");
    target.couponEnoughEdit = finder.castView(view, R.id.coupon_enough_edit, "field 'couponEnoughEdit'");
    view = finder.findRequiredView(source, R.id.coupon_active_time_text, "field 'couponActiveTimeText'");
    target.couponActiveTimeText = finder.castView(view, R.id.coupon_active_time_text, "field 'couponActiveTimeText'");
    // The description names both the field and onClick because this view is bound twice, once as a
    // field and once as a click source.
    view = finder.findRequiredView(source, R.id.coupon_active_time_layout, "field 'couponActiveTimeLayout' and method 'onClick'");
    target.couponActiveTimeLayout = finder.castView(view, R.id.coupon_active_time_layout, "field 'couponActiveTimeLayout'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on a row opens one
    // picker rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_expire_time_text, "field 'couponExpireTimeText'");
    target.couponExpireTimeText = finder.castView(view, R.id.coupon_expire_time_text, "field 'couponExpireTimeText'");
    view = finder.findRequiredView(source, R.id.coupon_expire_time_layout, "field 'couponExpireTimeLayout' and method 'onClick'");
    target.couponExpireTimeLayout = finder.castView(view, R.id.coupon_expire_time_layout, "field 'couponExpireTimeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_total_edit, "field 'couponTotalEdit'");
    target.couponTotalEdit = finder.castView(view, R.id.coupon_total_edit, "field 'couponTotalEdit'");
    view = finder.findRequiredView(source, R.id.coupon_limit_edit, "field 'couponLimitEdit'");
    target.couponLimitEdit = finder.castView(view, R.id.coupon_limit_edit, "field 'couponLimitEdit'");
    view = finder.findRequiredView(source, R.id.coupon_set_text, "field 'couponSetText'");
    target.couponSetText = finder.castView(view, R.id.coupon_set_text, "field 'couponSetText'");
    view = finder.findRequiredView(source, R.id.coupon_set_layout, "field 'couponSetLayout' and method 'onClick'");
    target.couponSetLayout = finder.castView(view, R.id.coupon_set_layout, "field 'couponSetLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.save_coupon, "field 'saveCoupon' and method 'onClick'");
    target.saveCoupon = finder.castView(view, R.id.save_coupon, "field 'saveCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.delete_coupon, "field 'deleteCoupon' and method 'onClick'");
    target.deleteCoupon = finder.castView(view, R.id.delete_coupon, "field 'deleteCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_top_layout, "field 'couponTopLayout'");
    target.couponTopLayout = finder.castView(view, R.id.coupon_top_layout, "field 'couponTopLayout'");
  }

  /**
   * Only clears the field references. The click listeners set in inject stay attached to the
   * views.
   */
  @Override public void reset(T target) {
    target.couponNameEdit = null;
    target.couponMoneyEdit = null;
    target.couponEnoughEdit = null;
    target.couponActiveTimeText = null;
    target.couponActiveTimeLayout = null;
    target.couponExpireTimeText = null;
    target.couponExpireTimeLayout = null;
    target.couponTotalEdit = null;
    target.couponLimitEdit = null;
    target.couponSetText = null;
    target.couponSetLayout = null;
    target.saveCoupon = null;
    target.deleteCoupon = null;
    target.couponTopLayout = null;
  }
}
