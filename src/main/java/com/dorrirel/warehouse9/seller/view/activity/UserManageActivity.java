/*
 * Shows the user's profile and lets the user edit it as the view half of a presenter pair.
 * onCreate binds the views and creates UserManagePresenter, whose init fills them through the
 * UserManageView methods here. Clicks, activity results and event bus messages are passed to the
 * presenter, and onDestroy releases it after the base class has run.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.presenter.UserManagePresenter;
import com.dorrirel.warehouse9.seller.view.UserManageView;

/**
 * Description:用户信息管理
 */
public class UserManageActivity extends AbsActionbarActivity implements UserManageView{

    @InjectView(R.id.user_icon)
    ImageView userIcon;
    @InjectView(R.id.user_login_name)
    TextView userLoginName;
    @InjectView(R.id.user_nickname)
    TextView userNickname;

    private UserManagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manage);
        ButterKnife.inject(this);
        setTitle(R.string.user_name_my);
        // The presenter is created after inject, so any view calls made during init find the
        // fields already bound.
        presenter = new UserManagePresenter(this);
        presenter.init();
    }

    @OnClick({R.id.user_login_name,R.id.user_nickname,R.id.user_face_layout, R.id.safety_password_layout})
    public void onClick(View view) {
        if (isCanClick(view)){
            // user_login_name is bound to this handler but has no case here, so its clicks do
            // nothing.
            switch (view.getId()) {
                case R.id.user_nickname:
                    presenter.setNickname();
                    break;
                case R.id.user_face_layout:
                    presenter.setPhoto();
                    break;
                case R.id.safety_password_layout:
                    StartActivity(UserPwdUpdateActivity.class);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, with its request code, result code and data.
        presenter.handleResult(requestCode, resultCode, data);
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Every event is passed on unfiltered; choosing which events to act on is left to the
        // presenter.
        presenter.handleEventBus(eventBusInfo);
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public ImageView getFaceView() {
        return userIcon;
    }

    @Override
    public void setRealName(String realName) {
        userLoginName.setText(realName);
    }

    @Override
    public void setNickname(String nickName) {
        userNickname.setText(nickName);
    }

    @Override
    public void showProgress() {
        hasProgress(null,View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(null,View.GONE);
    }

    @Override
    public void exitActivity() {
        Back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // Clearing the reference releases the presenter once it has done its own cleanup.
        presenter=null;
    }
}
