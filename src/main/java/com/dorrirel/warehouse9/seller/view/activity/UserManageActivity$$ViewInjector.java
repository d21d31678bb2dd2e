/*
 * Binds UserManageActivity's views and clicks. inject finds each required view by id and stores
 * the icon, login name and nickname views in their fields. It routes clicks on the login name,
 * nickname, face layout and password layout to target.onClick through debouncing listeners. reset
 * nulls only the three fields; the click listeners stay on their views.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class UserManageActivity$$ViewInjector<T extends UserManageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_login_name, "field 'userLoginName' and method 'onClick'");
    target.userLoginName = finder.castView(view, R.id.user_login_name, "field 'userLoginName'");
    // A DebouncingOnClickListener ignores further clicks that arrive while an earlier one is still
    // being handled, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'userNickname' and method 'onClick'");
    target.userNickname = finder.castView(view, R.id.user_nickname, "field 'userNickname'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The face and password layouts get only a click listener, with no field to store them in.
    view = finder.findRequiredView(source, R.id.user_face_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.safety_password_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.userIcon = null;
    target.userLoginName = null;
    target.userNickname = null;
  }
}
