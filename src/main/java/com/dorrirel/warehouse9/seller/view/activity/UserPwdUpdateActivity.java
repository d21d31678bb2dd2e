/*
 * Shows a one-step form for changing the password, with the old password, the new one and a
 * confirmation, each next to an eye icon that toggles whether its text is visible. onCreate binds
 * the views, sets the title and calls initView, which shows the new-password row, enables the
 * confirm button and creates the PwdUpdatePresenter. That presenter serves both the eye toggles
 * and the submission. It answers through the PwdUpdateView callbacks below, which show toasts,
 * show or hide progress and close the screen.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.presenter.PwdUpdatePresenter;
import com.dorrirel.warehouse9.seller.view.PwdUpdateView;

/**
 * 修改密码界面
 */
public class UserPwdUpdateActivity extends AbsActionbarActivity implements PwdUpdateView {
    @InjectView(R.id.password)
    DrawableEditText password;// 原密码
    @InjectView(R.id.password_eye)
    ImageView passwordEye;// 睁眼  闭眼

    @InjectView(R.id.password_new)
    DrawableEditText passwordNew;// 新密码
    @InjectView(R.id.password_new_eye)
    ImageView passwordNewEye;// 睁眼  闭眼

    @InjectView(R.id.password_new_layout)
    LinearLayout passwordNewLayout;// 新密码布局

    @InjectView(R.id.password_confirm)
    DrawableEditText passwordConfirm;//密码确认
    @InjectView(R.id.password_confirm_eye)
    ImageView passwordConfirmEye;// 睁眼  闭眼

    @InjectView(R.id.password_button)
    TextView passwordButton;//确认修改

    /**
     * Created in initView, then released and set to null in onDestroy.
     */
    private PwdUpdatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pwdupdate);
        ButterKnife.inject(this);
        setTitle(R.string.password_update);
        initView();
    }

    /**
     * Unlike the forgot-password screen, the button starts enabled and red because there is no
     * earlier step to pass. setClickable(true) repeats what the injector's setOnClickListener
     * already did.
     */
    private void initView() {
        passwordNewLayout.setVisibility(View.VISIBLE);
        passwordButton.setText(R.string.confirm);
        passwordButton.setVisibility(View.VISIBLE);
        passwordButton.setBackgroundResource(R.drawable.common_round_rect_pie_red);
        passwordButton.setClickable(true);
        presenter = new PwdUpdatePresenter(this);
    }

    @OnClick({R.id.password_eye, R.id.password_new_eye, R.id.password_confirm_eye, R.id.password_button})
    public void onClick(View view) {
        // isCanClick, from the base class, may veto the click before any branch runs.
        if (!isCanClick(view)) return;
        switch (view.getId()) {
            // Each eye toggles only the field beside it, so the three fields can be shown or
            // hidden independently.
            case R.id.password_eye:
                presenter.switchPasswordEye(password, passwordEye);
                break;
            case R.id.password_new_eye:
                presenter.switchPasswordEye(passwordNew, passwordNewEye);
                break;
            case R.id.password_confirm_eye:
                presenter.switchPasswordEye(passwordConfirm, passwordConfirmEye);
                break;
            case R.id.password_button:
                // The raw texts are passed on unchecked. attemptDoChangePwd does the validation
                // and reports through the set*Error callbacks.
                String mPassword = password.getText().toString();
                String mPasswordNew = passwordNew.getText().toString();
                String mPasswordConfirm = passwordConfirm.getText().toString();
                presenter.attemptDoChangePwd(mPassword, mPasswordNew, mPasswordConfirm);
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * All three error callbacks only show the message as a toast. No field is focused or marked.
     */
    @Override
    public void setPasswordError(String value) {
        ToastUtils.show(mActivity, value);
    }

    @Override
    public void setPasswordNewError(String value) {
        ToastUtils.show(mActivity, value);
    }

    @Override
    public void setPasswordConfirmError(String value) {
        ToastUtils.show(mActivity, value);
    }

    @Override
    public void showProgress() {
        hasProgress(null, View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(null, View.GONE);
    }

    /**
     * Lets the presenter close the screen through the base class Back().
     */
    @Override
    public void exitActivity() {
        Back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told to finish and then dropped, so the activity no longer references
        // it.
        presenter.onDestroy();
        presenter = null;
    }

}
