/*
 * Declares seventeen account requests, covering verification codes, login variants, binding,
 * profile edits, passwords and an avatar upload. The View receives every outcome through just two
 * callbacks that take int codes.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;

import java.util.Map;

import okhttp3.MultipartBody;

public interface UserInfoContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getVerifyCode(Map<String, String> requestBody);

        void register(Map<String, String> requestBody);

        void login(Map<String, String> requestBody);

        void checkBind(Map<String, String> requestBody);

        void bindAccount(Map<String, String> requestBody);

        void bindPhone(Map<String, String> requestBody);

        void thirdLogin(Map<String, String> requestBody);

        void firstLogin(Map<String, String> requestBody);

        void SetPreference(Map<String, String> requestBody);

        void getActivityStatus(Map<String, String> requestBody);

        void verigyLogin(Map<String, String> requestBody);

        void getUserInfo(Map<String, String> requestBody);

        void editUserInfo(Map<String, String> requestBody);

        void findPassWord(Map<String, String> requestBody);

        void changePassword(Map<String, String> requestBody);

        void cancelMonthlyPay(Map<String, String> requestBody);

        /**
         * Only this request takes a second argument: an OkHttp MultipartBody.Part passed beside
         * the string map fields.
         */
        void uploadAvatar(Map<String, String> requestBody, MultipartBody.Part part);
    }

    /**
     * onSuccess is generic in T, so an implementation must rely on status or a runtime check to
     * know what it got. onFailStatus takes two ints and no message.
     */
    interface View extends BaseContract.BaseView{

        <T> void onSuccess(T o, int status);

        void onFailStatus(int status,int state);
    }


}
