/*
 * Pairs a bookIntegral request taking a string map with a View callback that takes no arguments
 * and carries no result data.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;

import java.util.Map;

public interface StarRatingContract {

    interface Presenter extends BaseContract.BasePresenter{

        void bookIntegral(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showBookIntegral();

    }

}
