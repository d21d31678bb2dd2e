/*
 * Binds each widget field of a UserRegisterActivity to the view with the matching id in the given
 * source, and sends clicks on five of those views to the activity's single onClick method. inject
 * must run before the activity touches any of these fields, and reset clears them again. Every
 * lookup goes through findRequiredView, so a layout that lacks one of these ids fails during
 * inject with the quoted description rather than leaving a null field behind.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class UserRegisterActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.UserRegisterActivity> implements ButterKnife.Injector<T> {

  /**
   * finder decides how views are found in source, and target receives the results. Each view is
   * looked up first and then cast to the field's declared type, and castView fails with the same
   * description if the widget type does not match. One local view variable is reused for every id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.captcha, "field 'captcha'");
    target.captcha = finder.castView(view, R.id.captcha, "field 'captcha'");
    view = finder.findRequiredView(source, R.id.captcha_get, "field 'captchaGet' and method 'onClick'");
    target.captchaGet = finder.castView(view, R.id.captcha_get, "field 'captchaGet'");
    // The debouncing listener ignores a second click that arrives before the main thread
    // re-enables it, so a quick double tap on the captcha button reaches onClick once. Setting a
    // click listener also makes the view clickable, which the activity later undoes for captchaGet
    // and passwordButton.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.password_eye, "field 'passwordEye' and method 'onClick'");
    target.passwordEye = finder.castView(view, R.id.password_eye, "field 'passwordEye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'passwordConfirm'");
    target.passwordConfirm = finder.castView(view, R.id.password_confirm, "field 'passwordConfirm'");
    view = finder.findRequiredView(source, R.id.password_confirm_eye, "field 'passwordConfirmEye' and method 'onClick'");
    target.passwordConfirmEye = finder.castView(view, R.id.password_confirm_eye, "field 'passwordConfirmEye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_text, "field 'passwordText' and method 'onClick'");
    target.passwordText = finder.castView(view, R.id.password_text, "field 'passwordText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_button, "field 'passwordButton' and method 'onClick'");
    target.passwordButton = finder.castView(view, R.id.password_button, "field 'passwordButton'");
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
   * Nulls all nine injected fields so the target no longer holds the views after reset. The click
   * listeners attached in inject are not removed here.
   */
  @Override public void reset(T target) {
    target.tel = null;
    target.captcha = null;
    target.captchaGet = null;
    target.password = null;
    target.passwordEye = null;
    target.passwordConfirm = null;
    target.passwordConfirmEye = null;
    target.passwordText = null;
    target.passwordButton = null;
  }
}
