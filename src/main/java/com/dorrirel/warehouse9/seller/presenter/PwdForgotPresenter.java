/*
 * Resets a forgotten password with an SMS code. It runs MobilePresenter in its non-register mode,
 * so a well-formed number enables the code and next buttons without a server check.
 * attemptDoSetPwd validates the code, password and confirmation in that order, shows one error on
 * the first failure, then sends the reset request. On success it shows a toast, marks the user
 * logged out, posts a UserIsLogin event and closes the screen. getToken separately fetches a token
 * and keeps only its encrypted value.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.AbsT;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.LoginToken;
import com.dorrirel.warehouse9.seller.view.PwdForgotView;

import de.greenrobot.event.EventBus;

/**
 * 忘记密码
 */
public class PwdForgotPresenter extends MobilePresenter {
	
	/**
	 * A PwdForgotView-typed reference kept alongside the parent's MobileView field; both are
	 * nulled on destroy.
	 */
	private PwdForgotView view;

	public PwdForgotPresenter(PwdForgotView view) {
		// false selects the mode in which isRegister makes no server call.
		super(view,false);
		this.view = view;
	}
	


	/**
	 * The checks cover the code, password and confirmation; username goes to the request as given.
	 */
	public void attemptDoSetPwd(String username, String captcha, String password, String passwordConfirm) {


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

		// Equality is tested only after both length checks pass, so a mismatch message appears
		// only when each value is valid on its own.
		if (!password.equals(passwordConfirm)) {
			onPasswordConfirmError(R.string.password_not_same);
			return;
		}

		showProgress();

		APIManager.doSetPwd(context, username, captcha, password, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs data,String userAttrId) {
                if(data.isSuccess()) {
					// Goes to the onSucc override below.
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

	public void onCaptchaError(@StringRes int id){
		if(view != null){
			view.setCaptchaError(context.getString(id));
		}
	}

	public void onPasswordError(@StringRes int id){
		if(view != null){
			view.setPasswordError(context.getString(id));
		}
	}

	public void onPasswordConfirmError(@StringRes int id){
		if(view != null){
			view.setPasswordConfirmError(context.getString(id));
		}
	}


  /**
   * Requests a login token with no account and stores only encryptToken under UserEncryptToken. A
   * success response without a target is reported like a failure.
   */
  public void getToken(){
        showProgress();
        APIManager.getLoginToken(context, null, new OKHttpCallBack<AbsT<LoginToken>>() {
            @Override
            public void onSuccess(AbsT<LoginToken> data,String userAttrId) {
                hideProgress();
                if(data.isSuccess() && data.target != null) {
                    //保存加密token
                    SharedUtils.put("UserEncryptToken", data.target.encryptToken);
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

	@Override
	public void onSucc() {
		// After the parent handling, the user is marked logged out in preferences and a
		// UserIsLogin event is posted for subscribers. The screen closes only if the view is still
		// attached.
		super.onSucc();
		
		ToastUtils.show(context, context.getString(R.string.password_reset_success));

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
