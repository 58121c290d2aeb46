/*
 * Declares a request that gets props and one that saves a prop. Their View callbacks take a
 * PropInfo list and a DialogPlus.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.PropInfo;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.List;
import java.util.Map;

public interface RewardAuthorContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getProp(Map<String, String> requestBody);

        /**
         * Takes a DialogPlus beside the parameters, and showSaveProp takes the same type, so one
         * dialog can be passed from the request through to the result callback.
         */
        void saveProp(Map<String, String> requestBody, DialogPlus dialog);
    }

    interface View extends BaseContract.BaseView{

        void showProp(List<PropInfo> propList);

        void showSaveProp(DialogPlus dialog);
    }

}
