package com.talvaro.dawenxue.manager;

import android.view.View;

/**
 * 阅读背景色：0 默认 1 经典 2 绿 3 粉 4 黄 5 清新 6 天空 7 天蓝 8 夜间
 */
public class ThemeManager {

    private static final int[] COLORS = {0xFFF7F4EE, 0xFFE3E1DC, 0xFFCCE8CF, 0xFFF8E1E4, 0xFFF4EACB,
            0xFFE1F1E8, 0xFFDCE8F3, 0xFFCDE0F2, 0xFF1E1F22};

    public static void setReaderTheme(int theme, View view) {
        if (view != null) {
            view.setBackgroundColor(COLORS[theme >= 0 && theme < COLORS.length ? theme : 0]);
        }
    }
}
