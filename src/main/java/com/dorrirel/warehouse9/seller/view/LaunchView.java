/*
 * Launch screen contract that adds goHome for the presenter to call.
 */
package com.dorrirel.warehouse9.seller.view;

public interface LaunchView extends BaseView {
    void goHome();
}
