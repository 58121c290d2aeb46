/*
 * Keeps a static reference to the Application, set in onCreate, where it also calls AppUtils.init
 * so later code has an app context; getMac reads the Wi-Fi MAC address.
 */
package com.talvaro.dawenxue;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.talvaro.dawenxue.utils.AppUtils;

public class ReaderApplication extends Application {

    private static ReaderApplication sInstance;

    public static ReaderApplication getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppUtils.init(this);
    }

    /**
     * 设备的 MAC 地址，用作设备标识；取不到时为 null
     */
    public String getMac() {
        // Any exception during the lookup, such as a null WifiManager or null connection info,
        // makes the method return null instead of throwing.
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
