/*
 * Shows the book category screen: a horizontal strip of special items above two three-column
 * category grids, one for the woman channel and one for the man channel. bindEvent starts a
 * pull-to-refresh after the layout is posted, and onRefresh asks ClassifyPresenter for the
 * category data. The presenter calls back showBookClassInit to fill the three adapters and
 * onCompleted to stop the spinner. Tapping a strip item opens either a web page or a recommended
 * book list, while grid items and section headers open ClassifyListActivity with channelId 2 on
 * the woman side and 1 on the man side.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.ClassifyInfo;
import com.talvaro.dawenxue.bean.ClassifyListInfo;
import com.talvaro.dawenxue.bean.ClassifySpecialItems;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.ClassifyListActivity;
import com.talvaro.dawenxue.ui.activity.RecommondBookActivity;
import com.talvaro.dawenxue.ui.activity.SearchActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.adapter.ClassifyListAdapter;
import com.talvaro.dawenxue.ui.adapter.ClassifySpecialListAdapter;
import com.talvaro.dawenxue.ui.contract.ClassifyContract;
import com.talvaro.dawenxue.ui.presenter.ClassifyPresenter;
import com.talvaro.dawenxue.utils.NetworkUtils;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.recyclerview.MeasureRecyclerView;
import com.talvaro.dawenxue.view.recyclerview.adapter.RecyclerArrayAdapter;
import com.talvaro.dawenxue.view.recyclerview.decoration.DividerDecoration;

import java.util.ArrayList;

public class ClassifyFragment extends BaseFragment<ClassifyPresenter> implements
        ClassifyContract.View, OnRefreshListener {
    @Bind(R.id.swipeToLoadLayout)
    protected SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.btn_search)
    protected View btnSearch;
    @Bind(R.id.classify_layout)
    protected View classifyLayout;
    @Bind(R.id.recommend_recycler_view)
    protected MeasureRecyclerView recommendRecyclerView;
    @Bind(R.id.layout_woman)
    protected View layoutWoman;
    @Bind(R.id.btn_woman_all)
    protected View btnWomanAll;
    @Bind(R.id.woman_recycler_view)
    protected MeasureRecyclerView womanRecyclerView;
    @Bind(R.id.layout_man)
    protected View layoutMan;
    @Bind(R.id.btn_man_all)
    protected View btnManAll;
    @Bind(R.id.man_recycler_view)
    protected MeasureRecyclerView manRecyclerView;

    /**
     * configViews creates these adapters and bindEvent gives them click listeners, so configViews
     * must run first or bindEvent would dereference null.
     */
    private ClassifySpecialListAdapter classifySpecialListAdapter;
    private ClassifyListAdapter classifyListAdapter;
    private ClassifyListAdapter manClassifyListAdapter;

    /**
     * Single cached instance handed out by newInstance.
     */
    private static ClassifyFragment instance;

    /**
     * Returns the cached fragment and creates one only when none exists or the last one was
     * destroyed, so repeated calls hand back the same object.
     */
    public static ClassifyFragment newInstance() {
        if (instance == null) {
            instance = new ClassifyFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the cached fragment clears the cache, so destroying some other instance leaves the
        // live one in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_classify;
    }

    @Override
    public void configViews() {
        initPresenter(new ClassifyPresenter(this));
        // Stays hidden until showBookClassInit receives non-null data, so an empty shell never
        // shows before the first load.
        classifyLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendRecyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getColor(getActivity(), R.color.transparent), UIHelper.dip2px(getActivity(), 15), UIHelper.dip2px(getActivity(), 7), UIHelper.dip2px(getActivity(), 7)));
        recommendRecyclerView.setLayoutManager(linearLayoutManager);
        recommendRecyclerView.setHasFixedSize(true);
        // The strip does not take part in nested scrolling, which leaves scroll gestures to the
        // enclosing layout.
        recommendRecyclerView.setNestedScrollingEnabled(false);
        classifySpecialListAdapter = new ClassifySpecialListAdapter(getActivity());
        recommendRecyclerView.setAdapter(classifySpecialListAdapter);

        // Three columns per row, so nine female categories fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getSupportActivity(), 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        womanRecyclerView.setLayoutManager(gridLayoutManager);
        classifyListAdapter = new ClassifyListAdapter(getActivity());
        womanRecyclerView.setAdapter(classifyListAdapter);
        womanRecyclerView.setHasFixedSize(true);
        womanRecyclerView.setNestedScrollingEnabled(false);

        // The man grid gets its own layout manager and adapter, because one LayoutManager cannot
        // be attached to two RecyclerViews.
        GridLayoutManager manGridLayoutManager = new GridLayoutManager(getSupportActivity(), 3);
        manGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        manRecyclerView.setLayoutManager(manGridLayoutManager);
        manClassifyListAdapter = new ClassifyListAdapter(getActivity());
        manRecyclerView.setAdapter(manClassifyListAdapter);
        manRecyclerView.setHasFixedSize(true);
        manRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Reads nothing from the arguments, because all content comes from the refresh started in
     * bindEvent.
     */
    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        swipeToLoadLayout.setOnRefreshListener(this);
        // Posted so it runs on a later pass of the UI message queue. The null check covers views
        // unbound before the runnable runs, and no refresh starts while the network is down. The
        // listener is set first because setRefreshing(true) is what leads to onRefresh.
        swipeToLoadLayout.post(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isAvailable(mContext) && swipeToLoadLayout != null) {
                    swipeToLoadLayout.setRefreshing(true);
                }
            }
        });
        btnSearch.setOnClickListener(onClickListener);
        layoutWoman.setOnClickListener(onClickListener);
        layoutMan.setOnClickListener(onClickListener);

        classifySpecialListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A non-empty link URL wins, so the item opens as a web page and its moduleId is
                // ignored. Otherwise moduleId must be a decimal integer string, since parseInt
                // throws on anything else, including null.
                ClassifySpecialItems items = classifySpecialListAdapter.getItem(position);
                if (items != null) {
                    if (!TextUtils.isEmpty(items.getLinkUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", items.getLinkUrl());
                        mContext.baseStartActivity(WebH5Activity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(RecommondBookActivity.INTENT_BEAN, items.getTitle());
                        bundle.putInt(RecommondBookActivity.INTENT_BEAN_ID, Integer.parseInt(items.getModuleId()));
                        mContext.baseStartActivity(RecommondBookActivity.class, bundle);
                    }
                }
            }
        });

        classifyListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClassifyListInfo items = classifyListAdapter.getItem(position);
                if (items != null) {
                    // A grid tap passes the category's own id as type and its children as the
                    // sub-category list. channelId 2 marks the woman grid here, and 1 marks the
                    // man grid below.
                    Bundle bundle = new Bundle();
                    bundle.putString("classifyTitle", items.getTitle());
                    bundle.putInt("channelId", 2);
                    bundle.putInt("type", items.getId());
                    bundle.putParcelableArrayList("classifyList", (ArrayList) items.getChildren());
                    mContext.baseStartActivity(ClassifyListActivity.class, bundle);
                }
            }
        });

        manClassifyListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ClassifyListInfo items = manClassifyListAdapter.getItem(position);
                if (items != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("classifyTitle", items.getTitle());
                    bundle.putInt("channelId", 1);
                    bundle.putInt("type", items.getId());
                    bundle.putParcelableArrayList("classifyList", (ArrayList) items.getChildren());
                    mContext.baseStartActivity(ClassifyListActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner when the fragment pauses so it is not left spinning off screen.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh sends a fresh parameter map from AbsHashParams.getMap, and the result comes
        // back through showBookClassInit and onCompleted.
        mPresenter.bookClassInit(AbsHashParams.getMap());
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
    public void showBookClassInit(ClassifyInfo data) {
        if (data != null) {
            classifyLayout.setVisibility(View.VISIBLE);
            // Each section is replaced only when the response has a non-empty list for it, and a
            // null or empty list leaves that section's old items on screen. For example, a
            // response with three special items and no male list refreshes the strip and keeps the
            // old man grid.
            if (data.getSpecialItems() != null && data.getSpecialItems().size() > 0) {
                if (classifySpecialListAdapter.getItemCount() > 0) {
                    classifySpecialListAdapter.clear();
                }
                classifySpecialListAdapter.addAll(data.getSpecialItems());
            }
            if (data.getFemaleClassList() != null && data.getFemaleClassList().size() > 0) {
                if (classifyListAdapter.getItemCount() > 0) {
                    classifyListAdapter.clear();
                }
                classifyListAdapter.addAll(data.getFemaleClassList());
            }
            if (data.getMaleClassList() != null && data.getMaleClassList().size() > 0) {
                if (manClassifyListAdapter.getItemCount() > 0) {
                    manClassifyListAdapter.clear();
                }
                manClassifyListAdapter.addAll(data.getMaleClassList());
            }
        }
    }

    @Override
    public void onCompleted() {
        // Called when the request finishes, and the isRefreshing check makes any extra call do
        // nothing.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * Handles the search button and the two section headers, choosing by the clicked view's id.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    mContext.baseStartActivity(SearchActivity.class, new Bundle(), false);
                    break;
                case R.id.layout_woman:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("classifyTitle", getResources().getString(R.string.text_nvp));
                    bundle1.putInt("channelId", 2);
                    // type 0 opens the whole channel rather than one category. The list handed
                    // over is the grid's current items, or an empty list before the first load, so
                    // the extra is always present.
                    bundle1.putInt("type", 0);
                    if (classifyListAdapter != null && classifyListAdapter.getItemCount() > 0) {
                        bundle1.putParcelableArrayList("classifyList", (ArrayList<ClassifyListInfo>) classifyListAdapter.getAllData());
                    } else {
                        bundle1.putParcelableArrayList("classifyList", new ArrayList<ClassifyListInfo>());
                    }
                    mContext.baseStartActivity(ClassifyListActivity.class, bundle1);
                    break;
                case R.id.layout_man:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("classifyTitle", getResources().getString(R.string.text_nv_man));
                    bundle2.putInt("channelId", 1);
                    bundle2.putInt("type", 0);
                    if (manClassifyListAdapter != null && manClassifyListAdapter.getItemCount() > 0) {
                        bundle2.putParcelableArrayList("classifyList", (ArrayList<ClassifyListInfo>) manClassifyListAdapter.getAllData());
                    } else {
                        bundle2.putParcelableArrayList("classifyList", new ArrayList<ClassifyListInfo>());
                    }
                    mContext.baseStartActivity(ClassifyListActivity.class, bundle2);
                    break;
            }
        }
    };
}
