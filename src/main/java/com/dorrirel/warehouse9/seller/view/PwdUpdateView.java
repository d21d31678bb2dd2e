/*
 * Password update contract with error setters for three password fields.
 */
package com.dorrirel.warehouse9.seller.view;

public interface PwdUpdateView extends BaseView {

    void setPasswordError(String errorString);

    void setPasswordNewError(String errorString);

    void setPasswordConfirmError(String errorString);

}
