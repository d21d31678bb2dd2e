/*
 * Drives the personal-management screen: it shows the cached member record, refreshes it from the
 * server, and lets the user change the avatar and the nickname. init reads the stored open id,
 * fills the view from the local database, then requests fresh data; getMemData saves each server
 * result and posts a "UserAccount" event. Avatar changes run from the choice dialog through
 * handleResult, where gallery and camera results are sent to cropping, and the crop result is
 * uploaded and then set as the member image. handleEventBus either reloads the view from the
 * database or closes the screen.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.bean.FileInfo;
import com.dorrirel.library.db.DbException;
import com.dorrirel.library.glide.GlideUtils;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ImageUtils;
import com.dorrirel.library.utils.PhotoUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.bean.MemDetail;
import com.dorrirel.warehouse9.seller.utils.DBUtils;
import com.dorrirel.warehouse9.seller.view.UserManageView;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import de.greenrobot.event.EventBus;

/**
 * 个人管理
 */
public class UserManagePresenter extends BasePresenter {

    private UserManageView view;
    /**
     * Key for the local record lookup; the default passed to SharedUtils is null, so it stays null
     * when no "UserOpenId" value is stored.
     */
    private String openId = null;
    /**
     * Last record read from the local database, or null while none is cached; setNickname edits
     * it directly when there is one.
     */
    private MemDetail memDetail;
    /**
     * Holds the camera target, then the Uri returned by openPhotoCut, which the crop result
     * uploads.
     */
    private Uri photoUri = null;

    public UserManagePresenter(UserManageView view) {
        super(view);
        this.view = view;
    }

