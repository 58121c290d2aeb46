// Stand-in for Baidu Frontia sign-in (a service not rebuilt here): hands out the local authorization and storage.
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaStorage;

public class Frontia {

    private static final FrontiaAuthorization AUTHORIZATION = new FrontiaAuthorization();
    private static final FrontiaStorage STORAGE = new FrontiaStorage();

    public static FrontiaAuthorization getAuthorization() {
        return AUTHORIZATION;
    }

    public static FrontiaStorage getStorage() {
        return STORAGE;
    }
}
