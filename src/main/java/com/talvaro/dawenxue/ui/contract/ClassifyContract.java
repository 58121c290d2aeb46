/*
 * Declares a single classification request taking string map parameters, with View callbacks that
 * accept its ClassifyInfo result and a completion call carrying no data.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.ClassifyInfo;

import java.util.Map;

public interface ClassifyContract {

    interface Presenter extends BaseContract.BasePresenter {

        void bookClassInit(Map<String, String> requestBody);


    }

    interface View extends BaseContract.BaseView {

        void showBookClassInit(ClassifyInfo classifyInfo);

        void onCompleted();

    }
}
