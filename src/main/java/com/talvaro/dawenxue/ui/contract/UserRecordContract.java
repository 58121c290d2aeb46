/*
 * Declares getPayRecord, getSubRecord, getAutoSubRecord and delAutoSubRecord, each taking a string
 * map. The View has one generic callback whose status int must tell their results apart.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;

import java.util.Map;

public interface UserRecordContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getPayRecord(Map<String, String> requestBody);

        void getSubRecord(Map<String, String> requestBody);

        void getAutoSubRecord(Map<String, String> requestBody);

        void delAutoSubRecord(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        <T> void onSuccess(T o, int status);

    }
}
