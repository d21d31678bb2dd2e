/*
 * Extends the mobile and captcha contract with errors for a password and its confirmation.
 */
package com.dorrirel.warehouse9.seller.view;

public interface PwdForgotView extends MobileView {

    void setPasswordError(String errorString);

    void setPasswordConfirmError(String errorString);
}
