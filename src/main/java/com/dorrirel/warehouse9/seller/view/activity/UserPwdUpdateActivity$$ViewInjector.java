/*
 * Binds UserPwdUpdateActivity's eight view fields from its layout and sends clicks on the three
 * eye icons and the confirm button to its single onClick(View). inject looks up, casts and stores
 * each view in turn, and reset nulls the same eight fields.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrirel.warehouse9.seller.R;

public class UserPwdUpdateActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.UserPwdUpdateActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws with the quoted description when an id is absent, and castView throws
   * when the view has a different type. A mismatched layout therefore fails during
   * ButterKnife.inject in onCreate.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.password_eye, "field 'passwordEye' and method 'onClick'");
    target.passwordEye = finder.castView(view, R.id.password_eye, "field 'passwordEye'");
    // DebouncingOnClickListener discards clicks that follow too closely, then forwards the view so
    // onClick can pick the action by its id. setOnClickListener also marks the view clickable.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_new, "field 'passwordNew'");
    target.passwordNew = finder.castView(view, R.id.password_new, "field 'passwordNew'");
    view = finder.findRequiredView(source, R.id.password_new_eye, "field 'passwordNewEye' and method 'onClick'");
    target.passwordNewEye = finder.castView(view, R.id.password_new_eye, "field 'passwordNewEye'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // passwordNewLayout gets no listener. It is bound only so that initView can make it visible.
    view = finder.findRequiredView(source, R.id.password_new_layout, "field 'passwordNewLayout'");
    target.passwordNewLayout = finder.castView(view, R.id.password_new_layout, "field 'passwordNewLayout'");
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
  }

  /**
   * Only the fields are cleared. The listeners stay on the views and keep a reference to target.
   */
  @Override public void reset(T target) {
    target.password = null;
    target.passwordEye = null;
    target.passwordNew = null;
    target.passwordNewEye = null;
    target.passwordNewLayout = null;
    target.passwordConfirm = null;
    target.passwordConfirmEye = null;
    target.passwordButton = null;
  }
}
