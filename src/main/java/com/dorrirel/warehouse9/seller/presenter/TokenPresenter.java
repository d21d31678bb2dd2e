/*
 * Adds token login to the password presenter chain: getToken requests a login token for a
 * username, and login submits an open id with a token to sign the user in. Results are kept in
 * SharedUtils under UserEncryptToken, UserOpenId and UserIsLogin, and a successful login is
 * announced on EventBus.
 */
package com.dorrirel.warehouse9.seller.presenter;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.AbsT;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.bean.LoginToken;
import com.dorrirel.warehouse9.seller.view.BaseView;

import de.greenrobot.event.EventBus;

public abstract class TokenPresenter extends PasswordPresenter {

    public TokenPresenter(BaseView view) {
        super(view);
    }

    protected void getToken(final String username) {
        showProgress();
        APIManager.getLoginToken(context, username, new OKHttpCallBack<AbsT<LoginToken>>() {
            @Override
            public void onSuccess(AbsT<LoginToken> loginTokenAbsT, String userAttrId) {
                // Success needs both the flag and a non-null target, so an accepted reply that
                // carries no token still goes to onFail.
                if (loginTokenAbsT.isSuccess() && loginTokenAbsT.target != null) {
                    getTokenSucc(loginTokenAbsT.target);
                } else {
                    onFail(loginTokenAbsT.getMsg());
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
     * Public and non-final, so subclasses may override it; this version only stores the encrypted
     * token and does not call onSucc.
     */
    public void getTokenSucc(LoginToken loginToken) {
        SharedUtils.put("UserEncryptToken", loginToken.encryptToken);
    }

    public void login(String openId, String token) {
        // The open id is stored before the request is sent, so it stays saved even when the login
        // fails.
        SharedUtils.put("UserOpenId", openId);
        APIManager.login(context, openId, token, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs abs, String userAttrId) {
                if (abs.isSuccess()) {
                    SharedUtils.put("UserIsLogin", true);
                    // The flag is written before the event, so subscribers that read UserIsLogin
                    // on the event see true.
                    EventBus.getDefault().post(new EventBusInfo("UserIsLogin"));
                    onSucc();
                } else {
                    onFail(abs.getMsg());
                }
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                onFail(strMsg);
            }
        });
    }
}
