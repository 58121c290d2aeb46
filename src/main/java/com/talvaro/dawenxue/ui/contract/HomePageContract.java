/*
 * Pairs a navigation list request, parameterised by a string map, with a View that accepts a
 * NavListEntity and a completion call with no arguments.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.NavListEntity;

import java.util.Map;

public interface HomePageContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getNavList(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showNavList(NavListEntity navListEntity);

        void onCompleted();
    }

}
