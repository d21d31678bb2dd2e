/*
 * Checks for a newer app release and walks the user through downloading and installing it.
 * getNewVersion compares the server's versionNo with the running version name; when they differ it
 * shows an update dialog, and that dialog's button calls updateVersion, which resolves the file id
 * to a download URL, downloads the APK and hands it to App.installAPK. Failures open a retry
 * dialog, and cancelling a forced update leads to an exit dialog. The three dialogs are built
 * once, cached in fields and shown again later, while isForceUpdate and newVersionInfo are shared
 * state that the dialog listeners read when clicked.
 */
package com.dorrirel.warehouse9.seller.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import com.dorrirel.library.App;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.okhttp.OkHttpManager;
import com.dorrirel.library.utils.FileUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.bean.VersionInfo;
import com.dorrirel.warehouse9.seller.view.UpdateView;
import com.dorrirel.warehouse9.seller.view.activity.SetActivity;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

import java.io.File;

public class UpdatePresenter extends BasePresenter {

    private UpdateView view;
    private Dialog updateDialog;
    private Dialog updateErrorDialog;
    private Dialog exitDialog;
    /**
     * Read by dialog listeners at click time; set to true at the start of each check and replaced
     * by forced == 1 only when a different version is found.
     */
    private boolean isForceUpdate;
    /**
     * Set before updateDialog is built; updateVersion reads its fileId and versionNo, so it can
     * only run after a version has been found.
     */
    private VersionInfo newVersionInfo;

    public UpdatePresenter(UpdateView view) {
        super(view);
        this.view = view;
    }

    /**
     * 获取APP最新版本信息
     */
    public void getNewVersion() {
        // While the retry dialog is open, no new check is made: the dialog is closed and the
        // download restarts with the version already held.
        if (updateErrorDialog != null && updateErrorDialog.isShowing()) {
            updateErrorDialog.dismiss();
            updateVersion();
        } else {
            showProgress();
            view.setProgressText("正在验证APP版本信息...");
            APIManager.getAndroidReleaseVersion(context, new OKHttpCallBack<VersionInfo>() {
                @Override
                public void onSuccess(VersionInfo versionInfo, String userAttrId) {
                    boolean isHaveVersion = true;
                    isForceUpdate = true;
                    // Versions are compared by exact string equality, e.g. server "1.4.0" against
                    // a running "1.4.0" means no update, while "1.4.1" or even "1.4" counts as
                    // new; a null reply also means no update.
                    if (versionInfo == null || versionInfo.versionNo.equals(App.getVersionName())) {
                        isHaveVersion = false;
                    } else {
                        // forced equal to 1 makes the update mandatory; any other value, such as
                        // 0, lets the user skip it.
                        isForceUpdate = versionInfo.forced == 1;
                    }
                    if (isHaveVersion) {
                        if (view != null) view.hideProgress();
                        newVersionInfo = versionInfo;
                        // The cached dialog's settings, including title, message and
                        // setCancelable(!isForceUpdate), are fixed when it is first built; later
                        // checks only show it again.
                        if (updateDialog == null) {
                            updateDialog = new SWDialog.Builder(context, SWDialog.MESSAGE)
                                    .setTitle("升级APP至版本" + newVersionInfo.versionNo)
                                    .setMessageText(newVersionInfo.versionDesc)
                                    .setMessageColor(Color.parseColor("#4A4A4A"))
                                    .setButtomVisibility(false, true)
                                    .setOnClickListener(new SWDialog.OnClickListener() {
                                        @Override
                                        public void onClick(SWDialog.Builder dialog, View v, int position, Object param) {
                                            if (newVersionInfo != null) updateVersion();
                                        }
                                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            // Cancelling a forced update never reaches the next
                                            // screen; it opens the exit prompt instead.
                                            if (isForceUpdate) {
                                                exitApp("由于新版本兼容性问题,我们建议您更新后再使用.");
                                            } else {
                                                updateDialog.dismiss();
                                                view.goNextView();
                                            }
                                        }
                                    }).setCancelable(!isForceUpdate).show();
                        } else {
                            if (!updateDialog.isShowing()) updateDialog.show();
                        }
                    } else {
                        // A check started from the settings screen reports an up-to-date app with
                        // a toast; any other caller moves on through goNextView.
                        if (context instanceof SetActivity) {
                            if (view != null) view.hideProgress();
                            ToastUtils.show(context, "当前已是最新版本了");
                        } else {
                            view.goNextView();
                        }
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

    /**
     * Exit prompt for forced updates: its button retries the update while isForceUpdate is set,
     * and cancelling it closes the activity through the view.
     */
    private void exitApp(String message) {
        if (view != null) view.hideProgress();
        if (exitDialog == null) {
            exitDialog = new SWDialog.Builder(context, SWDialog.MESSAGE)
                    .setTitle("退出程序提示")
                    .setMessageText(message)
                    .setButtomVisibility(false, true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (view != null) view.exitActivity();
                        }
                    }).setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder dialog, View v, int position, Object param) {
                            if (isForceUpdate) {
                                updateVersion();
                            } else {
                                if (view != null) view.exitActivity();
                            }
                        }
                    }).show();
        } else {
            if (!exitDialog.isShowing()) exitDialog.show();
        }
    }

