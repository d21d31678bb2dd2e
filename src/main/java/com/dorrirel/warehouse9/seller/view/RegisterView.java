/*
 * Registration contract with captcha and password errors and a getter for the WX code.
 */
package com.dorrirel.warehouse9.seller.view;

public interface RegisterView extends BaseView {

    void setCaptchaError(String errorString);

    void setPasswordError(String errorString);

    void setPasswordConfirmError(String errorString);

    String getWXCode();
}
