/*
 * Pairs a ranking request, parameterised by a string map, with View callbacks for its entity, a
 * generic onSuccess, and onComplete, which is spelled without the trailing d used in the other
 * contracts.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.RankListInfoEntity;

import java.util.Map;

public interface RanklistContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getTopList(Map<String,String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void getTopList(RankListInfoEntity rankListInfoEntity);

        <T> void onSuccess(T o,int i);

        void onComplete();
    }

}
