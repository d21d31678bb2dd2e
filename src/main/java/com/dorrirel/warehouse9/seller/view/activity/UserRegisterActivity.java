/*
 * Drives the seller registration screen: phone number, captcha, password and confirmation fields,
 * plus a terms link and a submit button. Every edit to the phone field goes to
 * MobilePresenter.isRegister, and the two presenters report back through the MobileView and
 * RegisterView callbacks below. Those callbacks show toasts and turn the captcha and submit
 * buttons on or off. wxCode comes from the launching intent's "p0" extra, is kept across
 * recreation, and is given to the presenters through getWXCode. Clicks are dispatched by view id
 * in onClick, and onDestroy releases both presenters.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.presenter.MobilePresenter;
import com.dorrirel.warehouse9.seller.presenter.RegisterPresenter;
import com.dorrirel.warehouse9.seller.view.MobileView;
import com.dorrirel.warehouse9.seller.view.RegisterView;

public class UserRegisterActivity extends AbsActionbarActivity implements MobileView, RegisterView {

    /**
     * Read from the "p0" key of the intent or the saved state; it may be null when neither
     * provides it.
     */
    private String wxCode;
    private MobilePresenter mobilePresenter;
    private RegisterPresenter registerPresenter;
    /**
     * Shown in blue as the last part of the terms text, and used as the title of the page that
     * shows the terms.
     */
    private String protocolName = "《9号商铺服务条款》";

    @InjectView(R.id.tel)
    DrawableEditText tel;
    @InjectView(R.id.captcha)
    DrawableEditText captcha;
    @InjectView(R.id.captcha_get)
    TextView captchaGet;
    @InjectView(R.id.password)
    DrawableEditText password;
    @InjectView(R.id.password_eye)
    ImageView passwordEye;
    @InjectView(R.id.password_confirm)
    DrawableEditText passwordConfirm;
    @InjectView(R.id.password_confirm_eye)
    ImageView passwordConfirmEye;
    @InjectView(R.id.password_text)
    TextView passwordText;
    @InjectView(R.id.password_button)
    TextView passwordButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        // Must come before initView, which reads the injected fields.
        ButterKnife.inject(this);
        // A saved bundle takes priority over the intent, so the value kept by onSaveInstanceState
        // survives recreation. A missing key yields null.
        if (savedInstanceState != null)
            wxCode = savedInstanceState.getString("p0", null);
        else
            wxCode = getIntent().getStringExtra("p0");
        setTitle(R.string.register);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same "p0" key that onCreate reads back.
        outState.putString("p0", wxCode);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        // The menu item opens the login screen and finishes this one, so Back does not return to
        // registration.
        addMenuTextItme(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivity(LoginActivity.class);
                finish();
            }
        }).setTextColor(ContextCompat.getColor(mActivity, R.color.common_orange));
        // Both presenters must exist before the text watcher below is attached, because its first
        // edit calls mobilePresenter.
        mobilePresenter = new MobilePresenter(this, true);
        registerPresenter = new RegisterPresenter(this);
        passwordText.setVisibility(View.VISIBLE);//商家注册的条款
        passwordButton.setVisibility(View.VISIBLE);
        // The click listeners set during inject made these views clickable, so they are turned off
        // here until a presenter calls setBtnState or setCaptchaState with true.
        passwordButton.setClickable(false);
        captchaGet.setClickable(false);
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format(getString(R.string.register_protocol), protocolName));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.common_blue));
        // The span runs from length minus the name's length to the end, so it assumes the
        // formatted text ends with protocolName. For example, a 16-character result with the
        // 10-character name colours indices 6 to 16.
        builder.setSpan(colorSpan, builder.length() - protocolName.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordText.setText(builder);
        tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including partial numbers, so the presenter receives
                // each intermediate string.
                mobilePresenter.isRegister(s.toString());
            }
        });
    }

    @OnClick(value = {R.id.captcha_get, R.id.password_eye, R.id.password_confirm_eye, R.id.password_text, R.id.password_button})
    public void onClick(View view) {
        // A view that isCanClick rejects is ignored before the switch.
        if (!isCanClick(view))
            return;
        switch (view.getId()) {
            case R.id.password_eye:
                registerPresenter.switchPasswordEye(password, passwordEye);
                break;
            case R.id.captcha_get:
                mobilePresenter.sendAuthCode(tel.getText().toString());
                break;
            case R.id.password_confirm_eye:
                registerPresenter.switchPasswordEye(passwordConfirm, passwordConfirmEye);
                break;
            case R.id.password_text:
                // The progress indicator is hidden in both callbacks, so it is cleared whether the
                // request succeeds or fails.
                hasProgress(View.VISIBLE);
                APIManager.getRegProtocol(mActivity, new OKHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s, String userAttrId) {
                        hasProgress(View.GONE);
                        // Opens the web page titled with protocolName, using the string the server
                        // returned.
                        StartActivity(CommonWebActivity.class, protocolName, s, true);
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        super.onFailure(strMsg);
                        hasProgress(View.GONE);
                        ToastUtils.show(mActivity, strMsg);
                    }
                });
                break;
            case R.id.password_button:
                // All four raw strings are handed over unchecked; validation and any error
                // callbacks are left to attemptRegister.
                String mobile = tel.getText().toString();
                String mCaptcha = captcha.getText().toString();
                String mPassword = password.getText().toString();
                String mPasswordConfirm = passwordConfirm.getText().toString();
                registerPresenter.attemptRegister(mobile, mCaptcha, mPassword, mPasswordConfirm);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getWXCode() {
        return wxCode;
    }

    @Override
    public void setMobileError(String message) {
        ToastUtils.show(mActivity, message);
    }

    @Override
    public void setCaptchaError(String message) {
        ToastUtils.show(mActivity, message);
    }

    @Override
    public void setCaptchaText(String content) {
        captchaGet.setText(content);
    }

    @Override
    public void setCaptchaState(boolean state) {
        if (state) {
            captchaGet.setBackgroundResource(R.drawable.common_round_rect_pie_red);
            captchaGet.setClickable(true);
        } else {
            captchaGet.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
            captchaGet.setClickable(false);
        }
    }

    @Override
    public void setBtnState(boolean state) {
        if (state) {
            passwordButton.setBackgroundResource(R.drawable.common_round_rect_pie_red);
            passwordButton.setClickable(true);
        } else {
            passwordButton.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
            passwordButton.setClickable(false);
        }
    }

    @Override
    public void setPasswordError(String message) {
        ToastUtils.show(mActivity, message);
    }

    @Override
    public void setPasswordConfirmError(String message) {
        ToastUtils.show(mActivity, message);
    }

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
        // Each presenter is released and then dropped, so nothing keeps this activity reachable
        // through them after it is destroyed.
        mobilePresenter.onDestroy();
        mobilePresenter = null;
        registerPresenter.onDestroy();
        registerPresenter = null;
    }
}
