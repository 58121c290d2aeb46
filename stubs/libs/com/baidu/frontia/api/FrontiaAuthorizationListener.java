// Stand-in for Baidu Frontia sign-in (a service not rebuilt here): told how signing in and reading the user ended.
package com.baidu.frontia.api;

import com.baidu.frontia.FrontiaUser;

public interface FrontiaAuthorizationListener {

    interface AuthorizationListener {
        void onSuccess(FrontiaUser user);

        void onFailure(int errorCode, String errorMessage);

        void onCancel();
    }

    interface UserInfoListener {
        void onSuccess(FrontiaUser.FrontiaUserDetail detail);

        void onFailure(int errorCode, String errorMessage);
    }
}
