/*
 * Converts dp and sp to pixels, looks up the status bar height, and narrows TabLayout indicators.
 */
package com.talvaro.dawenxue.utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class UIHelper {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5 instead
        // of a truncated 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system dimen cannot be found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 缩短 TabLayout 的指示线：每个 tab 左右各留出 leftDip / rightDip 的边距
     */
    public static void setIndicator(Context context, TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip;
        try {
            // Reads the private "mTabStrip" field by reflection; if the field is missing or
            // inaccessible, the error is logged and the tabs stay unchanged.
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            tabStrip = (LinearLayout) field.get(tabs);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int left = dip2px(context, leftDip);
        int right = dip2px(context, rightDip);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            // Clearing the padding lets the margins alone set the inset.
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives every tab an equal share; the margins then shrink
            // each tab view, and the indicator drawn under it shrinks by left + right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
