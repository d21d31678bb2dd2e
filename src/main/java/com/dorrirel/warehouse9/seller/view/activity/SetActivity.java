/*
 * Settings screen that shows the app version, checks for updates through UpdatePresenter, clears
 * the internal and external cache folders, and logs the user out. The shared "UserIsLogin" flag
 * decides whether the logout button shows, and logout writes it back as false. The activity also
 * serves as the presenter's UpdateView: it turns show and hide calls into the base class's
 * progress indicator and closes when asked. The presenter is released in onDestroy.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrirel.library.App;
import com.dorrirel.library.bean.Abs;
import com.dorrirel.library.okhttp.OKHttpCallBack;
import com.dorrirel.library.utils.FileUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.library.utils.ToastUtils;
import com.dorrirel.warehouse9.seller.APIManager;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.presenter.UpdatePresenter;
import com.dorrirel.warehouse9.seller.view.UpdateView;

import java.io.File;

public class SetActivity extends AbsActionbarActivity implements UpdateView {

    @InjectView(R.id.version_code)
    TextView versionCode;
    @InjectView(R.id.logout)
    TextView logout;
    private UpdatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.inject(this);
        setTitle(R.string.set);
        initView();
    }

    private void initView() {
        versionCode.setText(String.format(getString(R.string.set_version), App.getVersionName()));
        // INVISIBLE rather than GONE keeps the button's space in the layout when no user is logged
        // in.
        logout.setVisibility((SharedUtils.getBoolean("UserIsLogin", false)) ? View.VISIBLE : View.INVISIBLE);

    }

    @OnClick({R.id.checkupdate_layout, R.id.clean_layout, R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.checkupdate_layout:  //检查更新
                // Each tap creates a new presenter; only the latest one is kept and released in
                // onDestroy.
                presenter = new UpdatePresenter(this);
                presenter.getNewVersion();
                break;
            case R.id.clean_layout:  //清除缓存
                // The external cache is counted only when external storage is mounted, yet both
                // folders are passed to deleteDir, which returns false for a null folder.
                long cacheSize = FileUtils.getFileSize(App.app().getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cacheSize += FileUtils.getFileSize(App.app().getExternalCacheDir());
                }
                if (cacheSize == 0) {    //设置没有缓存
                    ToastUtils.show(mActivity, R.string.set_clear_no);
                } else {
                    // The size is formatted before deleting, so the toast reports how much was
                    // freed.
                    String size = FileUtils.formatFileSize(cacheSize);
                    deleteDir(App.app().getCacheDir());
                    deleteDir(App.app().getExternalCacheDir());
                    ToastUtils.show(mActivity, String.format(getString(R.string.set_cleared_cache), size)); //已清除 xxx缓存
                }
                break;
            case R.id.logout:
                hasProgress(View.VISIBLE);
                // Logout makes two calls in sequence: the second starts only after the first
                // succeeds, and a failure in either one hides the progress and shows its message.
                APIManager.invokeLogout(mActivity,new OKHttpCallBack<Abs>() {
                    @Override
                    public void onSuccess(Abs resultData, String userAttrId) {
                        APIManager.logout(mActivity,new OKHttpCallBack<Abs>() {
                            @Override
                            public void onSuccess(Abs resultData, String userAttrId) {
                                hasProgress(View.GONE);
                                // Only a successful result clears the login flag, opens the login
                                // screen and closes this one; otherwise the progress is simply
                                // hidden.
                                if (resultData.isSuccess()) {
                                    SharedUtils.put("UserIsLogin", false);//记录用户未登录
                                    StartActivity(LoginActivity.class);
                                    logout.setVisibility(View.INVISIBLE);
                                    Back();
                                }
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                super.onFailure(strMsg);
                                hasProgress(View.GONE);
                                ToastUtils.show(mActivity, strMsg);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        super.onFailure(strMsg);
                        hasProgress(View.GONE);
                        ToastUtils.show(mActivity, strMsg);
                    }
                });
                break;
        }
    }

    /**
     * Deletes depth first, removing every child recursively before the folder itself, and stops
     * with false at the first entry that fails. Example: a cache folder holding a.tmp and a sub
     * folder with b.tmp loses b.tmp, then the sub folder, then a.tmp, and finally the cache folder
     * itself.
     */
    private boolean deleteDir(File dir) {

        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        if (dir == null) {
            return false;
        }
        return dir.delete();
    }

    /**
     * Download progress calls from the presenter are ignored on this screen.
     */
    @Override
    public void setProgressText(String msg) {

    }

    @Override
    public void setUpdateProgress(int progress) {

    }

    @Override
    public void goNextView() {

    }

    /**
     * Show and hide map onto the base class's progress indicator.
     */
    @Override
    public void showProgress() {
        hasProgress(null, View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(null, View.GONE);
    }

    @Override
    public void exitActivity() {
        Back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * The presenter gets this activity itself as its context.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }
}
