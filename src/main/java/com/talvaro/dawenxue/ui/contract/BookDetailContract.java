/*
 * Pairs Presenter requests for book info, table of contents and bookcase add or remove, each
 * taking a string map, with a View that accepts BookDetail and BookChapters results.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookDetail;

import java.util.Map;

public interface BookDetailContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getBookInfo(Map<String,String> requestBody);

        void getBookToc(Map<String,String> requestBody);

        void addBookCase(Map<String,String> requestBody);

        void delBookCase(Map<String,String> requestBody);

        /**
         * Has the same parameter type as getBookToc, and the View declares only showBookToc for
         * chapter results, so that one typed callback is available to both contents requests.
         */
        void getBookToc2(Map<String,String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showBookDetail(BookDetail bookDetail);

        void showBookToc(BookChapters bookChapters);

        void onCompleted();
    }

}
