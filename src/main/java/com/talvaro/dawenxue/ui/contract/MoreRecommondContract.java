/*
 * Pairs one string map request with View callbacks for a MoreRecommondInfoEntity and a generic
 * onSuccess.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.MoreRecommondInfoEntity;

import java.util.Map;

public interface MoreRecommondContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getMoreRecommondInfo(Map<String,String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        /**
         * Has the same name as the Presenter request but a different parameter, so one class
         * implementing both interfaces would hold two overloads.
         */
        void getMoreRecommondInfo(MoreRecommondInfoEntity recommondInfo);

        <T> void onSuccess(T o,int i);
    }


}
