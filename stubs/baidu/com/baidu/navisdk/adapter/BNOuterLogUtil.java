// Stand-in for the Baidu navigation SDK log switch: a plain on/off flag.
package com.baidu.navisdk.adapter;

public class BNOuterLogUtil {

    private static boolean logOn;

    public static void setLogSwitcher(boolean on) {
        logOn = on;
    }
}
