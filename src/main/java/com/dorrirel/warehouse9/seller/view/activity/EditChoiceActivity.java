/*
 * Edits one shop attribute picked by editType: name, brief, contact phone, delivery fee, address
 * or notice. onCreate reads editType (default 1) and the starting text from saved state or from
 * intent extras p0 and p1. initView then sets the title, the hint, which of the two input fields
 * shows, and its prefill. On save, onClick validates the shown field and closes without a result
 * if nothing changed; otherwise it returns the text in a result Intent under a key for that type.
 * The address type instead posts an updated LocationInfo on the event bus.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.App;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.library.utils.ValidUtils;
import com.dorrirel.library.view.widget.DrawableEditText;
import com.dorrirel.warehouse9.seller.Constants;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.LocationInfo;

import de.greenrobot.event.EventBus;

/**
 * Description: 编辑 信息
 */

public class EditChoiceActivity extends AbsActionbarActivity {
    @InjectView(R.id.edit_content)
    EditText editContent;
    @InjectView(R.id.edit_number)
    DrawableEditText editNumber;
    @InjectView(R.id.save_button)
    TextView saveButton;

    /**
     * A value matching no case gets no title or prefill, and save returns RESULT_OK with an empty
     * Intent.
     */
    private int editType;//类型
    /**
     * For the address type this is a LocationInfo JSON string; for the other types it is the plain
     * starting text.
     */
    private String initialContent;//初始内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_choice);
        ButterKnife.inject(this);

