/*
 * Runs a paged keyword search and lists the results beside a second list of related books passed
 * in through the arguments. A query starts from setKeywords or from the posted refresh in
 * bindEvent. getSearch packs the keywords, type and current page into a parameter map for the
 * presenter, which answers through showSearchResult or onCompleted. pageIndex is shared state: a
 * new query resets it to 1, onLoadMore increments it, and it decides whether incoming results
 * replace or extend the list. checkData then switches between the list and the empty layout and
 * ends the loading animation.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.SearchRecommendBookInfo;
import com.talvaro.dawenxue.bean.SearchResultEntity;
import com.talvaro.dawenxue.bean.SearchResultInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.adapter.SearchResultAdapter;
import com.talvaro.dawenxue.ui.adapter.SearchSameBookAdapter;
import com.talvaro.dawenxue.ui.contract.SearchResultContract;
import com.talvaro.dawenxue.ui.presenter.SearchResultPresenter;
import com.talvaro.dawenxue.utils.AppUtils;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

/**
 * @decs: 搜索结果Fragment
 */
public class SearchResultFragment extends BaseFragment<SearchResultPresenter> implements SearchResultContract.View, OnLoadMoreListener {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    MyRecyclerView mRecyclerView;
    @Bind(R.id.tvJudgeView)
    TextView mTvJudgeView;

    @Bind(R.id.recycler_view)
    MyRecyclerView sameBookRecyclerView;
    @Bind(R.id.none_layout)
    View noneLayout;
    @Bind(R.id.loading_iv)
    ImageView loading;
    @Bind(R.id.tv_loading)
    View tvLoading;

    /**
     * Frame animation behind the loading image; configViews starts it, and checkData or a tap on
     * the loading text stops it.
     */
    private AnimationDrawable animationDrawable;

