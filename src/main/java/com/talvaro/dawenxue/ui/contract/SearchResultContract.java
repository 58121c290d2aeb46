/*
 * Pairs a search request taking string map parameters with a View that receives a
 * SearchResultEntity and a separate completion callback with no arguments.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.SearchResultEntity;

import java.util.Map;

public interface SearchResultContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getSearchInfo(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showSearchResult(SearchResultEntity searchResultEntity);

        void onCompleted();
    }

}
