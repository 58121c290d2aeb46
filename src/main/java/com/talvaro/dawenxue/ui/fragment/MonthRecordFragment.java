/*
 * Shows a paged list of subscription records, 40 per request, loaded through UserRecordPresenter
 * with type "1". initData asks for page 1, and each pull to load more asks for the next page while
 * pages remain. onSuccess records the server total, clears the list when page 1 arrives and
 * appends the new records. Tapping a record opens ReadActivity at that record's book and chapter
 * ids, and tapping the error view reloads from page 1. Views are bound in onCreateView and unbound
 * in onDestroyView.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.UserRecord;
import com.talvaro.dawenxue.bean.UserRecordEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.adapter.SubscribeRecordAdapter;
import com.talvaro.dawenxue.ui.contract.UserRecordContract;
import com.talvaro.dawenxue.ui.presenter.UserRecordPresenter;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.List;
import java.util.Map;

public class MonthRecordFragment extends BaseFragment<UserRecordPresenter> implements UserRecordContract.View, OnLoadMoreListener {

    /**
     * One-based number of the last requested page. onSuccess reads it to decide whether to replace
     * or append.
     */
    private int pageIndex;
    private SubscribeRecordAdapter subscribeRecordAdapter;
    /**
     * Rebuilt from AbsHashParams.getMap on every request.
     */
    private Map<String, String> map;
    @Bind(R.id.swipe_target)
    MyRecyclerView swipeTarget;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.error_view)
    View errorView;
    /**
     * Record count reported by the last response. It is a double, so total / 40 in onLoadMore
     * divides without truncation.
     */
    private double total;

    @Override
    public int getLayoutResId() {
        // Reuses the week-record layout, which supplies the list, refresh layout, empty view and
        // error view.
        return R.layout.fragment_week_record;
    }

    @Override
    public void configViews() {
        initPresenter(new UserRecordPresenter(this));

        subscribeRecordAdapter = new SubscribeRecordAdapter(getActivity());
        swipeTarget.setAdapter(subscribeRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider takes the narrow divider color, a size of 1 and two 15dp values converted to
        // pixels for the current screen density.
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.common_divider_narrow), 1, UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);

        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);

        emptyTv.setText(R.string.none_sub_record);
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to page 1 makes onSuccess clear the old rows before adding the fresh
                // ones.
                pageIndex = 1;
                getData(pageIndex);
            }
        });
    }

    /**
     * The parameter shadows the field and does not update it, so callers must set the field first
     * (onLoadMore does this with ++pageIndex).
     */
    private void getData(int pageIndex) {
        map = AbsHashParams.getMap();
        map.put("type", "1");
        // Must stay equal to the divisor 40 in onLoadMore, otherwise the page count drifts from
        // what the server returns.
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getSubRecord(map);
    }

    @Override
    public void initData() {
        pageIndex = 1;
        getData(pageIndex);
    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnLoadMoreListener(this);

        subscribeRecordAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Passes the record's bid and cid as "BookId" and "BookCid" for ReadActivity.
                bundle.putString("BookId", subscribeRecordAdapter.getItem(position).getBid());
                bundle.putString("BookCid", subscribeRecordAdapter.getItem(position).getCid());
                mContext.baseStartActivity(ReadActivity.class, bundle);
                // Marks the hosting activity's result as RESULT_OK so that whoever started it is
                // told a record was opened.
                getActivity().setResult(Activity.RESULT_OK);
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
    public <T> void onSuccess(T t, int type) {
        // Assumes every success result is a UserRecordEntity; the type argument is not checked.
        UserRecordEntity entity = (UserRecordEntity) t;
        total = entity.getTotal();
        List<UserRecord> userRecordList = entity.getData();
        if (pageIndex == 1) {
            subscribeRecordAdapter.clear();
        }
        subscribeRecordAdapter.addAll(userRecordList);
        // The empty view is attached only once a response has been handled.
        swipeTarget.setEmptyView(emptyView);
        // Stops the load-more indicator after either a first load or an appended page.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLoadMore() {
        // Example: total 85 gives 85 / 40 = 2.125, whose ceiling is 3, so pages 2 and 3 are
        // fetched before the toast appears. When total is 0 the ceiling is 0, so page 1 is never
        // exceeded and the toast shows at once.
        if (pageIndex < Math.ceil(total / 40)) {
            getData(++pageIndex);
        } else {
            ToastUtils.showSingleToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a pending load-more indicator so that it is not left spinning when the fragment
        // resumes.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the @Bind fields once the view hierarchy has been destroyed.
        ButterKnife.unbind(this);

    }
}
