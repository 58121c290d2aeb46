/*
 * Pairs a search keywords request taking string map parameters with a single View callback for
 * SearchKeywordsInfo, and declares no completion callback.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.SearchKeywordsInfo;

import java.util.Map;

public interface SearchContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getSearchKeywords(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showSearchKeywords(SearchKeywordsInfo searchKeywordsInfo);

    }
}
