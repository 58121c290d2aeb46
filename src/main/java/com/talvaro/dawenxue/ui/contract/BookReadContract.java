/*
 * Declares a contract that pairs a Presenter interface with a View interface, extending
 * BaseContract's presenter and view types. Every Presenter method takes a map of string request
 * fields and returns void. The View methods receive book, chapter, user, prop and recharge beans,
 * flags, or nothing.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.BookChapters;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.ChapterRead;
import com.talvaro.dawenxue.bean.LoginTipInfo;
import com.talvaro.dawenxue.bean.PropInfo;
import com.talvaro.dawenxue.bean.RechargeInfo;
import com.talvaro.dawenxue.bean.UserInfo;

import java.util.List;
import java.util.Map;

public interface BookReadContract {

    interface Presenter extends BaseContract.BasePresenter {

        void getBookInfo(Map<String, String> requestBody);

        void getBookToc(Map<String, String> requestBody);

        void addBookCase(Map<String, String> requestBody);

        void delBookCase(Map<String, String> requestBody);

        /**
         * The only presenter method with more than the request map: it adds two boolean flags,
         * whose effect this interface does not set.
         */
        void getChapterRead(Map<String,String> requestBody,boolean showLoading,boolean isOpen);

        void freelyReadChapter(Map<String, String> requestBody);

        void buyChapterRead(Map<String, String> requestBody);

        void getUserInfo(Map<String, String> requestBody);

        void buyChapter(Map<String, String> requestBody);

        void isAutoSubscribe(Map<String, String> requestBody);

        void autoSubscribe(Map<String, String> requestBody);

        void loginTip(Map<String, String> requestBody);

        void getProp(Map<String, String> requestBody);

        void getMoneyList(Map<String, String> requestBody);


    }
    interface View extends BaseContract.BaseView {

        void showBookDetail(BookDetail bookDetail);

        void showBookToc(BookChapters bookChapters);

        /**
         * Receives the chapter together with a boolean flag and a delay given in milliseconds as a
         * long.
         */
        void showChapterRead(ChapterRead chapterRead,boolean isDirectlyShowing,long delayMillis);

        void showFreelyReadChapter();

        void showBuyChapterRead(ChapterRead chapterRead);

        void showUserInfo(UserInfo userInfo);

        void showBuyChapter();

        /**
         * Takes no arguments, so no failure detail passes to the view through this call.
         */
        void showBuyChapterFail();

        void showIsAutoSubscribe(boolean isAutoSubscribe);

        void showLoginTip(LoginTipInfo loginTipInfo);

        /**
         * The only view method that takes a list, here of PropInfo entries.
         */
        void showProp(List<PropInfo> propList);

        void showMoneyList(RechargeInfo rechargeInfo);
    }
}
