/*
 * Screen helpers that read from the application context: dp-to-pixel conversion, the full display
 * size, and the width and height from the display metrics.
 */
package com.talvaro.dawenxue.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    public static int dpToPxInt(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dp * AppUtils.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕真实尺寸（含虚拟按键）
     */
    public static void getScreenSize(Point size) {
        WindowManager wm = (WindowManager) AppUtils.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // getRealSize exists only from API 17. Older devices use getSize, which leaves out areas
        // such as the navigation bar, so the result goes into the caller's Point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }
    }

    public static int getScreenWidth() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppUtils.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
