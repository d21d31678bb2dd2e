/*
 * Binds the phone and password inputs and the password-eye image into LoginActivity's fields.
 * Clicks on three views, the eye, the login text and the login button, go through ButterKnife's
 * debouncing listener to the activity's single onClick, which chooses the action by view id. reset
 * clears only the three fields; the click listeners stay attached to the views.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrirel.warehouse9.seller.R;

public class LoginActivity$$ViewInjector<T extends com.dorrirel.warehouse9.seller.view.activity.LoginActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
        target.tel = finder.castView(view, R.id.tel, "field 'tel'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        // The eye is both a bound field and a click target, so one lookup serves both; the
        // description names both uses for the error message if the id is missing.
        view = finder.findRequiredView(source, R.id.password_eye, "field 'passwordEye' and method 'onClick'");
        target.passwordEye = finder.castView(view, R.id.password_eye, "field 'passwordEye'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        // The login text and button are click targets only, so their views are looked up but never
        // stored on the activity.
        view = finder.findRequiredView(source, R.id.login_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login_button, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.tel = null;
        target.password = null;
        target.passwordEye = null;
    }
}
