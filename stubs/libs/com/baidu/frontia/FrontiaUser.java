// Stand-in for Baidu Frontia sign-in (a service not rebuilt here): a signed-in user and its details.
package com.baidu.frontia;

public class FrontiaUser {

    private final String mId;
    private final String mAccessToken;
    private final FrontiaUserDetail mDetail;

    public FrontiaUser(String id, String accessToken, String name) {
        mId = id;
        mAccessToken = accessToken;
        mDetail = new FrontiaUserDetail(name);
    }

    public String getId() {
        return mId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public FrontiaUserDetail getDetail() {
        return mDetail;
    }

    public static class FrontiaUserDetail {

        public enum Sex { MAN, WOMAN }

        private final String mName;

        FrontiaUserDetail(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        public Sex getSex() {
            // Fixed in this stub, so every user reads as MAN, where Frontia gives the sex reported
            // by the sign-in service.
            return Sex.MAN;
        }

        public String getHeadUrl() {
            return "";
        }
    }
}
