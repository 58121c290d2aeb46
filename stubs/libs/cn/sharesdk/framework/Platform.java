// Stand-in for ShareSDK sign-in and sharing (a service not rebuilt here): showUser signs in a local user of the
// platform at once; share sends nothing and reports it done.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Locale;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    /** 要分享的标题、文字、链接和图片地址 */
    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mUrl;
        private String mImageUrl;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }
    }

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
        // Always true in this stub; ShareSDK reports whether the platform's app is installed on
        // the device.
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
        complete(ACTION_USER_INFOR);
    }

    /** 本地替身：什么也不发送，在主线程回调 onComplete */
    public void share(ShareParams params) {
        // This stub sends nothing and never calls onError or onCancel; ShareSDK hands the content
        // to the platform and reports the real outcome.
        complete(ACTION_SHARE);
    }

    private void complete(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, new HashMap<String, Object>());
                }
            }
        });
    }
}
