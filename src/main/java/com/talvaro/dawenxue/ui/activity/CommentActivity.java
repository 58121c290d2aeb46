/*
 * Shows one book comment and a list of its replies, with a reply box at the bottom. The comment
 * and book id come from the intent. getReply asks the presenter for the first page of replies, and
 * showReplyComment replaces the list contents. The activity requests replies when it opens and
 * again whenever the EventBus message "RefreshCommentReplay" arrives. It can also open the
 * keyboard on start when the caller asks for it.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.BookComment;
import com.talvaro.dawenxue.bean.BookCommentEntity;
import com.talvaro.dawenxue.bean.ReplayComment;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.BookCommentAdapter;
import com.talvaro.dawenxue.ui.adapter.ReplyCommentAdapter;
import com.talvaro.dawenxue.ui.contract.BookCommentContract;
import com.talvaro.dawenxue.ui.presenter.BookCommentPresenter;
import com.talvaro.dawenxue.ui.view.CommentEditView;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一条书评和它的回复，底部回复框
 */
public class CommentActivity extends BaseActivity<BookCommentPresenter> implements BookCommentContract.View {

    /**
     * Book id sent with every reply request and given to the reply box.
     */
    private String mBookId;
    /**
     * Comment read from the intent; configViews and getReply dereference it, so the intent must
     * carry it.
     */
    private BookComment mComment;
    private ReplyCommentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookId = getIntent().getStringExtra("BookId");
        mComment = getIntent().getParcelableExtra("BookComment");
        // Registered here and unregistered in onDestroy so the event handler cannot outlive the
        // activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void configViews() {
        // The presenter must exist before initData calls getReply, which uses mPresenter.
        initPresenter(new BookCommentPresenter(this, this));
        ((TitleLayout) findViewById(R.id.title_layout)).getTitleTv().setText(R.string.text_comment_detail);
        ((TextView) findViewById(R.id.tvNickName)).setText(mComment.getUsername());
        ((TextView) findViewById(R.id.tvTime)).setText(mComment.getPostTime());
        ((TextView) findViewById(R.id.tvComment)).setText(BookCommentAdapter.fromComment(mComment.getContents(), BookCommentAdapter.getImageGetter(this)));
        // The list starts empty; showReplyComment fills it.
        mAdapter = new ReplyCommentAdapter(this, new ArrayList<ReplayComment>());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The edit box is set to reply mode with this comment's id as tid, so what it sends is
        // attached to this comment.
        CommentEditView commentEditView = (CommentEditView) findViewById(R.id.commentEditView);
        commentEditView.setBaseActivity(this);
        commentEditView.setReplay(true);
        commentEditView.setBookId(mBookId);
        commentEditView.setTid(String.valueOf(mComment.getId()));
    }

    @Override
    public void initData() {
        getReply();
        // When the caller sets BOOK_COMMENT_EDIT, the keyboard is requested 200 ms later, posted
        // on the edit view's queue rather than during setup.
        if (getIntent().getBooleanExtra(BookCommentActivity.BOOK_COMMENT_EDIT, false)) {
            findViewById(R.id.commentEditView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftKeyboard();
                }
            }, 200);
        }
    }

    @Override
    public void bindEvent() {

    }

    /**
     * Always asks for page 1 with 20 items; further replies are not requested here.
     */
    private void getReply() {
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", mBookId);
        params.put("tid", String.valueOf(mComment.getId()));
        params.put("pageIndex", "1");
        params.put("pageSize", "20");
        mPresenter.getReply(params);
    }

    /**
     * POSTING mode runs the handler on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // "RefreshCommentReplay" reloads the reply list; other messages are ignored.
        if (messageEvent.getMessage().equals("RefreshCommentReplay")) {
            getReply();
        }
    }

    @Override
    public void showReplyComment(List<ReplayComment> replayComment) {
        // Clears before adding, so each response replaces the list instead of appending.
        mAdapter.clear();
        mAdapter.addAll(replayComment);
    }

    @Override
    public void showTopic(BookCommentEntity bookCommentEntity) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
