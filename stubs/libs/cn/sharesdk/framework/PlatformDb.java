// Stand-in for ShareSDK sign-in (a service not rebuilt here): the signed-in user of a platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final String mPlatformName;
    /**
     * In this stub the values live only in memory; ShareSDK keeps sign-in data saved on the
     * device.
     */
    private final HashMap<String, String> mValues = new HashMap<>();

    PlatformDb(String platformName) {
        mPlatformName = platformName;
    }

    void put(String key, String value) {
        mValues.put(key, value);
    }

    void clear() {
        mValues.clear();
    }

    public String get(String key) {
        return mValues.get(key);
    }

    public String getUserId() {
        return get("userID");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getPlatformNname() {
        return mPlatformName;
    }
}
