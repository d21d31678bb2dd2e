/*
 * Changes the password of the current user and inherits the visibility toggle from
 * PasswordPresenter. attemptDoChangePwd validates the old password, the new one and its
 * confirmation in that order, stops at the first error shown on that field, then sends the old and
 * new passwords. On success onSucc shows a toast, sets UserIsLogin to false, posts a UserIsLogin
 * event and closes the screen.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.view.PwdUpdateView;

import de.greenrobot.event.EventBus;

/**
 * 更新密码
 */
public class PwdUpdatePresenter extends PasswordPresenter {
	
	/**
	 * Typed as PwdUpdateView for its three error setters; null after onDestroy.
	 */
	private PwdUpdateView view;

	public PwdUpdatePresenter(PwdUpdateView view) {
		super(view);
		this.view = view;
	}


    /**
     * The old password must pass the same length rule as the new one. Example: an old password
     * that fails isPasswordLength stops here with login_old_pwd_format before the new password is
     * looked at.
     */
    public void attemptDoChangePwd(String password, String passwordNew, String passwordConfirm) {


		if (TextUtils.isEmpty(password)) {
			onPasswordError(R.string.login_old_pwd_empty);
			return;
		}

		if (!ValidUtils.isPasswordLength(password)) {
			onPasswordError(R.string.login_old_pwd_format);
			return;
		}


        if (TextUtils.isEmpty(passwordNew)) {
            onPasswordNewError(R.string.login_new_pwd_empty);
            return;
        }

        if (!ValidUtils.isPasswordLength(passwordNew)) {
            onPasswordNewError(R.string.login_new_pwd_format);
            return;
        }

		if (TextUtils.isEmpty(passwordConfirm)) {
			onPasswordConfirmError(R.string.login_confirm_pwd_empty);
			return;
		}

		if (!ValidUtils.isPasswordLength(passwordConfirm)) {
			onPasswordConfirmError(R.string.login_confirm_pwd_format);
			return;
		}

		// The confirmation is compared with the new password only, never with the old one.
		if (!passwordNew.equals(passwordConfirm)) {
			onPasswordConfirmError(R.string.password_not_same);
			return;
		}

		showProgress();

		// Only the old and new passwords are sent; the confirmation is used only for the local
		// check.
		APIManager.doChangeLoginPassword(context, password, passwordNew, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs data,String userAttrId) {
                if(data.isSuccess()) {
					onSucc();
                }else{
                    onFail(data.getMsg());
				}
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
	}


	/**
	 * Each error helper resolves a string resource and shows it on its own field; all do nothing
	 * after onDestroy.
	 */
	public void onPasswordError(@StringRes int id){
		if(view != null){
			view.setPasswordError(context.getString(id));
		}
	}


    public void onPasswordNewError(@StringRes int id){
        if(view != null){
            view.setPasswordNewError(context.getString(id));
        }
    }
	public void onPasswordConfirmError(@StringRes int id){
		if(view != null){
			view.setPasswordConfirmError(context.getString(id));
		}
	}


	@Override
	public void onSucc() {
		super.onSucc();
		
		ToastUtils.show(context, context.getString(R.string.password_update_success));

        // UserIsLogin is set to false before the event is posted, so a subscriber that reads the
        // flag sees the logged-out state.
        SharedUtils.put("UserIsLogin",false);
        EventBus.getDefault().post(new EventBusInfo("UserIsLogin"));

		if(view != null){
			view.exitActivity();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		view = null;
	}

}
