/*
 * Keeps the application Context captured by init and builds helpers on it: checking whether a
 * package is installed, launching it, opening its store page, and switching an Activity to
 * immersive fullscreen. getAppContext, getAssets and openApp depend on init having run, since
 * sContext is null before that.
 */
package com.talvaro.dawenxue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.View;

public class AppUtils {

    private static Context sContext;

    /**
     * 由 ReaderApplication.onCreate 调用一次
     */
    public static void init(Context context) {
        // Storing the application context rather than the caller's keeps this static field from
        // holding an Activity.
        sContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static AssetManager getAssets() {
        return sContext.getAssets();
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flag 0 requests no extra info; only NameNotFoundException is read as "not
            // installed".
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(String packageName) {
        // Null when the package is absent or has no launcher activity, in which case nothing is
        // started.
        Intent intent = sContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK is required because the start comes from the application context, not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);
        }
    }

    /**
     * 打开应用市场下载
     */
    public static void downLoadApk(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting only when some app resolves the market: URI avoids ActivityNotFoundException on
        // devices without a store.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 隐藏虚拟按键，沉浸式全屏
     */
    public static void hideBottomUIMenu(Activity activity) {
        // IMMERSIVE_STICKY keeps the bars hidden, and a swipe shows them only briefly.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
