/*
 * Declares two string map requests, one for the money list and one for user info. The View has one
 * typed callback for each, taking RechargeInfo and UserInfo, and declares no completion call.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.RechargeInfo;
import com.talvaro.dawenxue.bean.UserInfo;

import java.util.Map;

public interface RechargeContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getMoneyList(Map<String,String> requestBody);

        void getUserInfo(Map<String,String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showMoneyList(RechargeInfo rechargeInfo);

        void showUserInfo(UserInfo userInfo);
    }


}
