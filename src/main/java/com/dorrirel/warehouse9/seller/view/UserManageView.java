/*
 * Personal screen contract that receives the name and nickname texts and exposes the avatar
 * ImageView.
 */
package com.dorrirel.warehouse9.seller.view;

import android.widget.ImageView;

public interface UserManageView extends BaseView {
    void setRealName(String newValue);
    void setNickname(String newValue);
    ImageView getFaceView();
}
