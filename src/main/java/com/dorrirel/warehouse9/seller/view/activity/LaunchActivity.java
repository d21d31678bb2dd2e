/*
 * Runs the launch screen. It creates an update presenter and a launch presenter, starts a version
 * check at once, and shows progress text and a progress bar through the UpdateView callbacks.
 * goNextView hands off to the launch presenter's login check, and goHome either starts the MQTT
 * service if needed and opens MainActivity, or opens LoginActivity and finishes. Connectivity
 * events from the event bus drive a network dialog that cannot be cancelled: losing the connection
 * shows it, and regaining it dismisses it and retries the version check.
 */
package com.dorrirel.warehouse9.seller.view.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.navisdk.adapter.BNOuterLogUtil;
import com.dorrirel.library.App;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.utils.NetUtils;
import com.dorrirel.library.utils.SharedUtils;
import com.dorrirel.warehouse9.seller.MQTTService;
import com.dorrirel.warehouse9.seller.R;
import com.dorrirel.warehouse9.seller.presenter.LaunchPresenter;
import com.dorrirel.warehouse9.seller.presenter.UpdatePresenter;
import com.dorrirel.warehouse9.seller.view.LaunchView;
import com.dorrirel.warehouse9.seller.view.UpdateView;
import com.dorrirel.warehouse9.seller.view.widget.SWDialog;

public class LaunchActivity extends AbsActionbarActivity implements UpdateView,LaunchView{

    @InjectView(R.id.launch_loading_text)
    TextView launchLoadingText;
    @InjectView(R.id.launch_update_progress)
    ProgressBar launchUpdateProgress;
    private UpdatePresenter updatePresenter;
    private LaunchPresenter launchPresenter;
    /**
     * Created lazily on the first disconnection and reused afterwards; being non-null is also what
     * tells the reconnect branch that a disconnection happened.
     */
    private Dialog netWorkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        ButterKnife.inject(this);
        BNOuterLogUtil.setLogSwitcher(true);
        hasActionBar(View.GONE);
        launchPresenter = new LaunchPresenter(this);
        updatePresenter = new UpdatePresenter(this);
        // Progress and the move to the next screen come back later through the UpdateView and
        // LaunchView methods below.
        updatePresenter.getNewVersion();
    }

    @Override
    public boolean hasSwipeFinish() {
        return false;
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventBusInfo event) {
        if(event.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
            if(NetUtils.isConnected()){
                // A connected event only retries the version check if the dialog was ever built. A
                // connectivity event that arrives while the connection never dropped does nothing,
                // so it cannot start a second version check.
                if(netWorkDialog != null){
                    netWorkDialog.dismiss();
                    updatePresenter.getNewVersion();
                }
            }else{
                setOnNetwork();
            }
        }
    }

    private void setOnNetwork(){
        // Built only once. Later disconnections re-show the existing dialog only when it is not
        // already visible, so duplicate events do not stack dialogs.
        if(netWorkDialog == null) {
            netWorkDialog = new SWDialog.Builder(mActivity, SWDialog.MESSAGE)
                    .setTitle(R.string.network_hint)
                    .setMessageText(R.string.network_message)
                    .setButtomVisibility(R.string.cancel, R.string.set_go)
                    .setButtomVisibility(false, true)
                    .setCancelable(false)
                    .setOnClickListener(new SWDialog.OnClickListener() {
                        @Override
                        public void onClick(SWDialog.Builder builder, View v, int position, Object object) {
                            // Calls show again before opening settings, so the dialog is up on
                            // return if the click closed it; only a later connected event
                            // dismisses it.
                            netWorkDialog.show();
                            Intent intent;
                            // Versions above API 10 use the wireless settings action, and older
                            // ones target the settings component by class name.
                            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
                                intent= new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            } else{
                                intent = new Intent();
                                ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
                                intent.setComponent(component);
                                intent.setAction("android.intent.action.VIEW");
                            }
                            startActivity(intent);
                        }
                    })
                    .show();
        }else if(!netWorkDialog.isShowing()){
            netWorkDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter and drops the reference; the null check makes a repeated or early
        // teardown a no-op.
        if(updatePresenter != null){
            updatePresenter.onDestroy();
        }
        updatePresenter = null;
    }

    @Override
    public void setProgressText(String text) {
        // Each view is made visible on its first update, so it can stay hidden until the update
        // flow reports something.
        if(launchLoadingText.getVisibility() != View.VISIBLE){
            launchLoadingText.setVisibility(View.VISIBLE);
        }
        launchLoadingText.setText(text);
    }

    @Override
    public void setUpdateProgress(int progress) {
        if(launchUpdateProgress.getVisibility() != View.VISIBLE){
            launchUpdateProgress.setVisibility(View.VISIBLE);
        }
        launchUpdateProgress.setProgress(progress);
    }

    @Override
    public void goNextView() {
        launchPresenter.isLogin();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void showProgress() {
        hasProgress(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        hasProgress(View.GONE);
    }

    @Override
    public void exitActivity() {
        // Back runs first; killing the process then ends the app outright, so nothing after this
        // line runs.
        Back();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void goHome() {
         // Reads the stored login flag and treats a missing value as logged out.
         if(SharedUtils.getBoolean("UserIsLogin",false)){
             // Starts MQTTService only when App reports it is not already running.
             if(!App.isServiceRunning(MQTTService.class.getName())){
                 startService(new Intent(mActivity,MQTTService.class));
             }
             StartActivity(MainActivity.class,0,true);
         }else{
             StartActivity(LoginActivity.class);
             // Finishing removes the launch screen, so backing out of login does not return here.
             finish();
         }
    }
}