    /**
     * Entry point for the screen; initData and setNickname depend on the openId and memDetail
     * values set during this call.
     */
    public void init() {
        // openId must be read before initData, which looks the record up by it. Cached data is
        // shown first, then refreshed from the server.
        openId = SharedUtils.getString("UserOpenId", null);
        initData();
        //获取个人信息
        getMemData();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // After onDestroy nothing is read or shown, so memDetail keeps its last value.
        if (view != null) {
            try {
                // When no row matches, memDetail becomes null and the view keeps its current
                // content; a DbException is only printed, with the same effect.
                memDetail = DBUtils.getInstance().findById(MemDetail.class, openId);
                if (memDetail != null) {
                    //设置头像
                    if (!TextUtils.isEmpty(memDetail.avatarImage)) {
                        // Only a non-empty avatar URL is loaded as a round image; an empty one
                        // shows the user_avatar drawable directly without a load.
                        GlideUtils.getRoundImageToUrl(context
                                , memDetail.avatarImage, view.getFaceView(), R.drawable.user_avatar);
                    } else {
                        view.getFaceView().setImageResource(R.drawable.user_avatar);
                    }

                    if (!TextUtils.isEmpty(memDetail.mobile)) {
                        // The mobile number is shown through setRealName; an empty mobile, like an
                        // empty nickname below, shows the set_not string instead.
                        view.setRealName(memDetail.mobile);
                    } else {
                        view.setRealName(context.getString(R.string.set_not));
                    }

                    if (!TextUtils.isEmpty(memDetail.nickName)) {
                        view.setNickname(memDetail.nickName);
                    } else {
                        view.setNickname(context.getString(R.string.set_not));
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

        }

    }

    //获取个人信息
    private void getMemData() {
        // Only onSuccess is overridden, so failures go to OKHttpCallBack's own handling and
        // nothing reaches this view.
        APIManager.getMemData(context, new OKHttpCallBack<MemDetail>() {
            @Override
            public void onSuccess(MemDetail memDetail, String attr) {
                // The parameter shadows the field, so the field changes only when initData rereads
                // the database; a null body leaves both the database and the listeners untouched.
                if (memDetail != null) {
                    try {
                        //把数据保存到数据库
                        DBUtils.getInstance().saveOrUpdate(memDetail);
                        //保存成功后发布通知
                        EventBus.getDefault().post(new EventBusInfo("UserAccount"));
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 更换图片
     */
    public void setPhoto() {
        // Position 0 starts the gallery picker and position 1 the camera, matching the switch
        // below.
        String[] datas = new String[]{"相册选取", "重新拍照"};
        new SWDialog
                .Builder(context, SWDialog.LIST_CLICK)
                .setTitle(R.string.user_choose_photo)
                .setListData(datas)
                .setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder builder, View view, int position, Object object) {
                        switch (position) {
                            case 0:
                                PhotoUtils.openImageChoice(context);
                                break;
                            case 1:
                                // The target Uri is stored so the camera branch of handleResult
                                // can crop it when the result Intent has no Uri.
                                photoUri = PhotoUtils.getSysDCIM();
                                PhotoUtils.openSystemCamera(context, photoUri);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 修改昵称
     */
    public void setNickname() {
        // The edit box is prefilled with the cached nickname, or left empty when no record has
        // been loaded yet.
        new SWDialog
                .Builder(context, SWDialog.EDIT)
                .setTitle(R.string.user_input_nickname)
                .setEditText(memDetail != null ? memDetail.nickName : "")
                .setEditHint("请输入您的昵称")
                .setButtomVisibility()
                .setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder builder, View view, int position, Object object) {
                        // Only the right button acts, and the typed text arrives as object.
                        if (view.getId() == R.id.dialog_button_right) {
                            // An empty entry shows a prompt and sends nothing to the server.
                            if (TextUtils.isEmpty(object.toString())) {
                                ToastUtils.show(context, R.string.user_input_nickname);
                            } else {
                                // The local copy, if any, changes before the server answers; on
                                // success the record is fetched again from the server.
                                if (memDetail != null)
                                    memDetail.nickName = object.toString();
                                APIManager.doSetNickName(context, object.toString()
                                        , new OKHttpCallBack<Abs>() {
                                            @Override
                                            public void onSuccess(Abs abs, String attr) {
                                                // isSuccess separates a refusal reported in the
                                                // response, shown with its message, from a request
                                                // failure handled in onFailure.
                                                if (abs.isSuccess()) {
                                                    getMemData();
                                                } else {
                                                    onFail(abs.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFailure(String strMsg) {
                                                super.onFailure(strMsg);
                                                onFail(strMsg);
                                            }
                                        });
                            }
                        }
                    }
                }).show();
    }


    /**
     * 相机和相册处理
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PhotoUtils.REQUEST_GALLERY:
                    // The picked image goes to cropping, and photoUri becomes the Uri that
                    // openPhotoCut returns for the crop result to upload.
                    photoUri = PhotoUtils.openPhotoCut(context, data.getData());
                    break;
                case PhotoUtils.REQUEST_CAMERA:
                    if (data != null && data.getData() != null) {
                        photoUri = data.getData();
                    }
                    // Either the returned Uri or the one stored in setPhoto is passed to cropping.
                    photoUri = PhotoUtils.openPhotoCut(context, photoUri);
                    break;
                case PhotoUtils.REQUEST_CROP:
                    try {
                        showProgress();
                        //获取图片路径
                        String picPath = ImageUtils.getPath(context, photoUri);
                        // Two requests run in sequence: the upload yields a fileId, doSetMemImage
                        // assigns it to the member, and only after both succeed does the record
                        // refresh.
                        APIManager.upload(context, "apps", picPath, new OKHttpCallBack<FileInfo>() {
                            @Override
                            public void onSuccess(FileInfo fileInfo, String attr) {
                                APIManager.doSetMemImage(context, fileInfo.fileId, new OKHttpCallBack<Abs>() {
                                    @Override
                                    public void onSuccess(Abs abs, String attr) {
                                        if (abs.isSuccess()) {
                                            onSucc();
                                            getMemData();
                                        } else {
                                            // A refusal here shows a fixed retry message rather
                                            // than the server's text.
                                            onFail("设置头像失败,请重试.");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String strMsg) {
                                        super.onFailure(strMsg);
                                        onFail(strMsg);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                super.onFailure(strMsg);
                                onFail("上传头像失败:" + strMsg);
                            }
                        });
                    } catch (Exception e) {
                        // Errors from the path lookup or from starting the upload end the
                        // progress with the upload failure message.
                        e.printStackTrace();
                        onFail("上传头像失败:" + e.getMessage());
                    }
                    break;
            }
        }
    }

    /**
     * Call with events received from EventBus: an info matching the MemDetail class name reloads
     * the view from the database, and one matching "UserIsLogin" closes the screen if it still
     * exists.
     */
    public void handleEventBus(EventBusInfo info) {
        if (info.equals(MemDetail.class.getName())) {
            initData();
        } else if (info.equals("UserIsLogin")) {
            if (view != null)
                view.exitActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With view null, initData and the event handler stop touching the screen.
        view = null;
    }

}
