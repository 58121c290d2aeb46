/*
 * Pairs one request for user consume data, taking a string map, with a View callback that receives
 * a UserConsumeInfo.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.UserConsumeInfo;

import java.util.Map;

public interface UserConsumeDialogContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getUserConsumeData(Map<String, String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showUserConsumeInfo(UserConsumeInfo userConsumeInfo);
    }

}