        if (savedInstanceState != null) {
            editType = savedInstanceState.getInt("p0", 1);
            initialContent = savedInstanceState.getString("p1");
        } else {
            editType = getIntent().getIntExtra("p0", 1);
            initialContent = getIntent().getStringExtra("p1");
        }
        initView();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("p0", editType);
        outState.putString("p1", initialContent);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        // The text counts as a real prefill only when it is non-empty and differs from the app_no
        // string. For example, initialContent equal to app_no leaves the field empty so that the
        // hint shows.
        boolean hasInitialContent = initialContent != null && !TextUtils.isEmpty(initialContent) &&
                !initialContent.equals(getResources().getString(R.string.app_no));
        switch (editType) {
            case Constants.REQUEST_CODE_SHOP_NAME:
                setTitle(R.string.shop_name);
                editContent.setHint(R.string.shop_name_input);
                // The shop name field gets a fixed 52 dp height in place of the layout's own
                // height.
                ViewGroup.LayoutParams layoutParams = editContent.getLayoutParams();
                layoutParams.height = ScreenUtils.dp2px(52);
                editContent.setLayoutParams(layoutParams);
                editContent.setText(hasInitialContent ? initialContent : "");
                break;
            case Constants.REQUEST_CODE_SHOP_INFO:
                setTitle(R.string.shop_brief);
                editContent.setHint(R.string.shop_brief_input);
                editContent.setText(hasInitialContent ? initialContent : "");
                break;
            case Constants.REQUEST_CODE_CONTACT_MAN:
                setTitle(R.string.shop_phone);
                // Phone editing swaps to the numeric field: editContent is hidden and editNumber
                // is shown with digit-only input and a width of 6 to 11 ems.
                editContent.setVisibility(View.GONE);
                editNumber.setVisibility(View.VISIBLE);
                editNumber.setHint(R.string.shop_phone_input);
                editNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                editNumber.setText(hasInitialContent ? initialContent : "");
                editNumber.setMaxEms(11);
                editNumber.setMinEms(6);
                break;


            case Constants.REQUEST_CODE_DELIVERY_FEE:
                setTitle(R.string.shop_delivery_fee);
                editContent.setVisibility(View.GONE);
                editNumber.setVisibility(View.VISIBLE);
                // Delivery fee and notice prefill the raw value without the hasInitialContent filter.
                editNumber.setText(initialContent);
                break;
            case Constants.REQUEST_CODE_LOCATION:
                setTitle(R.string.shop_address);
                if (!TextUtils.isEmpty(initialContent)) {
                    // Only the decoded address goes into the field; the full JSON is parsed again
                    // at save time.
                    LocationInfo locationInfo = JSON.parseObject(initialContent, LocationInfo.class);
                    editContent.setText(locationInfo.address);
                }
                break;
            case Constants.REQUEST_CODE_SHOP_NOTICE:
                setTitle(R.string.shop_notice);
                editContent.setHint(R.string.shop_notice_input);
                editContent.setText(initialContent);
                break;
        }
        // Puts the cursor at the end of both fields, including the hidden one, so typing continues
        // after any prefill.
        editContent.setSelection(editContent.length());
        editNumber.setSelection(editNumber.length());
    }


    @OnClick(R.id.save_button)
    public void onClick(View view) {
        // Any id other than save_button goes to the default branch, which only hides the keyboard
        // and closes.
        switch (view.getId()) {
            case R.id.save_button:
                // Both fields are read, but each type checks only the field it displays.
                String edittext = editContent.getText().toString();
                String editnumber = editNumber.getText().toString();
                Intent intent = new Intent();
                switch (editType) {
                    case Constants.REQUEST_CODE_SHOP_NAME:
                        if (edittext.isEmpty()) {
                            ToastUtils.show(mActivity, R.string.shop_name_input);
                            return;
                        } else if (edittext.equals(initialContent)) {
                            Back();
                            return;
                        } else
                            intent.putExtra("shopName", edittext);
                        break;
                    case Constants.REQUEST_CODE_SHOP_INFO:
                        if (edittext.isEmpty()) {
                            ToastUtils.show(mActivity, R.string.shop_brief_input);
                            return;
                        } else if (edittext.equals(initialContent)) {
                            Back();
                            return;
                        } else
                            intent.putExtra("shopInfo", edittext);
                        break;
                    case Constants.REQUEST_CODE_CONTACT_MAN:
                        if (editnumber.isEmpty()) {
                            ToastUtils.show(mActivity, R.string.shop_phone_input);
                            return;
                        } else if (!ValidUtils.isMobileNO(editnumber)) {
                            ToastUtils.show(mActivity, R.string.login_user_format);
                            return;
                        } else if (editnumber.equals(initialContent)) {
                            Back();
                            return;
                        } else
                            intent.putExtra("contactMan", editnumber);
                        break;
                    case Constants.REQUEST_CODE_DELIVERY_FEE:
                        if (editnumber.isEmpty()) {
                            ToastUtils.show(mActivity, R.string.shop_delivery_fee_input);
                            return;
                        } else if (editnumber.charAt(0) == '.' || Double.valueOf(editnumber) < 0) {
                            ToastUtils.show(mActivity, R.string.shop_delivery_fee_format);
                            return;
                        } else if (editnumber.equals(initialContent)) {
                            Back();
                            return;
                        } else
                            intent.putExtra("shopDeliveryFee", editnumber);
                        break;
                    case Constants.REQUEST_CODE_SHOP_NOTICE:
                        if (edittext.isEmpty()) {
                            ToastUtils.show(mActivity, R.string.shop_notice_input);
                            return;
                        } else if (edittext.equals(initialContent)) {
                            Back();
                            return;
                        } else
                            intent.putExtra("shopNotice", edittext);
                        break;
                    case Constants.REQUEST_CODE_LOCATION:
                        if (edittext.isEmpty()) {
                            ToastUtils.show(mActivity, R.string.shop_location_empty);
                            return;
                        } else {
                            // Re-parses the starting JSON so that the other LocationInfo fields
                            // are kept, and replaces only address. It posts the result under
                            // ShopLocationActivity's class name and returns before setResult, so
                            // no result Intent is set.
                            LocationInfo locationInfo = JSON.parseObject(initialContent, LocationInfo.class);
                            locationInfo.address = editContent.getText().toString();
                            EventBus.getDefault().post(new EventBusInfo(ShopLocationActivity.class.getName(),
                                    locationInfo));
                            Back();
                            return;
                        }
                }
                // No break follows, so after the result is set control falls into default, which
                // hides the keyboard and closes the screen.
                setResult(RESULT_OK, intent);
            default:
                App.hideSoftInputFromWindow(editContent);
                Back();
        }
    }
}
