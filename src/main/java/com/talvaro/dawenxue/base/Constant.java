/*
 * Holds the folder path for downloaded reading fonts, computed once when the class loads, so
 * AppUtils.getAppContext() must already return a context by then.
 */
package com.talvaro.dawenxue.base;

import com.talvaro.dawenxue.utils.AppUtils;

public class Constant {

    /** 下载的阅读字体 */
    public static final String PATH_FONT = AppUtils.getAppContext().getFilesDir().getPath() + "/font";
}
