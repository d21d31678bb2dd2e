/*
 * Stores and reads strings, booleans, ints and longs by key in one private preferences file,
 * opened through the application context on every call. Each put commits with apply(), which
 * updates the in-memory values at once and writes to disk in the background. Each getter returns
 * def when the key is absent.
 */
package com.dorrirel.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrirel.library.App;

/**
 * The app's settings, kept in one preferences file.
 */
public class SharedUtils {
    /**
     * Every overload shares this one file, so keys of all types live in one namespace.
     */
    private static final String NAME = "jhsj_shared";

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    private static SharedPreferences prefs() {
        return App.app().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
