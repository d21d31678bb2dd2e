/*
 * Registers a new seller account. It validates the SMS code, password and confirmation, stores the
 * account, code and password in preferences, requests a token, then calls the register API. A
 * successful registration saves the open id and auth token, stores the member in the database and
 * calls login. onSucc, when invoked, opens MainActivity, posts a register event and closes the
 * screen. registerView is used at every step and is nulled in onDestroy.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dorrirel.library.bean.AbsT;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.db.DbException;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.LoginToken;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.utils.DBUtils;
import com.dorrirel.warehouse9.seller.view.RegisterView;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;

import de.greenrobot.event.EventBus;

/**
 * 注册
 */
public class RegisterPresenter extends TokenPresenter {

	/**
	 * Typed as RegisterView for the WX code and field errors; null after onDestroy.
	 */
	private RegisterView registerView;

	public RegisterPresenter(RegisterView view) {
		super(view);
		registerView = view;
	}

	/**
	 * The checks run in order: code empty, code format, password empty, password length,
	 * confirmation empty, confirmation length, mismatch. Only the first failure is shown; username
	 * is not checked here.
	 */
	public void attemptRegister(String username, String captcha, String password, String passwordConfirm) {


		if (TextUtils.isEmpty(captcha)) {
			onCaptchaError(R.string.login_captcha_empty);
			return;
		}

		if (!ValidUtils.isCaptcha(captcha)) {
			onCaptchaError(R.string.login_captcha_format);
			return;
		}

		if (TextUtils.isEmpty(password)) {
			onPasswordError(R.string.login_pwd_empty);
			return;
		}

		if (!ValidUtils.isPasswordLength(password)) {
			onPasswordError(R.string.login_pwd_format);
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

		if (!password.equals(passwordConfirm)) {
			onPasswordConfirmError(R.string.password_not_same);
			return;
		}


		//保存用户信息
		SharedUtils.put("UserAccount", username);
		// memRegister receives only the context and a callback, so preferences are the only place
		// this method keeps the form input.
		SharedUtils.put("UserCaptcha", captcha);
		SharedUtils.put("UserPwd", password);

		// An empty account is passed to getToken; registration resumes in getTokenSucc.
		getToken("");
	}

	@Override
	public void getTokenSucc(LoginToken data) {
		super.getTokenSucc(data);

		register();
	}

	private void register() {
		// A detached view makes getWXCode return null, which TextUtils.isEmpty treats as empty, so
		// the request is still sent.
		if (TextUtils.isEmpty(getWXCode())) {
			APIManager.memRegister(context, new OKHttpCallBack<AbsT<MemDetail>>() {
                @Override
                public void onSuccess(AbsT<MemDetail> data,String userAttrId) {
                    if(data.isSuccess()) {
						//保存AuthToken
						SharedUtils.put("UserOpenId", data.target.openId);
						SharedUtils.put("AUTHEN_TOKEN", data.target.authToken);

						//保存用户信息到数据库
						try {
							// A database error is only logged; login still proceeds with the ids
							// already in preferences.
							DBUtils.getInstance().saveOrUpdate(data.target);
						} catch (DbException e) {
							e.printStackTrace();
						}

						// login gets the same open id and auth token just written to preferences.
						login(data.target.openId, data.target.authToken);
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
		// The request has read the stored password; registering saves no password.
		SharedUtils.put("UserPwd", "");
	}


	/**
	 * Returns null once the view has been released.
	 */
	public String getWXCode() {
		return (registerView != null ? registerView.getWXCode() : null);
	}


	/**
	 * Each error helper resolves the string resource for its own field and does nothing after
	 * onDestroy.
	 */
	public void onCaptchaError(@StringRes int id){
		if(registerView != null){
			registerView.setCaptchaError(context.getString(id));
		}
	}

	public void onPasswordError(@StringRes int id){
		if(registerView != null){
			registerView.setPasswordError(context.getString(id));
		}
	}

	public void onPasswordConfirmError(@StringRes int id){
		if(registerView != null){
			registerView.setPasswordConfirmError(context.getString(id));
		}
	}

	@Override
	public void onSucc() {
		super.onSucc();

		if(registerView != null){
			registerView.getContext().startActivity(new Intent(registerView.getContext(), MainActivity.class));

            // The register event is posted only while the view is attached, after MainActivity is
            // started and before the screen closes.
            EventBus.getDefault().post(new EventBusInfo("register"));

            registerView.exitActivity();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Later callbacks then find no view and skip all UI work.
		registerView = null;
	}

}
