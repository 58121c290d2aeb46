/*
 * Shows a paged list of comments for one book inside a pull-to-refresh and load-more layout, with
 * a presenter that fetches each page. Arguments supply the book id, a comment type filter and the
 * book detail. onRefresh asks for page 1 and onLoadMore for the next page, and both send the same
 * filter flags derived from the comment type. The presenter answers through showTopic, which
 * replaces or appends adapter items depending on pageIndex, and through onCompleted, which stops
 * the spinners and shows the empty label. It also works with the hosting BookCommentActivity
 * through its static getInstance, expanding its app bar on scroll and updating its comment count.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.BookCommentEntity;
import com.talvaro.dawenxue.bean.BookDetail;
import com.talvaro.dawenxue.bean.ReplayComment;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.adapter.BookCommentAdapter;
import com.talvaro.dawenxue.ui.contract.BookCommentContract;
import com.talvaro.dawenxue.ui.presenter.BookCommentPresenter;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCommentFragment extends BaseFragment<BookCommentPresenter> implements BookCommentContract.View, OnRefreshListener, OnLoadMoreListener{
    @Bind(R.id.tvCommentEmpty)
    TextView tvCommentEmpty;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    MyRecyclerView mRecyclerview;

    private BookCommentAdapter bookCommentAdapter;
    protected String bookId;
    /**
     * configViews overwrites this default from the arguments; with a missing bundle it becomes "",
     * which maps both filter flags to "-1".
     */
    private String commentType = "CommentAll";
    BookDetail bookDetail = null;

    /**
     * Total comment count reported by the server for the last non-empty page.
     */
    private int total = 0;
    /**
     * Number of comments requested per page.
     */
    private int pageSize = 20;
    /**
     * One-based page number: onRefresh resets it to 1 and onLoadMore increments it before each
     * request.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_book_comment;
    }

    @Override
    public void configViews() {
        // The presenter must exist before the first refresh, because onRefresh and onLoadMore call
        // mPresenter directly.
        initPresenter(new BookCommentPresenter(mContext, this));
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // A missing bundle leaves an empty book id rather than null.
        bookId = null == bundle ? "" : bundle.getString("BookId");
        commentType = null == bundle ? "" : bundle.getString("CommentType");
        bookDetail = null == bundle ? null : (BookDetail) bundle.getParcelable("BookDetail");

        // The adapter starts empty; showTopic fills it once the first page arrives.
        bookCommentAdapter = new BookCommentAdapter(mContext, new ArrayList<>(), bookId, bookDetail);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5),1,
                UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15)));
        mRecyclerview.setAdapter(bookCommentAdapter);
        mRecyclerview.setHasFixedSize(true);
        tvCommentEmpty.setVisibility(View.GONE);
        // Added here and removed in onDestroyView so the listener does not outlive the view.
        mRecyclerview.addOnScrollListener(onScrollListener);
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Once scrolling stops, the app bar is expanded if the first item is fully visible but
            // not every item fits. Example: 20 items with items 0 to 7 fully visible gives
            // lastPosition 8, which differs from 20, so the bar expands; with 5 items all visible,
            // lastPosition 5 equals the count and nothing happens. This needs
            // BookCommentActivity.getInstance() to be non-null.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerview.getLayoutManager();
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition() + 1;

                if (firstPosition == 0 && bookCommentAdapter.getCount() != lastPosition) {
                    BookCommentActivity.getInstance().getAppBarLayout().setExpanded(true, true);
                }

            }
        }

    };

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posting waits until the layout is attached; turning refreshing on then calls onRefresh
        // through the listener set above, which loads the first page.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Spinners are stopped on pause so they do not keep running while the fragment is not
        // visible.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        mRecyclerview.removeOnScrollListener(onScrollListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // "RefreshComment" reloads the list from page 1.
        if (messageEvent.getMessage().equals("RefreshComment")) {
            onRefresh();
        }
    }

    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showTopic(BookCommentEntity bookComment) {
        // A non-empty page records the total and appends its items, and page 1 first clears the
        // old items. An empty page clears the list if it was page 1 and turns load-more off, since
        // no further pages exist; onRefresh turns it back on.
        if (bookComment != null && bookComment.getData() != null && bookComment.getData().size() > 0) {
            setTotal(bookComment.getTotal());
            if (pageIndex <= 1) {
                bookCommentAdapter.clear();
            }
            bookCommentAdapter.addAll(bookComment.getData());
        } else {
            if (pageIndex <= 1) {
                bookCommentAdapter.clear();
            }
            if (swipeToLoadLayout.isLoadingMore()) {
                swipeToLoadLayout.setLoadingMore(false);
            }
            swipeToLoadLayout.setLoadMoreEnabled(false);
        }
        // Here the empty label is only hidden; onCompleted shows it when the list ends up empty.
        if (bookCommentAdapter.getCount() > 0) {
            tvCommentEmpty.setVisibility(View.GONE);
        }
        // Lets the activity update the comment count shown for the tab that is currently selected.
        if (BookCommentActivity.getInstance() != null && BookCommentActivity.getInstance().getViewPager() != null) {
            BookCommentActivity.getInstance().setTvCommentCount(BookCommentActivity.getInstance().getViewPager().getCurrentItem());
        }
    }

    @Override
    public void showReplyComment(List<ReplayComment> replayCommentList) {

    }

    @Override
    public void onCompleted() {
        // Runs after each request and ends whichever spinner is active, whether a refresh or a
        // load-more.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }

        if (bookCommentAdapter.getCount() <= 0) {
            tvCommentEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which an earlier empty page may have turned off.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        Map<String, String> stringStringMap = AbsHashParams.getMap();
        stringStringMap.put("bid", bookId);
        stringStringMap.put("pageSize", pageSize + "");
        // The assignment resets pageIndex to 1 inside the expression, so later load-more calls
        // count from here.
        stringStringMap.put("pageIndex", (pageIndex = 1) + "");
        // CommentAll sends -1 for both flags, CommentDigset sends isDigset 1, CommentAuthor sends
        // isAuthor 1, and any other type sends -1 for both.
        stringStringMap.put("isDigset", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentDigset") ? "1" : "-1");
        stringStringMap.put("isAuthor", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(stringStringMap);
    }

    @Override
    public void onLoadMore() {
        Map<String, String> stringStringMap = AbsHashParams.getMap();
        stringStringMap.put("bid", bookId);
        stringStringMap.put("pageSize", pageSize + "");
        // Pre-increment advances the page before sending: after page 1 is loaded, this requests
        // page 2.
        stringStringMap.put("pageIndex", (++pageIndex) + "");
        stringStringMap.put("isDigset", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentDigset") ? "1" : "-1");
        stringStringMap.put("isAuthor", commentType.equals("CommentAll") ? "-1" : commentType.equals("CommentAuthor") ? "1" : "-1");
        mPresenter.getTopic(stringStringMap);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Before configViews runs, only the field is set and configViews then replaces it from the
     * arguments; after that, the adapter also receives the new detail.
     */
    public void setBookDetail(BookDetail bookDetail) {
        this.bookDetail = bookDetail;
        if (null != bookCommentAdapter) {
            bookCommentAdapter.setBookDetail(bookDetail);
        }
    }
}
