/*
 * Login screen contract for showing field errors and filling in the username and password.
 */
package com.dorrirel.warehouse9.seller.view;

public interface LoginView extends BaseView {

    void setUsernameError(String errorString);

    void setPasswordError(String errorString);

    void setUsername(String username);

    void setPassword(String password);
}
