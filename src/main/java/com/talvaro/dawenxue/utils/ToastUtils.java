/*
 * Shows short toasts through the application context. showSingleToast keeps the last toast in a
 * static field and cancels it before showing the next, so rapid calls replace each other;
 * showToast lets them queue.
 */
package com.talvaro.dawenxue.utils;

import android.widget.Toast;

public class ToastUtils {

    /**
     * Only showSingleToast sets or cancels this; toasts from showToast are never tracked.
     */
    private static Toast sToast;

    /**
     * 只保留一个 Toast：新的替换正在显示的
     */
    public static void showSingleToast(String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        sToast = Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void showSingleToast(int resId) {
        showSingleToast(AppUtils.getAppContext().getString(resId));
    }

    public static void showToast(String msg) {
        Toast.makeText(AppUtils.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(AppUtils.getAppContext().getString(resId));
    }
}
