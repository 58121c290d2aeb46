// Stand-in for Baidu Frontia sign-in (a service not rebuilt here): authorize signs in a local user of the media at once.
package com.baidu.frontia.api;

import android.app.Activity;
import android.content.Intent;

import com.baidu.frontia.FrontiaUser;

import java.util.Locale;

public class FrontiaAuthorization {

    public enum MediaType { BAIDU }

    private FrontiaUser mUser;

    public void authorize(Activity activity, String mediaType, FrontiaAuthorizationListener.AuthorizationListener listener) {
        String id = mediaType.toLowerCase(Locale.US);
        mUser = new FrontiaUser(id + "-openid", id + "-token", mediaType + "用户");
        listener.onSuccess(mUser);
    }

    public void getUserInfo(String mediaType, FrontiaAuthorizationListener.UserInfoListener listener) {
        if (mUser == null) {
            listener.onFailure(-1, "not authorized");
        } else {
            listener.onSuccess(mUser.getDetail());
        }
    }

    /** 授权即刻完成，没有要接的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void clearAuthorizationInfo(String mediaType) {
        mUser = null;
    }
}
