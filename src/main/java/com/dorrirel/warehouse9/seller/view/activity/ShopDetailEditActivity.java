/*
 * Edits a merchant's shop profile: logo and two other pictures, name, contact phone, opening date,
 * opening and closing hours, address and description. onCreate binds the views, builds the two
 * presenters and asks ShopDetailPresenter for the current data, which comes back through
 * setMerchantMsg to fill the screen. Each edit starts from onClick with a picker dialog, a child
 * activity, the image presenter or, for the address, an event-bus message, and the new value is
 * sent to a doSet… presenter call. The matching …Success callback then updates the view, so values
 * stored in fields before the call are only displayed once the presenter confirms them.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.utils.ImageUtils;
import com.dorrirel.library.utils.Log;
import com.dorrirel.library.utils.ScreenUtils;
import com.dorrirel.warehouse9.seller.Constants;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.LocationInfo;
import com.dorrirel.warehouse9.seller.bean.MchMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDataMsg;
import com.dorrirel.warehouse9.seller.bean.MerchantDetailMsg;
import com.dorrirel.warehouse9.seller.presenter.ShopDetailPresenter;
import com.dorrirel.warehouse9.seller.presenter.UploadImagePresenter;
import com.dorrirel.warehouse9.seller.view.ShopDetailView;
import com.dorrirel.warehouse9.seller.view.UploadImageView;

import java.util.Calendar;

/**
 * Acts as the view for both presenters: UploadImageView receives the uploaded file through
 * setImage, and ShopDetailView receives the merchant data and the per-field success callbacks.
 */
public class ShopDetailEditActivity extends AbsActionbarActivity implements UploadImageView, ShopDetailView {

    @InjectView(R.id.shop_logo)
    ImageView shopLogo;
    @InjectView(R.id.shop_image)
    ImageView shopImage;
    @InjectView(R.id.shop_pic)
    ImageView shopPic;
    @InjectView(R.id.shop_name)
    TextView shopName;
    @InjectView(R.id.shop_phone)
    TextView shopPhone;
    @InjectView(R.id.shop_open)
    TextView shopOpen;
    @InjectView(R.id.shop_hours_start)
    TextView shopHoursStart;
    @InjectView(R.id.shop_hours_end)
    TextView shopHoursEnd;
    @InjectView(R.id.shop_address)
    TextView shopAddress;
    @InjectView(R.id.all_layout)
    LinearLayout allLayout;

    private UploadImagePresenter uploadImagePresenter;
    /**
     * Scaled preview of the last chosen photo; it is kept until a setLogo/PicImage/MerImageSuccess
     * callback puts it into the matching ImageView.
     */
    private Bitmap uploadBitmap;