    /**
     * 更新APP版本
     */
    private void updateVersion() {
        showProgress();
        view.setProgressText("正在准备更新...");
        // The release file is referenced by id, so its URL is fetched first and the download
        // starts only from that URL.
        APIManager.getFilePath(context, newVersionInfo.fileId, new OKHttpCallBack<String>() {
            @Override
            public void onSuccess(String downUrl, String userAttrId) {
                // The preparation progress ends here, and a separate one is started for the
                // download that follows.
                hideProgress();
                if (downUrl != null) {
                    // The name is the last path part of versionNo plus ".apk", e.g. "2.3.1" gives
                    // "2.3.1.apk" in the directory getAppDefPath returns for "File"; getName keeps
                    // a slash in the version from adding folders.
                    String localPath = FileUtils.getAppDefPath("File") + File.separator + new File(newVersionInfo.versionNo).getName() + ".apk";
                    // A leftover file with the same name is deleted first, so the download writes
                    // a fresh copy rather than keeping an older one.
                    if (FileUtils.isFileExists(localPath))
                        FileUtils.deleteFile(localPath);
                    showProgress();

                    APIManager.download(context, downUrl, localPath, new OKHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s, String userAttrId) {
                            // s is the local path that the download callback reports, and it is
                            // handed to App.installAPK.
                            App.installAPK(s);
                        }

                        @Override
                        public void onLoading(long current, long total) {
                            super.onLoading(current, total);
                            // Multiplying by 100 in long before dividing keeps whole-percent
                            // accuracy, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25.
                            int progress = (int) ((current * 100) / total);
                            view.setProgressText("升级中..." + "\t\t\t" + progress + "%");
                            view.setUpdateProgress(progress);
                        }

                        @Override
                        public void onFailure(String strMsg) {
                            super.onFailure(strMsg);
                            // Both stages, URL lookup and download, share updateFailure, each with
                            // its own message.
                            updateFailure("下载应用程序时出错啦,是否继续尝试?");
                        }
                    });
                }
            }

            @Override
            public void onFailure(String strMsg) {
                super.onFailure(strMsg);
                updateFailure("准备应用程序时出错啦,是否继续尝试?");
            }
        });
    }

    /**
     * Retry dialog: confirming resets the client through OkHttpManager and calls updateVersion
     * again, while cancelling follows the same forced or optional split as the update dialog.
     */
    private void updateFailure(String message) {
        hideProgress();
        if (updateErrorDialog == null) {
            updateErrorDialog = new SWDialog.Builder(context, SWDialog.MESSAGE)
                    .setTitle("更新提示")
                    .setMessageText(message)
                    .setButtomVisibility(false, true)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            if (isForceUpdate) {
                                exitApp("由于新版本兼容性问题,我们建议您更新后再使用.");
                            } else {
                                updateErrorDialog.dismiss();
                                view.goNextView();
                            }
                        }
                    }).setCancelable(!isForceUpdate).setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder dialog, View v, int position, Object param) {
                            OkHttpManager.getInstance().resetOkHttpClient();
                            updateVersion();
                        }
                    }).show();
        } else {
            // Like the other dialogs it is built once, so a later failure shows it again with the
            // message text from its first build.
            if (!updateErrorDialog.isShowing()) updateErrorDialog.show();
        }
    }
}
