/*
 * Shows a paged list of books for one category and filter set, with pull-to-refresh and load-more.
 * onRefresh resets to page 1 and onLoadMore moves to the next page, and both call filter, which
 * sends every filter field and the page to ClassifyListPresenter. The presenter answers through
 * showFilter, which replaces or extends the adapter, toggles the empty view and decides whether
 * more pages can load. initData takes type, order and channelId from the arguments, and each
 * setter changes one filter and starts a new refresh.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.ClassifyBookInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.adapter.ClassifyBookListAdapter;
import com.talvaro.dawenxue.ui.contract.ClassifyListContract;
import com.talvaro.dawenxue.ui.presenter.ClassifyListPresenter;
import com.talvaro.dawenxue.utils.NetworkUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.Map;

public class ClassifyListFragment extends BaseFragment<ClassifyListPresenter> implements
        ClassifyListContract.View, OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_target)
    MyRecyclerView myRecyclerView;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.empty_layout)
    View emptyLayout;

    /**
     * Pages are numbered from 1, and showFilter also uses pageSize to decide whether load-more
     * stays on.
     */
    private int pageSize = 20, pageIndex = 1;
    private ClassifyBookListAdapter classifyBookListAdapter;
    private int type = 0;
    private int order = 0;
    private int channelId = 1;
    private int length = 0;
    private int state = 0;
    /**
     * filter sends these defaults until initData or a setter replaces them.
     */
    private int vip = -1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify_list;
    }

    @Override
    public void configViews() {
        initPresenter(new ClassifyListPresenter(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.color_e3e3e3), UIHelper.dip2px(getActivity(), 1), 0, 0));
        myRecyclerView.setLayoutManager(linearLayoutManager);
        myRecyclerView.setHasFixedSize(true);
        classifyBookListAdapter = new ClassifyBookListAdapter(getActivity());
        myRecyclerView.setAdapter(classifyBookListAdapter);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
            order = bundle.getInt("order", 0);
            // A missing key falls back to the default above, and with no arguments at all every
            // field keeps its default.
            channelId = bundle.getInt("channelId", 1);
        }
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        classifyBookListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The book id travels as a string under the key BookId.
                bundle.putString("BookId", String.valueOf(classifyBookListAdapter.getItem(position).getId()));
                mContext.baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from page 1, which makes showFilter clear the old items.
        pageIndex = 1;
        filter();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is sent, so after two loads pageIndex is 3.
        pageIndex++;
        filter();
    }

    /**
     * Showing the refresh indicator triggers the refresh listener, which restarts at page 1 with
     * the new value. With no network or unbound views, only the field changes.
     */
    public void setType(int type) {
        this.type = type;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    public void setLength(int length) {
        this.length = length;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    public void setState(int state) {
        this.state = state;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    public void setVip(int vip) {
        this.vip = vip;
        if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    /**
     * Every request carries all eight parameters as strings, and the channel key is the lower-case
     * channelid. With the defaults, the first refresh sends order 0, type 0, length 0, state 0,
     * vip -1, channelid 1, pageSize 20 and pageIndex 1.
     */
    public void filter() {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("order", String.valueOf(order));
        map.put("type", String.valueOf(type));
        map.put("length", String.valueOf(length));
        map.put("state", String.valueOf(state));
        map.put("vip", String.valueOf(vip));
        map.put("channelid", String.valueOf(channelId));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.filter(map);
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
    public void showFilter(ClassifyBookInfoEntity data) {
        // The indicators stop first, whatever the response holds.
        onCompleted();
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            // Page 1 replaces the list and later pages append to it. An empty or null response
            // clears only on page 1, so an empty later page keeps what is already shown.
            if (pageIndex == 1) {
                classifyBookListAdapter.clear();
            }
            classifyBookListAdapter.addAll(data.getData());
        } else {
            if (pageIndex == 1) {
                classifyBookListAdapter.clear();
            }
        }
        emptyLayout.setVisibility(classifyBookListAdapter != null && classifyBookListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        // Load-more stays on only when a full page came back: with pageSize 20, a page of 20 items
        // keeps it on and a page of 13 turns it off.
        swipeToLoadLayout.setLoadMoreEnabled(data != null && data.getData() != null && data.getData().size() >= pageSize);
    }

    @Override
    public void onCompleted() {
        // Stops whichever indicator is running, so the same method serves refresh and load-more.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
