package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;

public class NewCouponActivity$$ViewInjector<T extends NewCouponActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id. The message names the field, so inject
    // must run after setContentView, as onCreate does.
    view = (View) finder.findRequiredView(source, R.id.coupon_name_edit, "field 'couponNameEdit'");
    target.couponNameEdit = (DrawableEditText) finder.castView(view, R.id.coupon_name_edit, "field 'couponNameEdit'");
    view = (View) finder.findRequiredView(source, R.id.coupon_money_edit, "field 'couponMoneyEdit'");
    target.couponMoneyEdit = (DrawableEditText) finder.castView(view, R.id.coupon_money_edit, "field 'couponMoneyEdit'");
    view = (View) finder.findRequiredView(source, R.id.coupon_enough_edit, "field 'couponEnoughEdit'");
    target.couponEnoughEdit = (DrawableEditText) finder.castView(view, R.id.coupon_enough_edit, "field 'couponEnoughEdit'");
    view = (View) finder.findRequiredView(source, R.id.coupon_active_time_text, "field 'couponActiveTimeText'");
    target.couponActiveTimeText = (TextView) finder.castView(view, R.id.coupon_active_time_text, "field 'couponActiveTimeText'");
    view = (View) finder.findRequiredView(source, R.id.coupon_active_time_layout, "field 'couponActiveTimeLayout' and method 'onClick'");
    target.couponActiveTimeLayout = (LinearLayout) finder.castView(view, R.id.coupon_active_time_layout, "field 'couponActiveTimeLayout'");
    // DebouncingOnClickListener shares one gate across all views. A second click in the same
    // frame, on any bound view, is dropped, so a double tap cannot call onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.coupon_expire_time_text, "field 'couponExpireTimeText'");
    target.couponExpireTimeText = (TextView) finder.castView(view, R.id.coupon_expire_time_text, "field 'couponExpireTimeText'");
    view = (View) finder.findRequiredView(source, R.id.coupon_expire_time_layout, "field 'couponExpireTimeLayout' and method 'onClick'");
    target.couponExpireTimeLayout = (LinearLayout) finder.castView(view, R.id.coupon_expire_time_layout, "field 'couponExpireTimeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.coupon_total_edit, "field 'couponTotalEdit'");
    target.couponTotalEdit = (DrawableEditText) finder.castView(view, R.id.coupon_total_edit, "field 'couponTotalEdit'");
    view = (View) finder.findRequiredView(source, R.id.coupon_limit_edit, "field 'couponLimitEdit'");
    target.couponLimitEdit = (DrawableEditText) finder.castView(view, R.id.coupon_limit_edit, "field 'couponLimitEdit'");
    view = (View) finder.findRequiredView(source, R.id.coupon_set_text, "field 'couponSetText'");
    target.couponSetText = (TextView) finder.castView(view, R.id.coupon_set_text, "field 'couponSetText'");
    view = (View) finder.findRequiredView(source, R.id.coupon_set_layout, "field 'couponSetLayout' and method 'onClick'");
    target.couponSetLayout = (LinearLayout) finder.castView(view, R.id.coupon_set_layout, "field 'couponSetLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    // Save and delete go through the same onClick. The view id decides the action.
    view = (View) finder.findRequiredView(source, R.id.save_coupon, "field 'saveCoupon' and method 'onClick'");
    target.saveCoupon = (TextView) finder.castView(view, R.id.save_coupon, "field 'saveCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.delete_coupon, "field 'deleteCoupon' and method 'onClick'");
    target.deleteCoupon = (TextView) finder.castView(view, R.id.delete_coupon, "field 'deleteCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.coupon_top_layout, "field 'couponTopLayout'");
    target.couponTopLayout = (LinearLayout) finder.castView(view, R.id.coupon_top_layout, "field 'couponTopLayout'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. None of them may be used
   * after this.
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
