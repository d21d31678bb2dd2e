/*
 * Screen where the seller writes feedback and an optional mobile number, then submits both. Once
 * ButterKnife.inject has filled the view fields in onCreate, a text watcher keeps the counter in
 * step with the content. onClick checks both inputs before sending them with
 * APIManager.doSaveMemSuggest. The progress indicator is shown just before the request and hidden
 * in both callbacks, and the screen closes only when the server reports success.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;

public class FeedbackActivity extends AbsActionbarActivity {
    @InjectView(R.id.feedback_content) EditText feedbackContent;
    @InjectView(R.id.feedback_count) TextView feedbackCount;
    @InjectView(R.id.feedback_mobile) DrawableEditText feedbackMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Must run after setContentView, because it looks the views up in the inflated layout; the
        // watcher below dereferences feedbackContent and feedbackCount.
        ButterKnife.inject(this);
        setTitle(R.string.feedback);
        feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 255; for example, 12 typed characters give
                // "12/255". This watcher only reports the length.
                feedbackCount.setText(String.format("%d/255",s.toString().length()));
            }
        });
    }

    @OnClick(R.id.feedback_submit)
    public void onClick(View view) {
       if (isCanClick(view)){
           switch (view.getId()){
               case R.id.feedback_submit:
                   String suggestMsg = feedbackContent.getText().toString();
                   // Empty content stops here with a prompt, and no request is sent.
                   if (TextUtils.isEmpty(suggestMsg)){
                       ToastUtils.show(mActivity,R.string.feedback_input_content);
                   }else {
                       String contactWay = feedbackMobile.getText().toString();
                       // The contact number is optional: an empty field passes, and only a
                       // non-empty value must satisfy ValidUtils.isMobileNO. So "" is sent as it
                       // is, while a malformed number gets a format prompt and nothing is sent.
                       if (!TextUtils.isEmpty(contactWay)&&!ValidUtils.isMobileNO(contactWay)){
                           ToastUtils.show(mActivity,R.string.login_user_format);
                       }else {
                           hasProgress(View.VISIBLE);
                           APIManager.doSaveMemSuggest(mActivity, suggestMsg, contactWay, new OKHttpCallBack<Abs>() {
                               @Override
                               public void onSuccess(Abs abs,String userAttrId) {
                                   hasProgress(View.GONE);
                                   // A reply can arrive without a transport failure and still be
                                   // refused by the server; then the server's message is shown and
                                   // the screen stays open with the typed text intact.
                                   if (abs.isSuccess()) {
                                       ToastUtils.show(mActivity,R.string.feedback_success);
                                       Back();
                                   }else {
                                       ToastUtils.show(mActivity,abs.getMsg());
                                   }
                               }

                               @Override
                               public void onFailure(String strMsg) {
                                   super.onFailure(strMsg);
                                   hasProgress(View.GONE);
                                   ToastUtils.show(mActivity,strMsg);
                               }
                           });
                       }
                   }
                   break;
           }
       }
    }
}
