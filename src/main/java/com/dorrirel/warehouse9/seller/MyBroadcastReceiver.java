/*
 * Reacts to broadcasts. On boot, it starts MQTTService if it is not already running. On a
 * connectivity change, it forwards the action to EventBus so a running service can reconnect, and
 * starts the service when the network is up. On the custom bring-to-front action, it reopens this
 * app's top activity found among recent tasks, or opens the login screen.
 */
package com.dorrirel.warehouse9.seller;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorrirel.library.App;
import com.dorrirel.library.bean.EventBusInfo;
import com.dorrirel.library.utils.Log;
import com.dorrirel.library.utils.NetUtils;
import com.dorrirel.warehouse9.seller.view.activity.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("收到广播：" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            startMqttService(context);
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            EventBus.getDefault().post(new EventBusInfo(ConnectivityManager.CONNECTIVITY_ACTION));
            if (NetUtils.isConnected())
                startMqttService(context);
        } else if (intent.getAction().equals("ActionBringToFront")) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);//获取最近开启的100个任务
            for (ActivityManager.RunningTaskInfo rti : taskList) {//循环找到属于本应用的task
                if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                    try {
                        // The top activity class is loaded by name. NEW_TASK is needed when
                        // starting from a receiver context, and SINGLE_TOP reuses an instance
                        // already on top.
                        Intent resultIntent = new Intent(context, Class.forName(rti.topActivity.getClassName()));
                        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns after the first matching task, so the login fallback below is
                    // skipped even if the restart threw.
                    return;
                }
            }
            //最近的任务里找不到本应用，就重新打开登录页
            Intent resultIntent = new Intent(context, LoginActivity.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(resultIntent);
        }
    }

    private void startMqttService(Context context) {
        // The service is started only when it is not already running.
        if (!App.isServiceRunning(MQTTService.class.getName())) {
            Intent serviceIntent = new Intent(context, MQTTService.class);
            context.startService(serviceIntent);
        }
    }
}
