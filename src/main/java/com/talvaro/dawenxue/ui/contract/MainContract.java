/*
 * Declares a bookshelf sync that takes no parameters and a login taking account, password and type
 * as plain strings rather than a map, each with its own View callback.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;

public interface MainContract {

    interface Presenter extends BaseContract.BasePresenter {

        void syncBookShelf();

        void login(String account,String pwd,String type);
    }

    interface View extends BaseContract.BaseView {

        void syncBookShelfCompleted();

        void loginSuccess();

    }
}
