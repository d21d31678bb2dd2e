/*
 * Answers whether the device has a connected active network, asking the system ConnectivityManager
 * through the application context from App.app().
 */
package com.dorrirel.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrirel.library.App;

/**
 * Network state.
 */
public class NetUtils {

    /** True when the active network is connected. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
