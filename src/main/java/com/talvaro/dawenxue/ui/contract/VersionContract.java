/*
 * Pairs a version check request taking a string map with a View whose onSuccess takes a
 * VersionInfoEntity rather than the generic form used in other contracts.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.VersionInfoEntity;

import java.util.Map;

public interface VersionContract {

    interface Presenter extends BaseContract.BasePresenter{

        void checkVersion(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void onSuccess(VersionInfoEntity versionInfo);
    }

}
