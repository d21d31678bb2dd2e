/*
 * Keeps the running Application in a static field so static helpers can reach a Context, and
 * relays the system's per-minute time tick onto EventBus as an EventBusInfo titled with the
 * broadcast action. Every static helper reads that field, so each one depends on onCreate having
 * run first. The helpers report on the installed package, hand an APK file to the installer, hide
 * the soft keyboard and look up a running service by class name.
 */
package com.dorrirel.library;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrirel.library.bean.EventBusInfo;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The library's Application: it holds the app Context for the static utils and answers the
 * questions about the installed app (debug build, version name, running services).
 */
public class App extends Application {

    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so that App.app(), which DBUtils and FileUtils also call,
        // returns a non-null Context from here on.
        app = this;
        // TIME_TICK can only be received by a registered receiver; listeners get it as an event.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new EventBusInfo(Intent.ACTION_TIME_TICK));
            }
        }, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public static Context app() {
        return app;
    }

    public static boolean isDebug() {
        // The flag comes from the manifest's debuggable attribute; the bit test gives true for any
        // flags word with that bit set.
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this branch only turns the checked
            // exception into an empty name.
            return "";
        }
    }

    /**
     * Hands a downloaded APK to the platform's package installer.
     */
    public static void installAPK(String localApkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(localApkPath)), "application/vnd.android.package-archive");
        // The Application context is not an Activity, and starting an activity from it without a
        // new task throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    public static void hideSoftInputFromWindow(View view) {
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isServiceRunning(String serviceClassName) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform will report, not a capped
        // count.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares the full class name exactly, so a short name never matches.
            if (info.service.getClassName().equals(serviceClassName)) {
                return true;
            }
        }
        return false;
    }
}
