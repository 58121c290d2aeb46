/*
 * Declares the Presenter and View pair for book comments, with each Presenter request taking its
 * parameters as a string map. The View accepts a BookCommentEntity, a list of ReplayComment, or a
 * bare completion call.
 */
package com.talvaro.dawenxue.ui.contract;

import com.talvaro.dawenxue.base.BaseContract;
import com.talvaro.dawenxue.bean.BookCommentEntity;
import com.talvaro.dawenxue.bean.ReplayComment;

import java.util.List;
import java.util.Map;

public interface BookCommentContract {

    interface Presenter extends BaseContract.BasePresenter{

        void getTopic(Map<String,String> requestBody);

        void getReply(Map<String,String> requestBody);

        void addTopic(Map<String,String> requestBody);

        void addReplyComment(Map<String,String> requestBody);
    }

    interface View extends BaseContract.BaseView{

        void showTopic(BookCommentEntity bookCommentEntity);

        void showReplyComment(List<ReplayComment> replayComment);

        /**
         * Takes no arguments, so it can mark an end point but carries no data or error.
         */
        void onCompleted();
    }
}
