/*
 * Declares bookshelf list and delete requests taking string maps, plus one generic View callback.
 * Because the outer type is a class, the nested interfaces need their public modifiers to be
 * visible outside the package.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;

import java.util.Map;

public class RecommendContract {

    public interface Presenter extends BaseContract.BasePresenter {

        void getBookShelfList(Map<String, String> requestBody);

        void deleteBook(Map<String, String> requestBody);
    }

    public interface View extends BaseContract.BaseView {

        <T> void showBookShelfList(T t,int i);
    }



}
