/*
 * Binds the views of UserPwdForgotActivity's layout to its fields and routes clicks on five of
 * them to the activity's single onClick(View). inject looks up each id in source, casts the view
 * to the field's type and stores it on target, one field after another. reset clears the same
 * twelve fields. The activity calls this through ButterKnife.inject(this) in onCreate, so the
 * fields are filled from that call on.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class UserPwdForgotActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.UserPwdForgotActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is missing from source, and puts the quoted description in
   * the message. A layout lacking any of these twelve ids therefore fails here instead of later
   * with a null field. castView throws when the found view is not of the field's declared type,
   * for example if tel were not a DrawableEditText.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_mobile_layout, "field 'userMobileLayout'");
    target.userMobileLayout = finder.castView(view, R.id.user_mobile_layout, "field 'userMobileLayout'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    view = finder.findRequiredView(source, R.id.captcha_get, "field 'captchaGet' and method 'onClick'");
    target.captchaGet = finder.castView(view, R.id.captcha_get, "field 'captchaGet'");
    // The listener goes on the view just found for captcha_get. DebouncingOnClickListener drops
    // clicks that follow too quickly, then doClick hands the view to onClick, which switches on
    // its id. setOnClickListener also makes the view clickable, and the activity's initView turns
    // that off again afterwards.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same pattern as captchaGet. One shared onClick serves all five clickable views, which it
    // tells apart only by the view passed in.
    view = finder.findRequiredView(source, R.id.mobile_button, "field 'mobileButton' and method 'onClick'");
    target.mobileButton = finder.castView(view, R.id.mobile_button, "field 'mobileButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_password_layout, "field 'userPasswordLayout'");
    target.userPasswordLayout = finder.castView(view, R.id.user_password_layout, "field 'userPasswordLayout'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    // The two eye icons go through the same onClick as the buttons. The password fields they act
    // on are bound separately.
    view = finder.findRequiredView(source, R.id.password_eye, "field 'passwordEye' and method 'onClick'");
    target.passwordEye = finder.castView(view, R.id.password_eye, "field 'passwordEye'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'passwordConfirm'");
    target.passwordConfirm = finder.castView(view, R.id.password_confirm, "field 'passwordConfirm'");
    view = finder.findRequiredView(source, R.id.password_confirm_eye, "field 'passwordConfirmEye' and method 'onClick'");
    target.passwordConfirmEye = finder.castView(view, R.id.password_confirm_eye, "field 'passwordConfirmEye'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_button, "field 'passwordButton' and method 'onClick'");
    target.passwordButton = finder.castView(view, R.id.password_button, "field 'passwordButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_text, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.password_text, "field 'passwordText'");
  }

  /**
   * reset nulls every field that inject set. It leaves the click listeners on the views, and those
   * listeners still hold target until the views themselves are released.
   */
  @Override public void reset(T target) {
    target.userMobileLayout = null;
    target.tel = null;
    target.captcha = null;
    target.captchaGet = null;
    target.mobileButton = null;
    target.userPasswordLayout = null;
    target.password = null;
    target.passwordEye = null;
    target.passwordConfirm = null;
    target.passwordConfirmEye = null;
    target.passwordButton = null;
    target.passwordText = null;
  }
}
