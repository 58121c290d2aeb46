// Stand-in for ShareSDK sign-in (a service not rebuilt here): showUser signs in a local user of the platform at once.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;

    Platform(String name) {
        mName = name;
        mDb = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return mDb.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.clear();
    }

    /** 本地替身用户：先填好 db，再在主线程回调 onComplete */
    public void showUser(String account) {
        String id = mName.toLowerCase(Locale.US);
        mDb.put("userID", id + "-openid");
        mDb.put("token", id + "-token");
        mDb.put("unionid", id + "-unionid");
        mDb.put("nickname", mName + "用户");
        mDb.put("icon", "");
        mDb.put("gender", "m");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, ACTION_USER_INFOR, new HashMap<String, Object>());
                }
            }
        });
    }
}
