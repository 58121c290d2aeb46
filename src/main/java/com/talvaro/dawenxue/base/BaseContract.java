/*
 * Minimal contracts: presenters can drop their subscriptions, and views can show and hide loading.
 */
package com.talvaro.dawenxue.base;

public interface BaseContract {

    interface BasePresenter {

        void unSubscribe();
    }

    interface BaseView {

        void showLoading();

        void hideLoading();
    }
}
