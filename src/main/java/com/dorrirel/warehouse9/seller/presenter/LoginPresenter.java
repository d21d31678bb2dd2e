/*
 * Drives the login screen: it fills the form from preferences, validates the phone number and
 * password, saves them, then requests a token and calls the login API. attemptLogin starts the
 * chain with getToken. getTokenSucc continues it through invokeLogin, whose success stores the
 * open id and auth token, saves the member record and calls login. onSucc, when invoked, opens
 * MainActivity and closes this screen. loginView is used at every step and is nulled in onDestroy,
 * so every view call is guarded.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dorrirel.library.bean.AbsT;
import com.dorrirel.library.db.DbException;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.LoginToken;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.utils.DBUtils;
import com.dorrirel.warehouse9.seller.view.LoginView;
import com.dorrirel.warehouse9.seller.view.activity.MainActivity;

/**
 * 登陆
 */
public class LoginPresenter extends TokenPresenter {

    /**
     * Typed as LoginView so its field setters can be called without a cast; it is null after
     * onDestroy.
     */
    private LoginView loginView;

    public LoginPresenter(LoginView view) {
        super(view);
        loginView = view;
    }

    /**
     * Prefills the username whenever one is stored. The password is prefilled only when
     * UserIsSavePwd is true and the stored value is non-empty. Without a view nothing happens.
     */
    public void initData(){
        if (loginView != null){
            String account = SharedUtils.getString("UserAccount", "");
            if(!TextUtils.isEmpty(account)){
                loginView.setUsername(account);
            }
            boolean isSavePsd = SharedUtils.getBoolean("UserIsSavePwd",false);
            if (isSavePsd){
                String password = SharedUtils.getString("UserPwd", "");
                if(!TextUtils.isEmpty(password)){
                    loginView.setPassword(password);
                }
            }
        }
    }

    /**
     * Validation stops at the first failing rule, in this order: empty username, non-mobile
     * username, empty password, bad password length. Each failure shows one message on its own
     * field and sends no request. Example: with both fields empty, only login_user_empty is shown.
     */
    public void attemptLogin(String username,String password,boolean isSave) {


        if (TextUtils.isEmpty(username)) {
            onUsernameError(R.string.login_user_empty);
            return;
        }

        if (!ValidUtils.isMobileNO(username)) {
            onUsernameError(R.string.login_user_format);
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

        //保存用户信息
        SharedUtils.put("UserAccount", username);
        // The password is written whatever isSave is; invokeLogin blanks it again when
        // UserIsSavePwd is false.
        SharedUtils.put("UserPwd", password);
        SharedUtils.put("UserIsSavePwd", isSave);

        // Only the username reaches getToken; the flow resumes in getTokenSucc.
        getToken(username);
    }

    @Override
    public void getTokenSucc(LoginToken data) {
        // The parent handling runs first. The token's open id is then stored before the login
        // call, and invokeLogin replaces it with the member's open id on success.
        super.getTokenSucc(data);

        SharedUtils.put("UserOpenId", data.openId);

        invokeLogin();
    }

    /**
     * 调用登录
     */
    private void invokeLogin(){


        // A response whose isSuccess is false is reported through onFail with the server message,
        // just like a transport failure.
        APIManager.invokeLogin(context, new OKHttpCallBack<AbsT<MemDetail>>() {
            @Override
            public void onSuccess(AbsT<MemDetail> data,String userAttrId) {
                if(data.isSuccess()) {
                    //保存AuthToken
                    SharedUtils.put("UserOpenId", data.target.openId);
                    SharedUtils.put("AUTHEN_TOKEN", data.target.authToken);

                    //保存用户信息到数据库
                    try {
                        // A database error is only logged; login still goes ahead with the ids
                        // already stored in preferences.
                        DBUtils.getInstance().saveOrUpdate(data.target);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    // login receives the same open id and auth token that were just written to
                    // preferences.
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
        // The request has read the stored password; it stays stored only when the user chose to save it.
        if (!SharedUtils.getBoolean("UserIsSavePwd", false)) {
            SharedUtils.put("UserPwd", "");
        }
    }



    /**
     * Resolves the string resource and shows it on the username field; does nothing after
     * onDestroy.
     */
    public void onUsernameError(@StringRes int id){
		if(loginView != null){
			loginView.setUsernameError(context.getString(id));
		}
	}
	/**
	 * Same as onUsernameError, but for the password field.
	 */
	public void onPasswordError(@StringRes int id){
		if(loginView != null){
			loginView.setPasswordError(context.getString(id));
		}
	}

    @Override
    public void onSucc() {
        super.onSucc();

        // Navigation happens only while a view is attached. MainActivity is started first, then
        // the login screen is closed through exitActivity.
        if(loginView != null){
            loginView.getContext().startActivity(new Intent(loginView.getContext(), MainActivity.class));
            loginView.exitActivity();
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, late network callbacks reach only the null-checked helpers and update no UI.
		loginView = null;
	}
}
