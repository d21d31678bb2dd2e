/*
 * Shared presenter for screens that take a phone number and request an SMS verification code.
 * isRegister checks the number's format. In register mode it asks the server whether the number
 * may be registered and enables or disables the code and next buttons from the answer; in the
 * other mode a well-formed number enables both at once. sendAuthCode disables the code button and
 * requests the SMS. On success it starts a once-per-second countdown kept in count, which
 * re-enables the button when it runs out.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.view.MobileView;

public class MobilePresenter extends BasePresenter {

	/**
	 * Null after onDestroy; every setter below checks it before calling the view.
	 */
	protected MobileView view;

    /**
     * Fixed at construction: true makes isRegister ask the server about the number, false accepts
     * any well-formed number without a request.
     */
    private boolean isRegister;
	public MobilePresenter(MobileView view,boolean isRegister) {
		super(view);
		this.view = view;
        this.isRegister = isRegister;
	}

	public void isRegister(String mobile){

		// An empty or malformed number disables both buttons and returns before any request is
		// made.
		if (TextUtils.isEmpty(mobile) || !ValidUtils.isMobileNO(mobile)) {
            setCaptchaState(false);
            setBtnState(false);
			return;
		}


        if(isRegister) {
            APIManager.isRegisterable(context, mobile, new OKHttpCallBack<Abs>() {
                @Override
                public void onSuccess(Abs data, String userAttrId) {

                    // In register mode isNext is the server's success flag and gates both buttons.
                    boolean isNext;
                    if(MobilePresenter.this.isRegister){
                        isNext = data.isSuccess();
                    }else{
                        if(!data.isSuccess()){
                            isNext = true;
                        }else{
                            isNext = false;
                        }
                    }
                    setCaptchaState(isNext);
                    setBtnState(isNext);

                    // When blocked, the server message is shown on the mobile field in register
                    // mode; otherwise the tel_no_register text is shown.
                    if (!isNext){
                        setMobileError(isRegister ? data.getMsg() : context.getResources().getString(R.string.tel_no_register));
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    super.onFailure(strMsg);
                    onFail(strMsg);
                    // A transport failure is reported through onFail and also on the mobile field;
                    // the buttons keep their previous state.
                    setMobileError(strMsg);
                }
            });
        }else{
            // With no server check, a valid number enables both buttons immediately.
            setCaptchaState(true);
            setBtnState(true);
        }

	}



    /**
     * 获取验证码
     */
    public void sendAuthCode(String mobile) {
        // The button is disabled before the request, so it cannot be tapped again while the code
        // is being sent.
        setCaptchaText(context.getString(R.string.captcha_sending));
        setCaptchaState(false);

        APIManager.sendAuthCodeSms(context, mobile, new OKHttpCallBack<Abs>() {
            @Override
            public void onSuccess(Abs data, String userAttrId) {

                boolean state = data.isSuccess();
                if(state){
                    // resendCountdown decrements before it displays, so starting at 60 makes the
                    // first label show 59.
                    count = 60;
                    resendCountdown();
                }else{
                    // On a rejected request the button text and state are restored at once and the
                    // server message is reported.
                    setCaptchaText(context.getString(R.string.captcha_get));
                    setCaptchaState(true);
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
     * Seconds left before a resend is allowed; set by sendAuthCode and updated by each scheduled
     * resendCountdown call.
     */
    private int count;

    /**
     * Each call decrements count. While count is still positive, it shows the remaining seconds
     * padded to two digits and posts itself again after 1000 ms. Example: count 10 becomes 9 and
     * shows "09", count 2 shows "01". When count reaches 0, the text returns to captcha_get, the
     * button is re-enabled and count is reset to 60.
     */
    private void resendCountdown() {

        count--;
        if (count > 0) {
            setCaptchaText(String.format(context.getString(R.string.captcha_repeat), (count > 9 ? "" : "0") + count));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resendCountdown();
                }
            }, 1000);
        } else {
            count = 60;
            setCaptchaText(context.getString(R.string.captcha_get));
            setCaptchaState(true);
        }
    }

	public void setMobileError(String message){
        if(view != null){
            view.setMobileError(message);
        }
    }

	public void setCaptchaText(String content){
        if(view != null){
            view.setCaptchaText(content);
        }
    }

    public void setCaptchaState(boolean state){
        if(view != null){
            view.setCaptchaState(state);
        }
    }

    public void setBtnState(boolean state){
        if(view != null){
            view.setBtnState(state);
        }
    }



	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the countdown and the callbacks from touching the view once the screen is gone.
		view = null;
	}

}
