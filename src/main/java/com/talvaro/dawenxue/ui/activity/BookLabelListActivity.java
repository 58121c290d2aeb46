/*
 * Lists the books for a tag passed in the intent as "tag", loading them page by page as the user
 * pulls up. getSearch bumps pageIndex and hands a parameter map to the presenter, which answers
 * through showSearchResult. That callback clears the list on the first page, appends the rest, and
 * turns load-more on only when a full page came back. configViews must run before initData and
 * bindEvent, because they use the presenter and adapter it creates.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.SearchResultEntity;
import com.talvaro.dawenxue.bean.SearchResultInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.BookLabelListAdapter;
import com.talvaro.dawenxue.ui.contract.SearchResultContract;
import com.talvaro.dawenxue.ui.presenter.SearchResultPresenter;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

public class BookLabelListActivity extends BaseActivity<SearchResultPresenter> implements SearchResultContract.View, OnLoadMoreListener {
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @Bind(R.id.searchTitle)
    TextView searchTitle;

    private BookLabelListAdapter bookLabelListAdapter;
    /**
     * Sent as the page size and reused as the full-page test in showSearchResult, so a reply of
     * fewer than 20 items ends paging.
     */
    private int pageSize = 20;
    /**
     * Starts at 0 and is pre-incremented before each request, so the first request asks for page
     * 1.
     */
    private int pageIndex = 0;

    /**
     * Stays empty unless initData finds a non-empty tag, and getSearch sends nothing while it is
     * empty.
     */
    private String tags = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_label_list);
        if (ReadActivity.getInstance() != null)
            ReadActivity.getInstance().addActivity(this);
    }

    /**
     * One listener serves both header icons and picks the action by view id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_iv: {
                    finish();
                    break;
                }
                case R.id.search_iv: {
                    baseStartActivity(SearchActivity.class, false);
                    break;
                }
            }
        }
    };

    @Override
    public void configViews() {
        // initData calls getSearch, which uses mPresenter, so the presenter has to be set up here
        // first.
        initPresenter(new SearchResultPresenter(this));
        bookLabelListAdapter = new BookLabelListAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(this, R.color.color_e5e5e5), 1, UIHelper.dip2px(this, 0f), UIHelper.dip2px(this, 0f)));
        mRecyclerView.setAdapter(bookLabelListAdapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("tag")) {
            String tags = getIntent().getStringExtra("tag");
            if (!TextUtils.isEmpty(tags)) {
                // The local variable shadows the field, so this.tags is needed to keep the tag for
                // later page requests.
                searchTitle.setText(this.tags = tags);
                getSearch();
            }
        }
    }

    @Override
    public void bindEvent() {
        mSwipeToLoadLayout.setOnLoadMoreListener(this);
        // Paging starts off and is switched on only by showSearchResult once a full page has
        // arrived.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        bookLabelListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // getItem can yield null, so the detail screen opens only for a real item.
                SearchResultInfo searchResultInfo = bookLabelListAdapter.getItem(position);
                if (searchResultInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", searchResultInfo.getId());
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });
        findViewById(R.id.back_iv).setOnClickListener(onClickListener);
        findViewById(R.id.search_iv).setOnClickListener(onClickListener);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void onCompleted() {
        // Stops the pull-up spinner when a request finishes, so the footer does not keep spinning.
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }


    public void getSearch() {
        if (!TextUtils.isEmpty(tags)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("pageSize", pageSize + "");
            // The page advances before the request is sent: 0 becomes 1 on the first call, and 1
            // becomes 2 on the first pull-up.
            maps.put("pageIndex", ++pageIndex + "");
            maps.put("type", "0");
            maps.put("labels", tags);
            maps.put("content", "");
            mPresenter.getSearchInfo(maps);
        }
    }

    @Override
    public void onLoadMore() {
        getSearch();
    }

    @Override
    public void showSearchResult(SearchResultEntity data) {
        if (mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
        if (data != null && data.getData() != null) {
            // Page 1 replaces whatever was listed, and later pages append.
            if (pageIndex <= 1)
                bookLabelListAdapter.clear();
            bookLabelListAdapter.addAll(data.getData());
        }
        // For example, 20 items leave load-more on, while 7 items or a null reply turn it off.
        mSwipeToLoadLayout.setLoadMoreEnabled(data != null && data.getData() != null && data.getData().size() >= pageSize);
    }
}
