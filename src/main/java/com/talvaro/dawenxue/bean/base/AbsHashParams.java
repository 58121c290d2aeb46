/*
 * Builds the common parameters sent with each request. Every call returns a new HashMap, so a
 * caller can add its own entries without affecting other requests.
 */
package com.talvaro.dawenxue.bean.base;

import com.talvaro.dawenxue.ReaderApplication;
import com.talvaro.dawenxue.manager.ApkManager;
import com.talvaro.dawenxue.manager.ChannelConfigManager;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.utils.MD5Utils;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求都带的公共参数
 */
public class AbsHashParams {

    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The MAC address may be null; device_id then falls back to the MD5 of "test". Every such
        // device therefore shares one id.
        String mac = ReaderApplication.getsInstance().getMac();
        // Before login there is no stored uid or token, so these are sent as "0" and an empty
        // string.
        map.put("uid", SharedPreferencesUtil.getInstance().getString("uid", "0"));
        map.put("token", SharedPreferencesUtil.getInstance().getString("token", ""));
        map.put("device_id", MD5Utils.getMD5String(mac != null ? mac : "test"));
        map.put("channel_id", ChannelConfigManager.getInstance().getChannelId());
        map.put("client_ver", ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        map.put("platform", "Android");
        return map;
    }
}
