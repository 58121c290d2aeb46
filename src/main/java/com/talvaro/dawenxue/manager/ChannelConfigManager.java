/*
 * Provides the channel id, read once from the manifest meta-data "CHANNEL" and kept in memory
 * afterwards. "1001" is used when the entry or the package lookup is missing.
 */
package com.talvaro.dawenxue.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talvaro.dawenxue.utils.AppUtils;

/**
 * 渠道号：清单 meta-data "CHANNEL"，没有时为 "1001"
 */
public class ChannelConfigManager {

    private String mChannelId;

    private static class ChannelConfigManagerHolder {
        private final static ChannelConfigManager instance = new ChannelConfigManager();
    }

    public static ChannelConfigManager getInstance() {
        return ChannelConfigManagerHolder.instance;
    }

    public String getChannelId() {
        if (mChannelId == null) {
            // The default is set before the lookup, so an exception or absent meta-data leaves
            // "1001". Because mChannelId is then non-null, the lookup is never retried.
            mChannelId = "1001";
            try {
                Context context = AppUtils.getAppContext();
                Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (meta != null && meta.get("CHANNEL") != null) {
                    // The meta-data value may be stored as a number rather than text, so it is
                    // read as an Object and turned into a string.
                    mChannelId = String.valueOf(meta.get("CHANNEL"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 用默认渠道号
            }
        }
        return mChannelId;
    }
}
