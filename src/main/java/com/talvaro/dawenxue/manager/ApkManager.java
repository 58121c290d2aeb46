/*
 * Singleton that reads the app's version name and compares dotted version strings part by part.
 */
package com.talvaro.dawenxue.manager;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkManager {

    private static class ApkManagerHolder {
        private final static ApkManager instance = new ApkManager();
    }

    public static ApkManager getInstance() {
        return ApkManagerHolder.instance;
    }

    public String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Falls back to "1.0" both when the package lookup fails and when versionName is null,
            // so callers always get a non-null string.
            return name == null ? "1.0" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "1.0";
        }
    }

    /**
     * 按点分的数字逐段比较
     *
     * @return a 比 b 新时大于 0，相同为 0，旧时小于 0
     */
    public int compareVersion(String a, String b) {
        // split takes a regex, so the dot is escaped; an unescaped "." would match every
        // character.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Returns the raw difference, not -1/0/1. For example, "1.10" against "1.9" gives 10 -
            // 9 = 1, and "2.0" against "1.5" gives 1.
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * A missing part counts as 0, so "1.0" equals "1". A non-numeric part such as "beta" also
     * counts as 0.
     */
    private int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
