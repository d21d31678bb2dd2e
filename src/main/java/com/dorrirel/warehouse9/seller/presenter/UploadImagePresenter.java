/*
 * Lets a screen choose an image from the gallery or the camera, uploads it, and hands the server
 * file id and the local Uri back to the UploadImageView. setPhoto shows a two-item list dialog
 * that opens the picker or the camera, storing the camera's target Uri in photoUri first. The
 * hosting screen must forward its activity results to handleResult. There each known request code
 * resolves a Uri to a file path, calls APIManager.upload under "apps", and reports success or
 * failure through the BasePresenter helpers. photoUri is shared by the dialog, the result branches
 * and the upload callbacks.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorrirel.library.bean.FileInfo;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.ImageUtils;
import com.dorrirel.library.utils.PhotoUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.view.UploadImageView;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

/**
 * 上传照片
 */
public class UploadImagePresenter extends BasePresenter {

    private UploadImageView view;
    /**
     * Uri of the image to upload, written by the camera option and by the gallery and camera
     * results; the crop branch uploads whatever it holds at that moment.
     */
    private Uri photoUri = null;

    public UploadImagePresenter(UploadImageView view) {
        super(view);
        this.view = view;
    }


    /**
     * 更换图片
     */
    public void setPhoto() {
        // Position 0 in this array starts the gallery picker and position 1 the camera, matching
        // the switch in the click handler.
        String[] datas = new String[]{"相册选取", "重新拍照"};
        new SWDialog
                .Builder(context, SWDialog.LIST_CLICK)
                .setTitle("请选择上传图片")
                .setListData(datas)
                .setOnClickListener(new SWDialog.OnClickListener() {
                    @Override
                    public void onClick(SWDialog.Builder builder, View view, int position, Object object) {
                        switch (position) {
                            case 0:
                                PhotoUtils.openImageChoice(context);
                                break;
                            case 1:
                                // The target Uri is kept so that the camera result can fall back
                                // to it when the returned Intent carries no Uri.
                                photoUri = PhotoUtils.getSysDCIM();
                                PhotoUtils.openSystemCamera(context, photoUri);
                                break;
                        }
                    }
                }).show();
    }


    /**
     * 相机和相册处理
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes not listed below, are ignored without
        // touching the progress or the view.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PhotoUtils.REQUEST_GALLERY:
                    photoUri = data.getData();
                    try {
                        showProgress();
                        //获取图片路径
                        String picPath = ImageUtils.getPath(context, photoUri);
                        // The upload is asynchronous, so the outcome arrives only in this
                        // callback; setImage receives both the server fileId and the local Uri.
                        APIManager.upload(context, "apps", picPath, new OKHttpCallBack<FileInfo>() {
                            @Override
                            public void onSuccess(FileInfo fileInfo, String attr) {
                                onSucc();
                                // photoUri is read when the callback runs, not when the upload
                                // starts, so a result that replaces it in between changes the Uri
                                // the view receives.
                                view.setImage(fileInfo.fileId, photoUri);
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                // The callback's own failure handling runs first, then the
                                // presenter reports the message behind the fixed upload-failed
                                // prefix.
                                super.onFailure(strMsg);
                                onFail("上传图片失败:" + strMsg);
                            }
                        });
                    } catch (Exception e) {
                        // Errors thrown while resolving the path or starting the upload end the
                        // progress and are shown as an upload failure.
                        e.printStackTrace();
                        onFail("上传图片失败:" + e.getMessage());
                    }
                    break;
                case PhotoUtils.REQUEST_CAMERA:
                    // A Uri in the camera result replaces the one stored by setPhoto; with no
                    // Intent or no data the stored Uri is uploaded.
                    if (data != null && data.getData() != null) {
                        photoUri = data.getData();
                    }
                    try {
                        showProgress();
                        //获取图片路径
                        String picPath = ImageUtils.getPath(context, photoUri);
                        APIManager.upload(context, "apps", picPath, new OKHttpCallBack<FileInfo>() {
                            @Override
                            public void onSuccess(FileInfo fileInfo, String attr) {
                                onSucc();
                                view.setImage(fileInfo.fileId, photoUri);
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                super.onFailure(strMsg);
                                onFail("上传图片失败:" + strMsg);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFail("上传图片失败:" + e.getMessage());
                    }
                    break;
                // The crop result uploads photoUri as it stands, with the same callbacks as the
                // gallery and camera branches.
                case PhotoUtils.REQUEST_CROP:
                    try {
                        showProgress();
                        //获取图片路径
                        String picPath = ImageUtils.getPath(context, photoUri);
                        APIManager.upload(context, "apps", picPath, new OKHttpCallBack<FileInfo>() {
                            @Override
                            public void onSuccess(FileInfo fileInfo, String attr) {
                                onSucc();
                                view.setImage(fileInfo.fileId, photoUri);
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                super.onFailure(strMsg);
                                onFail("上传图片失败:" + strMsg);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFail("上传图片失败:" + e.getMessage());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference lets the destroyed screen be released.
        view = null;
    }

}
