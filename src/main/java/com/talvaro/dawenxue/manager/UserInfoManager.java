/*
 * Keeps the logged-in user's profile in shared preferences through one shared instance.
 * saveUserInfo stores the profile from a login response, but first wipes collections and caches
 * when a different user's uid was already stored. clearUserInfo wipes those stores and resets the
 * profile fields to defaults. Both methods end by posting a "BookShelf" MessageEvent on the
 * default EventBus so that subscribers can refresh.
 */
package com.talvaro.dawenxue.manager;

import android.text.TextUtils;

import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class UserInfoManager {

    private UserInfoManager() {

    }

    /**
     * 获取单例
     */
    public static UserInfoManager getInstance() {
        return LoginManagerHolder.instance;
    }

    /**
     * Holder idiom: the instance is created only when this nested class is first touched from
     * getInstance, and JVM class initialization ensures that creation happens once, even across
     * threads.
     */
    private static class LoginManagerHolder {
        private final static UserInfoManager instance = new UserInfoManager();
    }

    public void saveUserInfo(UserInfoEntity userInfo) {
        // Local data is wiped only when a uid is already stored and differs from the incoming one.
        // On a first login (empty stored uid) or a repeat login by the same user, collections and
        // caches are kept. This check must run before uid is overwritten below.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("uid"))
                && !SharedPreferencesUtil.getInstance().getString("uid").equals(userInfo.getData().getUid())) {
            CollectionsManager.getInstance().clear();
            CacheManager.getInstance().clearBookContent();
            CacheManager.getInstance().clearCache(true, true);
        }

        SharedPreferencesUtil.getInstance().putBoolean("IS_NEW_VERSION", false);
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", true);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", userInfo.getData().isGender());
        SharedPreferencesUtil.getInstance().putString("nickName", userInfo.getData().getNickName());
        SharedPreferencesUtil.getInstance().putString("uid", userInfo.getData().getUid());
        SharedPreferencesUtil.getInstance().putString("avatar", userInfo.getData().getAvatar());
        SharedPreferencesUtil.getInstance().putString("account", userInfo.getData().getAccount());
        SharedPreferencesUtil.getInstance().putString("phone", userInfo.getData().getMob());
        SharedPreferencesUtil.getInstance().putString("token", userInfo.getToken());
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
    }

    public void clearUserInfo() {
        CollectionsManager.getInstance().clear();
        CacheManager.getInstance().clearBookContent();
        CacheManager.getInstance().clearCache(true, true);

        SharedPreferencesUtil.getInstance().putBoolean("isShowActivityTips", true);
        SharedPreferencesUtil.getInstance().putBoolean("isShowActivityLoginTips", true);
        SharedPreferencesUtil.getInstance().putBoolean("IS_NEW_VERSION", false);
        // The guide flag goes back to false here, whereas saveUserInfo sets it to true.
        SharedPreferencesUtil.getInstance().putBoolean("guide_activity", false);
        SharedPreferencesUtil.getInstance().putBoolean("Gender", false);
        SharedPreferencesUtil.getInstance().putString("nickName", "");
        SharedPreferencesUtil.getInstance().putString("avatar", "");
        SharedPreferencesUtil.getInstance().putString("account", "");
        SharedPreferencesUtil.getInstance().putString("phone", "");
        SharedPreferencesUtil.getInstance().putString("token", "");
        SharedPreferencesUtil.getInstance().putString("platformName", "");
        SharedPreferencesUtil.getInstance().putString("preference", "");
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
    }
}
