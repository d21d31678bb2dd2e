/*
 * Binds the views of ShopMangerAddActivity's layout to its fields and wires two of them to its
 * click handler. inject looks up each view by id in the source, casts it to the field's type and
 * stores it on the target. The captcha_get and manager_add views also get debounced listeners that
 * forward to target.onClick. reset sets all eight fields back to null so the target no longer
 * holds the views.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class ShopMangerAddActivity$$ViewInjector<T extends ShopMangerAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // layout missing any of these ids stops injection instead of leaving a null field behind.
    view = finder.findRequiredView(source, R.id.manager_phone_edit, "field 'managerPhoneEdit'");
    target.managerPhoneEdit = finder.castView(view, R.id.manager_phone_edit, "field 'managerPhoneEdit'");
    view = finder.findRequiredView(source, R.id.manager_type_list, "field 'managerTypeList'");
    target.managerTypeList = finder.castView(view, R.id.manager_type_list, "field 'managerTypeList'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    view = finder.findRequiredView(source, R.id.captcha_get, "field 'captchaGet' and method 'onClick'");
    target.captchaGet = finder.castView(view, R.id.captcha_get, "field 'captchaGet'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished
    // dispatching, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_layout, "field 'captchaLayout'");
    target.captchaLayout = finder.castView(view, R.id.captcha_layout, "field 'captchaLayout'");
    view = finder.findRequiredView(source, R.id.manager_add, "field 'managerAdd' and method 'onClick'");
    target.managerAdd = finder.castView(view, R.id.manager_add, "field 'managerAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.captcha_phone, "field 'captchaPhone'");
    target.captchaPhone = finder.castView(view, R.id.captcha_phone, "field 'captchaPhone'");
    view = finder.findRequiredView(source, R.id.manager_edit_layout, "field 'managerEditLayout'");
    target.managerEditLayout = finder.castView(view, R.id.manager_edit_layout, "field 'managerEditLayout'");
  }

  @Override public void reset(T target) {
    target.managerPhoneEdit = null;
    target.managerTypeList = null;
    target.captcha = null;
    target.captchaGet = null;
    target.captchaLayout = null;
    target.managerAdd = null;
    target.captchaPhone = null;
    target.managerEditLayout = null;
  }
}
