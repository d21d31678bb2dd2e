/*
 * Runs a two-step flow that sets or resets the account password by phone: first the mobile number
 * and SMS code, then the new password and its confirmation. onCreate reads hasPwd from the saved
 * state or the starting intent. initView then shows the first step, sets the title and button
 * texts for that mode, and creates the two presenters. PwdForgotPresenter receives the number on
 * each edit, the code request and the final submission, and the PwdForgotView callbacks here show
 * toasts, toggle the two step buttons and show or hide progress. PasswordPresenter only flips the
 * password eyes, and both presenters are released in onDestroy.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.presenter.PasswordPresenter;
import com.dorrirel.warehouse9.seller.presenter.PwdForgotPresenter;
import com.dorrirel.warehouse9.seller.view.PwdForgotView;

/**
 * 重置或设置密码界面
 */
public class UserPwdForgotActivity extends AbsActionbarActivity implements PwdForgotView {
    @InjectView(R.id.user_mobile_layout)
    LinearLayout userMobileLayout;//手机号码，验证码
    @InjectView(R.id.tel)
    DrawableEditText tel;//手机号
    @InjectView(R.id.captcha)
    DrawableEditText captcha;//验证码
    @InjectView(R.id.captcha_get)
    TextView captchaGet;//获取验证码

    @InjectView(R.id.mobile_button)
    TextView mobileButton;//下一步

    @InjectView(R.id.user_password_layout)
    LinearLayout userPasswordLayout;//登录密码,确认密码
    @InjectView(R.id.password)
    DrawableEditText password;// 登录密码

    @InjectView(R.id.password_eye)
    ImageView passwordEye;//睁眼  闭眼

    @InjectView(R.id.password_confirm)
    DrawableEditText passwordConfirm;//密码确认
    @InjectView(R.id.password_confirm_eye)
    ImageView passwordConfirmEye;// 睁眼  闭眼

    @InjectView(R.id.password_button)
    TextView passwordButton;//重置密码或设置密码

    @InjectView(R.id.password_text)
    TextView passwordText;//设置密码(无密码用户显示)

    /**
     * Both presenters are created in initView and set to null in onDestroy, so they can be used
     * only between those two calls.
     */
    private PwdForgotPresenter presenter;
    private PasswordPresenter passwordPresenter;
    /**
     * True when the account already has a password (reset mode), false for a user without one (set
     * mode). It picks the title and button texts and is kept across recreation under the key p0.
     */
    private boolean hasPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        ButterKnife.inject(this);
        if (savedInstanceState != null) {
            // Saved state wins over the intent, so a recreated activity keeps its mode. If the key
            // is missing in either place, the default is true, which means reset mode.
            hasPwd = savedInstanceState.getBoolean("p0", true);
        } else {
            hasPwd = getIntent().getBooleanExtra("p0", true);
        }
        // initView must run after ButterKnife.inject. The injector's setOnClickListener calls make
        // captchaGet and mobileButton clickable, and initView turns that off again.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same key that onCreate reads, so only the mode survives recreation. initView rebuilds
        // the layout at step one.
        outState.putBoolean("p0", hasPwd);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        userMobileLayout.setVisibility(View.VISIBLE);
        mobileButton.setVisibility(View.VISIBLE);
        mobileButton.setText(R.string.next);
        // Both step-one buttons start disabled. In this file only setBtnState and setCaptchaState
        // turn them back on, when the presenter calls them.
        mobileButton.setClickable(false);
        captchaGet.setClickable(false);

