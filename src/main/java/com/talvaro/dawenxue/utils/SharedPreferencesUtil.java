/*
 * Thin wrapper over a private SharedPreferences file chosen by name. getInstance returns the
 * shared "dawenxue_sp" instance, and subclasses choose another file through the protected
 * constructor. Every call fetches the file through AppUtils' application context, so AppUtils.init
 * must run first.
 */
package com.talvaro.dawenxue.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用自己的配置文件（不是 <包名>_preferences，那个文件迁移后会被 SplashActivity 清空）
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil sInstance;
    /**
     * File name handed to getSharedPreferences on each access.
     */
    private final String mName;

    protected SharedPreferencesUtil(String name) {
        mName = name;
    }

    /**
     * Lazily created and synchronized, so concurrent first calls share one instance.
     */
    public static synchronized SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtil("dawenxue_sp");
        }
        return sInstance;
    }

    /**
     * Not cached here; Android keeps one SharedPreferences object per file name, so repeated
     * lookups are cheap.
     */
    private SharedPreferences prefs() {
        return AppUtils.getAppContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as "".
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false; ReaderToolBar reads "guide_activity" this way.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate get
        // sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