    /**
     * Pending values written by the pickers before the presenter call; the success callbacks read
     * them back, so each must be assigned before its doSet… call.
     */
    private String openDate;
    private String startTime;
    private String endTime;
    private String shopDesc;
    /**
     * Stays null when the loaded merchant has no position text, and in that case onClick
     * serialises null for ShopLocationActivity.
     */
    private LocationInfo locationInfo;
    private ShopDetailPresenter shopDetailPresenter;
    /**
     * Set in onClick just before the photo flow starts and read in setImage once the upload
     * returns, so it decides which presenter call the file id goes to.
     */
    private int whichPic; // 1 logo, 2 image, 3 pic

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_edit);
        // Views must be bound before the presenters are created, because getMerchantMsg may call
        // setMerchantMsg, which writes into these views.
        ButterKnife.inject(this);
        setTitle(R.string.shop_info);
        uploadImagePresenter = new UploadImagePresenter(this);
        shopDetailPresenter = new ShopDetailPresenter(this);
        shopDetailPresenter.getMerchantMsg();
    }

    @OnClick({R.id.shop_logo_layout, R.id.shop_image_layout,
            R.id.shop_pic_layout, R.id.shop_name_layout,
            R.id.shop_phone_layout, R.id.shop_open_layout, R.id.shop_hours_start_layout,
            R.id.shop_hours_end_layout, R.id.shop_address_layout, R.id.shop_brief_layout})
    public void onClick(View view) {
        // Dispatches by the id of the tapped row layout, not the inner view, since only the
        // layouts have listeners.
        switch (view.getId()) {
            case R.id.shop_name_layout:
                // Opens EditChoiceActivity with the current text, using the request code both as
                // the request and as an extra argument; the edited name returns through
                // onActivityResult.
                StartActivityForResult(EditChoiceActivity.class, Constants.REQUEST_CODE_SHOP_NAME, Constants.REQUEST_CODE_SHOP_NAME, shopName.getText().toString());
                break;
            case R.id.shop_logo_layout:
                // whichPic must be set before setPhoto; the value picks the presenter call in
                // setImage when the upload finishes.
                whichPic = 1;
                uploadImagePresenter.setPhoto();
                break;
            case R.id.shop_image_layout:
                whichPic = 2;
                uploadImagePresenter.setPhoto();
                break;
            case R.id.shop_pic_layout:
                whichPic = 3;
                uploadImagePresenter.setPhoto();
                break;
            case R.id.shop_phone_layout:
                StartActivityForResult(EditChoiceActivity.class, Constants.REQUEST_CODE_CONTACT_MAN, Constants.REQUEST_CODE_CONTACT_MAN, shopPhone.getText().toString());
                break;
            case R.id.shop_open_layout:
                Calendar cal = Calendar.getInstance();
                int year = 0, month = 0, day = 0;

                // A saved date is split on "-" with the month kept 1-based, e.g. parts [Y, "2",
                // "1"] give month 2 and day 1; any part that is absent falls back to today's
                // value.
                if (!TextUtils.isEmpty(openDate) && openDate.contains("-")) { //2000-02-01
                    String[] arrays = openDate.split("-");
                    if (arrays.length > 0)
                        year = Integer.parseInt(arrays[0]);
                    else
                        year = cal.get(Calendar.YEAR);

                    if (arrays.length > 1)
                        month = Integer.parseInt(arrays[1]);
                    else
                        month = cal.get(Calendar.MONTH) + 1;

                    if (arrays.length > 2)
                        day = Integer.parseInt(arrays[2]);
                    else
                        day = cal.get(Calendar.DAY_OF_MONTH);

                } else {
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH) + 1;
                    day = cal.get(Calendar.DAY_OF_MONTH);
                }

                // DatePickerDialog takes a 0-based month, hence month - 1: a stored month of 2
                // opens the picker on index 1.
                new DatePickerDialog(mActivity, AlertDialog.THEME_HOLO_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The result is rebuilt 1-based and not zero-padded, so month
                                // index 0 and day 5 give "Y-1-5".
                                openDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                // openDate is set before the request; setOpenShopDateSuccess then
                                // displays this same field.
                                shopDetailPresenter.doSetOpenShopDate(openDate);
                            }
                        }, year, month - 1, day).show();
                break;

            case R.id.shop_hours_start_layout:
                // 10 and 12 are only the picker's starting values when no time is stored;
                // otherwise the stored "H:M" is split at its first colon, so "9:5" opens at hour
                // 9, minute 5.
                int hour = 10;
                int minute = 12;
                if (TextUtils.isEmpty(startTime)) {
                    hour = 10;
                } else {
                    hour = Integer.valueOf(startTime.substring(0, startTime.indexOf(':')));
                }

                if (TextUtils.isEmpty(startTime)) {
                    minute = 12;
                } else {
                    minute = Integer.valueOf(startTime.substring(startTime.indexOf(':') + 1));
                }

                new TimePickerDialog(mActivity, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The time is stored without zero padding, e.g. hour 8 and minute 5 become
                        // "8:5", which the parsing above reads back the same way.
                        startTime = hourOfDay + ":" + minute;
                        shopDetailPresenter.doSetOpenTime(startTime);
                    }

                }, hour, minute, true).show();
                break;
            case R.id.shop_hours_end_layout:
                // hour and minute are the locals declared in the previous case, because a switch
                // shares one scope; here they are only reassigned.
                hour = 10;
                minute = 12;
                if (TextUtils.isEmpty(endTime)) {
                    hour = 10;
                } else {
                    hour = Integer.valueOf(endTime.substring(0, endTime.indexOf(':')));
                }

                if (TextUtils.isEmpty(endTime)) {
                    minute = 12;
                } else {
                    minute = Integer.valueOf(endTime.substring(endTime.indexOf(':') + 1));
                }


                new TimePickerDialog(mActivity, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // endTime is written before doSetCloseTime so that setCloseTimeSuccess can
                        // show it.
                        endTime = hourOfDay + ":" + minute;
                        shopDetailPresenter.doSetCloseTime(endTime);
                    }

                }, hour, minute, true).show();
                break;
            case R.id.shop_address_layout:
                // The location screen gets the current location as JSON; its choice comes back
                // through onEventMainThread, not onActivityResult.
                StartActivity(ShopLocationActivity.class, JSON.toJSONString(locationInfo));
                break;
            case R.id.shop_brief_layout:
                // Passes the title, the description loaded in setMerchantMsg and a flag to
                // CommonWebActivity; shopDesc may be null if the data has not arrived.
                StartActivity(CommonWebActivity.class, getString(R.string.shop_brief), shopDesc, true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the image presenter first, whatever its code or status, so photo
        // capture and pick results are handled there before the resultCode check below.
        uploadImagePresenter.handleResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_SHOP_NAME:
                    // Each branch reads one string extra ("shopName", "shopInfo", "contactMan")
                    // and forwards it; a null intent or missing extras skips the update.
                    if (data != null && data.getExtras() != null) {
                        String name = data.getExtras().getString("shopName");
                        shopDetailPresenter.doSetMchName(name);
                    }
                    break;
                case Constants.REQUEST_CODE_SHOP_INFO:
                    if (data != null && data.getExtras() != null) {
                        String shopInfo = data.getExtras().getString("shopInfo");
                        shopDetailPresenter.doSetMchDesc(shopInfo);

                    }
                    break;
                case Constants.REQUEST_CODE_CONTACT_MAN:
                    if (data != null && data.getExtras() != null) {
                        String phone = data.getExtras().getString("contactMan");
                        shopDetailPresenter.doSetRelaPhone(phone);
                    }
                    break;
            }
        }
    }


    //上传图片的东西
    @Override
    public void setImage(long fileId, Uri photoUri) {
        // Decodes the chosen photo scaled to fit 62dp by 62dp; it is shown only after the
        // presenter reports success.
        uploadBitmap = ImageUtils.getSmallBitmap(ImageUtils.getPath(mActivity, photoUri), ScreenUtils.dp2px(62), ScreenUtils.dp2px(62));
        // 1 goes to doSetLogoImage, 2 to doSetPicImage and 3 to doSetMerImage; any other value
        // sends nothing and leaves the preview unused.
        if (whichPic == 1) {
            shopDetailPresenter.doSetLogoImage(fileId);
        } else if (whichPic == 2) {
            shopDetailPresenter.doSetPicImage(fileId);
        } else if (whichPic == 3) {
            shopDetailPresenter.doSetMerImage(fileId);
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showProgress() {
        hasProgress(null, View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(null, View.GONE);
    }

    @Override
    public void setMchDescSuccess(String desc) {

    }

    @Override
    public void setMchFreightSuccess(double freight) {

    }

    @Override
    public void setMchNoticeSuccess(String notice) {

    }

    @Override
    public void setMerImageSuccess() {
        // Each image success callback shows the shared uploadBitmap, so it shows whichever photo
        // was chosen last.
        shopPic.setImageBitmap(uploadBitmap);

    }

    @Override
    public void setPicImageSuccess() {
        shopImage.setImageBitmap(uploadBitmap);

    }

    @Override
    public void setLogoImageSuccess() {
        shopLogo.setImageBitmap(uploadBitmap);

    }

    @Override
    public void setCloseTimeSuccess() {
        // Shows the locally stored endTime, not a value returned by the presenter.
        shopHoursEnd.setText(endTime);
    }

    @Override
    public void setOpenTimeSuccess() {
        shopHoursStart.setText(startTime);
    }

    @Override
    public void setOpenShopDateSuccess() {
        shopOpen.setText(openDate);
    }

    @Override
    public void setRelaPhoneSuccess(String relaPhone) {
        // Name and phone show the value the presenter passes back, unlike the time and date
        // callbacks, which read fields.
        shopPhone.setText(relaPhone);
    }

    @Override
    public void setMchNameSuccess(String mchName) {
        shopName.setText(mchName);
    }

    @Override
    public void exitActivity() {
        Back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter gets onDestroy before its reference is dropped.
        uploadImagePresenter.onDestroy();
        uploadImagePresenter = null;
        shopDetailPresenter.onDestroy();
        shopDetailPresenter = null;
    }

    @Override
    public void setMerchantMsg(MchMsg mchMsg) {
        // A null message leaves allLayout in its initial state; otherwise the layout is shown and
        // the three images load from their URLs with a placeholder drawable.
        if (mchMsg != null) {
            allLayout.setVisibility(View.VISIBLE);
            GlideUtils.getNormalIamgeToUrl(mActivity, mchMsg.logoImagePath, shopLogo, R.drawable.icon_def_shop);
            GlideUtils.getNormalIamgeToUrl(mActivity, mchMsg.picImagePath, shopImage, R.drawable.icon_def_banner_small);
            GlideUtils.getNormalIamgeToUrl(mActivity, mchMsg.merImagePath, shopPic, R.drawable.icon_def_shop);

            // Empty fields keep whatever text the layout already shows, and the date and time
            // fields are only set when the value is present, so the pickers fall back to their
            // defaults.
            if (!TextUtils.isEmpty(mchMsg.merchantName)) {
                shopName.setText(mchMsg.merchantName);
            }
            if (!TextUtils.isEmpty(mchMsg.relaPhone)) {
                shopPhone.setText(mchMsg.relaPhone);
            }
            if (!TextUtils.isEmpty(mchMsg.openShopDate)) {
                openDate = mchMsg.openShopDate;
                shopOpen.setText(mchMsg.openShopDate);
            }
            if (!TextUtils.isEmpty(mchMsg.openTime)) {
                startTime = mchMsg.openTime;
                shopHoursStart.setText(startTime);
            }
            if (!TextUtils.isEmpty(mchMsg.closeTime)) {
                endTime = mchMsg.closeTime;
                shopHoursEnd.setText(endTime);
            }
            if (!TextUtils.isEmpty(mchMsg.merchantPosition)) {
                // A LocationInfo is built only when position text exists; latitude and longitude
                // are parsed only when both strings are non-empty, otherwise they keep their
                // default values.
                locationInfo = new LocationInfo();
                locationInfo.address = mchMsg.merchantPosition;
                locationInfo.locationCode = mchMsg.locationCode;
                if (!TextUtils.isEmpty(mchMsg.latitude) && !TextUtils.isEmpty(mchMsg.longitude)) {
                    locationInfo.latitude = Double.valueOf(mchMsg.latitude);
                    locationInfo.longitude = Double.valueOf(mchMsg.longitude);
                }
                shopAddress.setText(mchMsg.merchantPosition);

            }
            // Copied unconditionally, so a missing description sets shopDesc to null.
            shopDesc = mchMsg.merchantDesc;
        }
    }

    @Override
    public void setMerchantDataMsg(MerchantDataMsg msg) {

    }

    @Override
    public void setMerchantDetailMsg(MerchantDetailMsg merchantDetailMsg) {

    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo eventBusInfo) {
        // Only events tagged with ShopLocationActivity's class name are handled; the data is cast
        // to LocationInfo.
        if (eventBusInfo.equals(ShopLocationActivity.class.getName())) {
            if (eventBusInfo.getData() != null) {
                LocationInfo locationInfo = (LocationInfo) eventBusInfo.getData();
                Log.e("doSetMchPosition.locationInfo:" + JSON.toJSONString(locationInfo));
                // The local locationInfo shadows the field, so the field is not updated here;
                // longitude comes before latitude in this call.
                if (locationInfo != null)
                    shopDetailPresenter.doSetMchPosition(locationInfo.longitude, locationInfo.latitude, locationInfo.address);
            }
        }
    }
}
