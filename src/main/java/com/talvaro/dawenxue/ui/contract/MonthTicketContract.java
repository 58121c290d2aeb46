/*
 * Pairs a ticket request built from a string map with a View callback that takes no arguments and
 * so carries no result data.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;

import java.util.Map;

public interface MonthTicketContract {

    interface Presenter extends BaseContract.BasePresenter{

        void ticket(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showTicket();

    }
}