    private SearchResultAdapter searchResultAdapter;
    private SearchSameBookAdapter sameBookAdapter;
    private String keywords;
    /**
     * Page size sent to the server; it is also the threshold for enabling load-more, since a full
     * page of 20 suggests more rows may follow.
     */
    private int pageSize = 20;
    /**
     * One-based page number of the next request; showSearchResult also reads it to decide between
     * replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * Search type sent as the "type" parameter; it is 0 when the arguments carry none.
     */
    private int type = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_result;
    }


    @Override
    public void configViews() {
        initPresenter(new SearchResultPresenter(this));

        searchResultAdapter = new SearchResultAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.color_e5e5e5), 1, 0, 0));
        mRecyclerView.setAdapter(searchResultAdapter);
        mRecyclerView.setHasFixedSize(true);

        sameBookAdapter = new SearchSameBookAdapter(getActivity());
        sameBookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        sameBookRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.color_e5e5e5), 1, 0, 0));
        sameBookRecyclerView.setAdapter(sameBookAdapter);
        sameBookRecyclerView.setHasFixedSize(true);


        // The background must be set before getBackground is cast to AnimationDrawable, otherwise
        // the cast would apply to whatever background the view had before.
        loading.setBackgroundResource(R.drawable.loading);
        animationDrawable = (AnimationDrawable) loading.getBackground();
        animationDrawable.start();

        // Tapping the loading text lets the user dismiss the indicator before results arrive.
        tvLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLoading.setVisibility(View.GONE);
                animationDrawable.stop();
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            keywords = bundle.getString("keywords");
            // Stores the keywords and type and immediately requests page 1.
            setKeywords(keywords, type);

            // Related books are shown as given; a missing list leaves that adapter empty.
            ArrayList<SearchRecommendBookInfo> mList = getArguments().getParcelableArrayList("book");
            if (mList != null) {
                sameBookAdapter.addAll(mList);
            }

        }

    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Load-more stays off until a response returns a full page.
        swipeToLoadLayout.setLoadMoreEnabled(false);

        // Posting defers the request until the layout has finished its current work; pageIndex is
        // reset first, so this always asks for page 1.
        swipeToLoadLayout.post(new Runnable() {  //刷新
            @Override
            public void run() {
                pageIndex = 1;
                getSearch();
            }
        });

        searchResultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() { //书籍详情
            @Override
            public void onItemClick(int position) {
                SearchResultInfo bookInfo = searchResultAdapter.getItem(position);
                if (bookInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookInfo.getId());
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });

        sameBookAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() { //同类别
            @Override
            public void onItemClick(int position) {
                SearchRecommendBookInfo bookInfo = sameBookAdapter.getItem(position);
                if (bookInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", bookInfo.getId());
                    mContext.baseStartActivity(BookDetailActivity.class, bundle, false);
                }
            }
        });

        // onResume sets this label from the installed check, so comparing it against the
        // installed-state text decides whether to launch the external app or download it.
        mTvJudgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(mTvJudgeView.getText().toString().trim(), "打开悠空网APP")) {
                    AppUtils.openApp("com.yokong.reader");
                } else {
                    AppUtils.downLoadApk(mContext, "com.yokong.reader");
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so the label reflects an app that was installed or
        // removed while this screen was in the background.
        if (AppUtils.checkApkExist(mContext, "com.yokong.reader")) { //判断是否安装
            mTvJudgeView.setText("打开悠空网APP");
        } else {
            mTvJudgeView.setText("下载悠空网APP");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears a pending load-more spinner so it is not still spinning when the user returns.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Public entry point for a new query. Resetting pageIndex to 1 makes the next response replace
     * the current list instead of appending to it.
     */
    public void setKeywords(String mKeywords, int mType) {
        keywords = mKeywords;
        type = mType;
        this.pageIndex = 1;
        getSearch();
    }


    public void getSearch() {
        // With null or empty keywords no request is sent and the list stays as it is.
        if (!TextUtils.isEmpty(keywords)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("content", keywords);
            maps.put("type", String.valueOf(type));
            // Labels are always sent empty.
            maps.put("labels", "");
            maps.put("pageSize", String.valueOf(pageSize));
            maps.put("page", String.valueOf(pageIndex));
            mPresenter.getSearchInfo(maps);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so from page 1 the next call asks for page 2, and
        // its rows are appended because pageIndex is then above 1.
        pageIndex++;
        getSearch();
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
    public void showSearchResult(SearchResultEntity searchResultEntity) {
        // The load-more spinner stops first, whatever the response holds.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        if (searchResultEntity != null) {
            // Page 1 replaces the list; later pages are appended to it.
            if (pageIndex <= 1) {
                searchResultAdapter.clear();
            }
            if (searchResultEntity.getData() != null && searchResultEntity.getData().size() > 0) {
                // The adapter gets the current keywords before the rows are added, for use when
                // binding them.
                searchResultAdapter.setSearchKeywords(keywords);
                searchResultAdapter.addAll(searchResultEntity.getData());
            }
            // Example: with pageSize 20, a response of 20 rows enables load-more, while 7 rows or
            // a null list disables it and ends paging.
            swipeToLoadLayout.setLoadMoreEnabled(searchResultEntity.getData() != null && searchResultEntity.getData().size() >= pageSize);
        }
        // This runs even for a null entity, so the empty layout shows if nothing has loaded.
        checkData();
    }

    @Override
    public void onCompleted() {
        // Clears the load-more spinner and refreshes the list-or-empty state when a request
        // finishes.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        checkData();
    }


    public void checkData() {
        // An empty adapter hides the whole swipe layout, list included, and shows the empty layout
        // instead.
        if (searchResultAdapter.getItemCount() <= 0) {
            swipeToLoadLayout.setVisibility(View.GONE);
            noneLayout.setVisibility(View.VISIBLE);
        } else {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            noneLayout.setVisibility(View.GONE);
        }

        // Every outcome ends the loading indicator; the animation is stopped only if it is still
        // running.
        tvLoading.setVisibility(View.GONE);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }
}
