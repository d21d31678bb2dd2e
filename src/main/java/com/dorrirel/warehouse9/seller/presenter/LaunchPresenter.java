/*
 * Decides at launch whether the saved session is still logged in, then goes to the home screen
 * whether the check succeeds or fails. isLogin writes the server's answer to SharedUtils under
 * UserIsLogin, or false on request failure, and does nothing when the view is null. It takes its
 * context from the view instead of extending BasePresenter.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.content.Context;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.view.LaunchView;

public class LaunchPresenter{
    protected Context context;
    private LaunchView view;

    public LaunchPresenter(LaunchView view) {
        this.view = view;
        context = view.getContext();
    }

    public void isLogin(){
        if(view != null){
            view.hideProgress();
            APIManager.isLogined(context, new OKHttpCallBack<Abs>() {
                @Override
                public void onSuccess(Abs data, String userAttrId) {
                    // The stored flag follows the response's isSuccess, so a reply saying not
                    // logged in also stores false.
                    SharedUtils.put("UserIsLogin", data.isSuccess());
                    view.goHome();
                }

                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    SharedUtils.put("UserIsLogin", false);
                    view.goHome();
                }
            });
        }
    }
}
