/*
 * Declares one list request taking a string map, with a View that has a typed IndexTui callback
 * and a generic onSuccess.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.IndexTui;

import java.util.Map;

public interface IndexTuiContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getIndexTuiList(Map<String, String> requestBody);
    }

    /**
     * onSuccess is generic in T, so an implementation sees an unknown type and must rely on the
     * int or a runtime check to know what it got.
     */
    interface View extends BaseContract.BaseView{

        void showIndexTuiBean(IndexTui indexTui);

        <T> void onSuccess(T o,int i);

    }
}
