/*
 * Contract for mobile-and-captcha screens: field errors, captcha enabled state and text, and the
 * enabled state of a button.
 */
package com.dorrirel.warehouse9.seller.view;

public interface MobileView extends BaseView {

    void setMobileError(String errorString);

    void setCaptchaError(String errorString);

    void setCaptchaState(boolean enabled);

    void setCaptchaText(String captchaString);

    void setBtnState(boolean enabled);
}
