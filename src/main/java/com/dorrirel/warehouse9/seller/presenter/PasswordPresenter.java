/*
 * Base presenter that adds a show or hide toggle for a password field and its eye icon.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.view.BaseView;

public class PasswordPresenter extends BasePresenter {
	public PasswordPresenter(BaseView view) {
		super(view);
	}

    /**
     * 设置密码可见性
     */
    public void switchPasswordEye(EditText password,ImageView passwordEye){

        // Only the exact combination of TEXT and VISIBLE_PASSWORD counts as visible. Any other
        // input type is treated as hidden, so the tap switches the field to visible and shows the
        // open-eye icon.
        if(password.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)){
            //隐藏密码
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEye.setImageResource(R.drawable.icon_eye_hide);
        }else{
            //显示密码
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordEye.setImageResource(R.drawable.icon_eye_show);
        }
    }
}
