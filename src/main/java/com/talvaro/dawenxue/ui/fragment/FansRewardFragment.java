/*
 * A fan list fragment that sets up its list and fetches data through the presenter. configViews
 * wires up a presenter, an adapter in FANS_TYPE_1 mode and the recycler view. Each refresh sends a
 * request built around the inherited bookId.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.FansListAdapter;
import com.talvaro.dawenxue.ui.presenter.FansListPresenter;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.Map;

public class FansRewardFragment extends FansListFragment {


    @Override
    public void configViews() {
        initPresenter(new FansListPresenter(mContext, this));
        // The adapter starts with an empty list, so no rows show until data is supplied to it.
        fansListAdapter = new FansListAdapter(mContext, new ArrayList<>(), FansListAdapter.FANS_TYPE_1);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getSupportActivity()));
        // The divider takes its colour from a resource and is given a 1 and two 15dp values, which
        // are converted to pixels for the current screen density.
        mRecyclerview.addItemDecoration(new DividerDecoration(ContextCompat.getColor(activity, R.color.color_e5e5e5), 1, UIHelper.dip2px(getActivity(),15),UIHelper.dip2px(getActivity(),15)));
        mRecyclerview.setAdapter(fansListAdapter);
        mRecyclerview.setHasFixedSize(true);
        tvRewardEmpty.setVisibility(View.GONE);

    }


    @Override
    public void onRefresh() {
        // Load-more is switched off before each request is sent.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        // The request parameters start from the shared base map, then add the book id and an iType
        // of "0".
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("iType", "0");
        mPresenter.getMoreProp(map);
    }

}
