/*
 * Pairs a filter request, whose criteria arrive as a string map, with a View that takes a
 * ClassifyBookInfoEntity and a completion call carrying no data.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.ClassifyBookInfoEntity;

import java.util.Map;

public interface ClassifyListContract {

    interface Presenter extends BaseContract.BasePresenter{

        void filter(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showFilter(ClassifyBookInfoEntity classifyBookInfoEntity);

        void onCompleted();
    }
}
