/*
 * Collects a six-character code and, once confirmed, opens TakeDetailActivity with it. The confirm
 * button looks gray and ignores taps until exactly six characters are typed, and then it turns red
 * and becomes tappable. On confirm the screen posts an event carrying its own class name, starts
 * the detail screen and finishes.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.R;

import de.greenrobot.event.EventBus;

public class TakeActivity extends AbsActionbarActivity {

    @InjectView(R.id.edit)
    DrawableEditText edit;
    @InjectView(R.id.button)
    TextView button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take);
        ButterKnife.inject(this);
        setTitle(R.string.delivery);
        // This must follow ButterKnife.inject, because attaching the click listener there made the
        // button clickable.
        button.setClickable(false);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the button is enabled only for a 6-character code
                if (!TextUtils.isEmpty(s) && s.length() == 6) {
                    button.setBackgroundResource(R.drawable.common_round_rect_pie_red_light);
                    button.setClickable(true);
                } else {
                    button.setBackgroundResource(R.drawable.common_round_rect_pie_gray_dark);
                    button.setClickable(false);
                }
            }

            @Override
            @SuppressLint("DefaultLocale")
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.button)
    public void onClick(View v) {
        if (isCanClick(v)) {
            switch (v.getId()) {
                case R.id.button:
                    // The event is posted before the detail screen starts, and finish removes this
                    // screen from the back stack.
                    EventBus.getDefault().post(new EventBusInfo(TakeActivity.class.getName()));
                    StartActivity(TakeDetailActivity.class, edit.getText().toString());
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
