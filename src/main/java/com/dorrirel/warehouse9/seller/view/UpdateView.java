/*
 * Update screen contract: progress text, a numeric progress value, and a call to move on to the
 * next screen.
 */
package com.dorrirel.warehouse9.seller.view;

public interface UpdateView extends BaseView {
    void setProgressText(String text);

    void setUpdateProgress(int progress);

    void goNextView();
}
