/*
 * Pairs one string map request, getMoreProp, with a View that receives a FansInfoEntity plus a
 * completion callback without arguments.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.FansInfoEntity;

import java.util.Map;

public interface FansListContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getMoreProp(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showMoreProp(FansInfoEntity fansInfoEntity);

        void onCompleted();
    }

}
