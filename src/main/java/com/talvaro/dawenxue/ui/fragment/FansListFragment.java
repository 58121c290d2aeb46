/*
 * Shows the fans of one book in a pull-to-refresh list. The book id comes from the host activity's
 * "BookId" intent extra, bindEvent triggers a refresh, and onRefresh sends bid and iType through
 * FansListPresenter. The presenter answers through showMoreProp, which replaces the adapter
 * contents, and onCompleted, which stops the spinners and shows the empty-state text when no rows
 * remain.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.FansInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.FansListAdapter;
import com.talvaro.dawenxue.ui.contract.FansListContract;
import com.talvaro.dawenxue.ui.presenter.FansListPresenter;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

/**
 * 粉丝列表
 */
public class FansListFragment extends BaseFragment<FansListPresenter> implements FansListContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Empty-state message; configViews hides it, and only onCompleted makes it visible again, when
     * the adapter holds no items.
     */
    @Bind(R.id.tvRewardEmpty)
    TextView tvRewardEmpty;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.swipe_target)
    MyRecyclerView mRecyclerview;

    FansListAdapter fansListAdapter;


    /**
     * Stays empty unless the intent carries a BookId extra; whatever it holds is sent as the bid
     * parameter.
     */
    String bookId = "";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void configViews() {
        initPresenter(new FansListPresenter(mContext, this));
        // Starts with an empty list; rows arrive later through showMoreProp.
        fansListAdapter = new FansListAdapter(mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_2);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        // Adds a divider in color_e5e5e5 between rows; the two 15dp values are converted to pixels
        // for the screen density before being passed.
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1, UIHelper.dip2px(getActivity(),15),UIHelper.dip2px(getActivity(),15)));
        mRecyclerview.setAdapter(fansListAdapter);
        mRecyclerview.setHasFixedSize(true);
        tvRewardEmpty.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Without the extra, bookId stays the empty string, so the request then sends an empty
        // bid.
        if (getActivity().getIntent().hasExtra("BookId")) {
            bookId = getActivity().getIntent().getStringExtra("BookId");
        }

    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Posting defers the programmatic refresh until the layout's queued work runs, instead of
        // starting it while views are still being bound.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(true);
            }
        });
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
    public void onPause() {
        super.onPause();
        // Each indicator is checked before it is reset, so only one that is active is turned off
        // when the fragment pauses.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    @Override
    public void onRefresh() {
        // Load-more is switched off before the refresh request is built.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("iType", "1");
        mPresenter.getMoreProp(map);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showMoreProp(FansInfoEntity fansInfoEntity) {
        // Clearing first makes a refresh replace rows rather than append; a null or empty response
        // leaves the list empty, and onCompleted then reveals the empty text.
        fansListAdapter.clear();
        if (fansInfoEntity != null && fansInfoEntity.getData() != null && fansInfoEntity.getData().size() > 0) {
            fansListAdapter.addAll(fansInfoEntity.getData());
            tvRewardEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted() {
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
        // Runs after the spinners stop, so a null response and an empty list both end with the
        // empty message visible.
        if (fansListAdapter.getCount() <= 0) {
            tvRewardEmpty.setVisibility(View.VISIBLE);
        }
    }

}
