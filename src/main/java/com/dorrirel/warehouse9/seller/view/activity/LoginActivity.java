/*
 * Login screen: it collects phone and password, hands them to LoginPresenter, and receives
 * prefilled values, errors and progress back through the LoginView methods. At start it reads an
 * exception type and a parameter from the saved state or the launch intent, and may show one
 * dialog explaining why the user landed here, with an offline notice whose text can come from a
 * JSON MqttCommMsg. A register menu item opens registration. Back, which exitActivity and a
 * "register" event also call, exits the whole application rather than this screen.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MqttCommMsg;
import com.dorrirel.warehouse9.seller.presenter.LoginPresenter;
import com.dorrirel.warehouse9.seller.view.LoginView;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

/**
 * MVP的View接口类
 */
public class LoginActivity extends AbsActionbarActivity implements LoginView, View.OnClickListener {

    @InjectView(R.id.tel)
    DrawableEditText tel;
    @InjectView(R.id.password)
    DrawableEditText password;
    @InjectView(R.id.password_eye)
    ImageView passwordEye;
    private LoginPresenter presenter;
    /**
     * Key "p0". It is cleared to "" after its dialog shows, and that cleared value is what
     * onSaveInstanceState stores, so a recreated screen does not show the dialog again.
     */
    private String showExceptionType;
    /**
     * Key "p1"; only read by the "loginOffline" case, as JSON for an MqttCommMsg.
     */
    private String param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        setTitle(R.string.login);
        // Saved state takes priority over the intent, so after recreation the cleared exception
        // type wins over the intent's original value.
        if (savedInstanceState != null) {
            showExceptionType = savedInstanceState.getString("p0");
            param = savedInstanceState.getString("p1");
        } else {
            showExceptionType = getIntent().getStringExtra("p0");
            param = getIntent().getStringExtra("p1");
        }
        initView();
        myApplication.exitOtherActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are saved before super so they survive recreation alongside the view state.
        outState.putString("p0", showExceptionType);
        outState.putString("p1", param);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        addMenuTextItme(R.string.register, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity(UserRegisterActivity.class);
            }
        }).setTextColor(ContextCompat.getColor(mActivity, R.color.common_orange));
        // The presenter must exist before onClick can route clicks to it; initData runs right
        // after it is created.
        presenter = new LoginPresenter(this);
        presenter.initData();
        hasBack(View.GONE);
        if (!TextUtils.isEmpty(showExceptionType)) {
            switch (showExceptionType) {
                case "loginConflict":
                    new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                            .setTitle(R.string.login_exception)
                            .setMessageText(R.string.login_exception_conflict)
                            .setButtomVisibility(false, true)
                            .show();
                    showExceptionType = "";
                    break;
                case "loginAbnormal":
                    new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                            .setTitle(R.string.login_exception)
                            .setMessageText(R.string.login_exception_abnormal)
                            .setButtomVisibility(false, true)
                            .show();
                    showExceptionType = "";
                    break;
                case "loginOffline":
                    String title = getString(R.string.login_shop);
                    String message = getString(R.string.login_shop_message);
                    // Starts from the resource title and message; a non-empty param is parsed as
                    // an MqttCommMsg, whose msgTitle and msgContent replace both.
                    if(!TextUtils.isEmpty(param)){
                        MqttCommMsg msg = JSON.parseObject(param,MqttCommMsg.class);
                        title = msg.msgTitle;
                        message = msg.msgContent;
                    }
                    new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                            .setTitle(title)
                            .setMessageText(message)
                            .setButtomVisibility(false, true)
                            .show();
                    showExceptionType = "";
                    break;
            }
        }
    }

    @OnClick({R.id.password_eye, R.id.login_text, R.id.login_button})
    @Override
    public void onClick(View v) {
        // Clicks for which isCanClick returns false are ignored entirely.
        if (isCanClick(v)) {
            switch (v.getId()) {
                case R.id.password_eye:
                    presenter.switchPasswordEye(password, passwordEye);
                    break;
                case R.id.login_text:
                    StartActivity(UserPwdForgotActivity.class);
                    break;
                case R.id.login_button:
                    presenter.attemptLogin(tel.getText().toString(), password.getText().toString(), true);
                    break;
            }
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo event) {
        if (event.equals("register")) {
            Back();
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void setUsername(String username) {
        tel.setText(username);
        // Moves the cursor to the end of the prefilled text, for example after 11 characters for
        // an 11-digit number.
        tel.setSelection(tel.length());
    }

    @Override
    public void setPassword(String pwd) {
        password.setText(pwd);
        password.setSelection(password.length());
    }

    @Override
    public void setUsernameError(String error) {
        ToastUtils.show(mActivity, error);
    }

    @Override
    public void setPasswordError(String error) {
        ToastUtils.show(mActivity, error);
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
        presenter.onDestroy();
        presenter = null;
    }

    /**
     * Overridden to exit the whole application through myApplication instead of finishing only
     * this screen, then applies the slide animation.
     */
    @Override
    public void Back() {
        myApplication.exit();
        overridePendingTransition(R.anim.view_in_from_right, R.anim.view_out_to_left);
    }

    /**
     * Swipe-to-finish is off, so a swipe cannot bypass the overridden Back.
     */
    @Override
    public boolean hasSwipeFinish() {
        return false;
    }
}
