/*
 * Declares three sign requests taking string maps, with a single View callback that takes a
 * SignInfoEntity and a status.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.SignInfoEntity;

import java.util.Map;

public interface SignContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getSignList(Map<String, String> requestBody);

        void doSign(Map<String, String> requestBody);

        void getTodaySign(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        /**
         * This is the only View method declared here, so the status int is what can tell the
         * results of the three requests apart.
         */
        void onSuccess(SignInfoEntity signInfoEntity, int status);

    }
}
