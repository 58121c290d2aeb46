/*
 * Shows the user's auto-subscribe records as a paged list, loading 40 records per request through
 * UserRecordPresenter. Page 1 is requested at start, after an error-view tap and after the manage
 * screen returns OK. Later pages load on pull-up until the total reported by the server is
 * covered. A swipe menu on each row sends a delete request and remembers the row so it can be
 * removed when the presenter reports success. The presenter answers through onSuccess, where type
 * 2 means a page of records and type 3 means a delete succeeded.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.UserRecord;
import com.talvaro.dawenxue.bean.UserRecordEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.AutoSubRecordAdapter;
import com.talvaro.dawenxue.ui.contract.UserRecordContract;
import com.talvaro.dawenxue.ui.presenter.UserRecordPresenter;
import com.talvaro.dawenxue.ui.view.AutoSubRecyclerView;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * function:自动订阅记录
 */

public class AutoSubRecordActivity extends BaseActivity<UserRecordPresenter> implements UserRecordContract.View, View.OnClickListener, OnLoadMoreListener {

    /**
     * These view fields are filled by AutoSubRecordActivity$$ViewBinder.bind and cleared by its
     * unbind.
     */
    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.error_view)
    View errorView;
    @Bind(R.id.swipe_target)
    AutoSubRecyclerView swipeTarget;

    /**
     * The request parameters are rebuilt from AbsHashParams.getMap() before every presenter call.
     */
    private Map<String, String> map;
    private AutoSubRecordAdapter autoSubRecordAdapter;
    /**
     * The adapter position of the row whose delete request is pending; it is read when the type-3
     * success arrives.
     */
    private int position;
    /**
     * The 1-based page last requested. A value of 1 makes the next list result replace the adapter
     * contents instead of appending to them.
     */
    private int pageIndex;
    /**
     * The record count from the latest list response. It is a double so that total / 40 divides
     * without truncation before Math.ceil.
     */
    private double total;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 38 matches the request code passed when the edit screen is opened. On RESULT_OK the list
        // is reloaded from page 1, since records may have been removed there.
        if (requestCode == 38 && resultCode == Activity.RESULT_OK) {
            map = AbsHashParams.getMap();
            pageIndex = 1;
            map.put("pageSize", "40");
            map.put("pageIndex", String.valueOf(pageIndex));
            mPresenter.getAutoSubRecord(map);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_subcribe);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_auto_subscribe);
        titleLayout.getRightTextTv().setText(R.string.text_edit);
        titleLayout.setViewVisible(titleLayout.getRightTextTv(), titleLayout.getRightImageIv());
        initPresenter(new UserRecordPresenter(this));
        autoSubRecordAdapter = new AutoSubRecordAdapter(this);
        swipeTarget.setAdapter(autoSubRecordAdapter);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        swipeTarget.addItemDecoration(new DividerDecoration(ContextCompat
                .getColor(this, R.color.common_divider_narrow), 1,
                UIHelper.dip2px(this, 15), UIHelper.dip2px(this, 15)));
        swipeTarget.setHasFixedSize(true);
        swipeTarget.setSwipeMenuCreator(swipeMenuCreator);
        swipeTarget.setSwipeMenuItemClickListener(menuItemClickListener);
        // The recycler gets the swipe layout and the error view here. The empty view is attached
        // only in onSuccess, once a list result has arrived.
        swipeTarget.setSwipeToLoadLayout(swipeToLoadLayout);
        swipeTarget.setErrorView(errorView);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
        TextView errorTv = (TextView) errorView.findViewById(R.id.errorView_tv);
        emptyTv.setText(R.string.none_auto_sub_record);
        // Tapping the error text retries from page 1 with the same parameters as initData.
        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map = AbsHashParams.getMap();
                pageIndex = 1;
                map.put("pageSize", "40");
                map.put("pageIndex", String.valueOf(pageIndex));
                mPresenter.getAutoSubRecord(map);
            }
        });
    }

    @Override
    public void initData() {
        map = AbsHashParams.getMap();
        pageIndex = 1;
        map.put("pageSize", "40");
        map.put("pageIndex", String.valueOf(pageIndex));
        mPresenter.getAutoSubRecord(map);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        titleLayout.getRightLayoutBtn().setOnClickListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;

            case R.id.right_layout_btn:
                // Edit opens only when rows exist. The cast requires the adapter's list to be a
                // Serializable list, or it throws ClassCastException.
                if (autoSubRecordAdapter.getList().size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userRecordList", (Serializable) autoSubRecordAdapter.getList());
                    baseStartActivityForResult(ManageSubRecordActivity.class, bundle, 38);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        switch (type) {
            case 2:
                UserRecordEntity entity = (UserRecordEntity) t;
                total = entity.getTotal();
                List<UserRecord> userRecordList = entity.getData();
                // A page-1 result replaces the old rows, so a reload does not duplicate entries.
                if (pageIndex == 1) {
                    autoSubRecordAdapter.clear();
                }
                autoSubRecordAdapter.addAll(userRecordList);
                swipeTarget.setEmptyView(emptyView);
                // Ends the load-more indicator that SwipeToLoadLayout shows while onLoadMore is
                // pending.
                swipeToLoadLayout.setLoadingMore(false);
                break;

            case 3:
                // Removes the row saved in position by the swipe-menu handler.
                autoSubRecordAdapter.remove(position);
                ToastUtils.showSingleToast(R.string.text_delete_success_record);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Last page = ceil(total / 40). For total 85, that is ceil(2.125) = 3, so load-more
        // requests pages 2 and 3, and then shows none_more. For total 80 the last page is 2, and
        // for total 0 no more pages are ever requested.
        if (pageIndex < Math.ceil(total / 40)) {
            map = AbsHashParams.getMap();
            map.put("pageSize", "40");
            // pageIndex is incremented before the request, so the result arrives with pageIndex
            // above 1 and is appended.
            map.put("pageIndex", String.valueOf(++pageIndex));
            mPresenter.getAutoSubRecord(map);
        } else {
            ToastUtils.showSingleToast(R.string.none_more);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Each row gets one right-side delete item, spacing_dp_60 wide and as tall as the row. Being
     * the only item, it has menuPosition 0.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        /**
         * 创建菜单：删除。
         */
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.spacing_dp_60);
            int height = RecyclerView.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundColor(getResources().getColor(R.color.color_29ada3))
                    .setText(R.string.delete)
                    .setTextColor(Color.WHITE)
                    .setTextSize(13)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        /**
         * RecyclerView的Item的Menu点击。
         */
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes first. A tap on menu item 0, the delete item, sends the row's bid as
            // "bids" and stores the row position for removal after success.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                position = adapterPosition;
                map = AbsHashParams.getMap();
                map.put("bids", autoSubRecordAdapter.getItem(adapterPosition).getBid());
                mPresenter.delAutoSubRecord(map);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops a load-more indicator that is still running, so it is not left spinning when the
        // screen returns.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }
}
