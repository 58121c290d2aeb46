/*
 * Singleton over the "dawenxue_read" preferences file; it inherits every getter and setter of
 * SharedPreferencesUtil and differs only in the file name.
 */
package com.talvaro.dawenxue.utils;

/**
 * 阅读器自己的设置（单独的文件）
 */
public class ReadSharedPreferencesUtil extends SharedPreferencesUtil {

    private static ReadSharedPreferencesUtil sInstance;

    private ReadSharedPreferencesUtil() {
        super("dawenxue_read");
    }

    /**
     * Has its own sInstance, separate from the base class's; synchronized so concurrent first
     * calls create a single instance.
     */
    public static synchronized ReadSharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ReadSharedPreferencesUtil();
        }
        return sInstance;
    }
}