        userPasswordLayout.setVisibility(View.GONE);
        passwordButton.setVisibility(View.GONE);
        // Every edit of the number, down to each typed digit, is passed to presenter.isRegister.
        // The presenter field is assigned further down in this method, before any user edit can
        // arrive.
        tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.isRegister(s.toString());
            }
        });
        passwordPresenter = new PasswordPresenter(this);
        presenter = new PwdForgotPresenter(this);
        // Example: with hasPwd false, such as from an intent extra p0=false, the title becomes
        // password_set, the extra passwordText line is shown, and the final button reads confirm
        // instead of password_reset.
        if (hasPwd) {
            setTitle(R.string.password_reset);
            passwordButton.setText(R.string.password_reset);
        } else {
            setTitle(R.string.password_set);
            passwordText.setVisibility(View.VISIBLE);
            passwordText.setText(R.string.set_password);
            passwordButton.setText(R.string.confirm);
        }
        // getToken runs on every initView, so it runs again after each recreation of the activity.
        presenter.getToken();
    }

    @OnClick({R.id.password_eye, R.id.captcha_get, R.id.mobile_button, R.id.password_confirm_eye, R.id.password_button})
    public void onClick(View view) {
        // isCanClick, from the base class, can veto any click before the switch runs.
        if (!isCanClick(view)) return;
        switch (view.getId()) {
            case R.id.password_eye:
                passwordPresenter.switchPasswordEye(password, passwordEye);
                break;
            case R.id.password_confirm_eye:

                passwordPresenter.switchPasswordEye(passwordConfirm, passwordConfirmEye);
                break;
            case R.id.captcha_get:
                presenter.sendAuthCode(tel.getText().toString());
                break;
            case R.id.mobile_button:
                // The code is checked here only for being empty and for its format. It goes
                // nowhere until password_button passes it to attemptDoSetPwd together with the
                // number.
                if (TextUtils.isEmpty(captcha.getText())) {
                    ToastUtils.show(mActivity, R.string.login_captcha_empty);
                } else if (!ValidUtils.isCaptcha(captcha.getText().toString())) {
                    ToastUtils.show(mActivity, R.string.login_captcha_format);
                } else {
                    // Moving to step two hides the number and code inputs but keeps their text,
                    // which password_button still reads. Nothing in this file switches back to
                    // step one.
                    userMobileLayout.setVisibility(View.GONE);
                    mobileButton.setVisibility(View.GONE);
                    userPasswordLayout.setVisibility(View.VISIBLE);
                    passwordButton.setVisibility(View.VISIBLE);
                    passwordButton.setBackgroundResource(R.drawable.common_round_rect_pie_red);
                    passwordButton.setClickable(true);
                }
                break;
            case R.id.password_button:
                // No check is done here on the number or passwords; the four raw texts go straight
                // to attemptDoSetPwd.
                String mobile = tel.getText().toString();
                String mCaptcha = captcha.getText().toString();
                String mPassword = password.getText().toString();
                String mPasswordConfirm = passwordConfirm.getText().toString();
                presenter.attemptDoSetPwd(mobile, mCaptcha, mPassword, mPasswordConfirm);
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setMobileError(String value) {
        ToastUtils.show(mActivity, value);
    }

    @Override
    public void setCaptchaError(String value) {
        ToastUtils.show(mActivity, value);
    }

    @Override
    public void setCaptchaText(String value) {
        captchaGet.setText(value);
    }

    /**
     * A red background with clickable true marks the code request as available. The dark gray
     * background with clickable false marks it as unavailable, and setCaptchaText changes only the
     * label.
     */
    @Override
    public void setCaptchaState(boolean value) {
        if (value) {
            captchaGet.setBackgroundResource(R.drawable.common_round_rect_pie_red);
            captchaGet.setClickable(true);
        } else {
            captchaGet.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
            captchaGet.setClickable(false);
        }
    }

    @Override
    public void setBtnState(boolean value) {
        if (value) {
            mobileButton.setBackgroundResource(R.drawable.common_round_rect_pie_red);
            mobileButton.setClickable(true);
        } else {
            mobileButton.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
            mobileButton.setClickable(false);
        }
    }

    @Override
    public void setPasswordError(String value) {
        ToastUtils.show(mActivity, value);
    }

    @Override
    public void setPasswordConfirmError(String value) {
        ToastUtils.show(mActivity, value);
    }

    /**
     * Both progress calls pass null as the first argument to hasProgress and differ only in the
     * visibility.
     */
    @Override
    public void showProgress() {
        hasProgress(null, View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(null, View.GONE);
    }

    @Override
    public void exitActivity() {
        Back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first. Each presenter is then told to finish and set to null, so
        // the activity no longer references it.
        passwordPresenter.onDestroy();
        passwordPresenter = null;
        presenter.onDestroy();
        presenter = null;
    }
}
