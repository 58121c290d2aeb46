/*
 * Ranking screen. A left list holds the categories from R.array.rank_tabs and a right list holds
 * the books of the selected category. loadRank highlights a category and asks the presenter for
 * its books with the category position as "type". getTopList then refills the shared mBooks list
 * that the right adapter shows. Tapping a book opens its details by id. The first category loads
 * when the screen starts.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.RankListInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.RankingListLeftAdapter;
import com.talvaro.dawenxue.ui.adapter.RankingListRightAdapter;
import com.talvaro.dawenxue.ui.contract.RanklistContract;
import com.talvaro.dawenxue.ui.presenter.RankListPresenter;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 排行榜：左边榜单分类，右边该榜的书
 */
public class RankListActivity extends BaseActivity<RankListPresenter> implements RanklistContract.View {

    private RankingListLeftAdapter mLeftAdapter;
    private RankingListRightAdapter mRightAdapter;
    /**
     * Shared with mRightAdapter, so it is changed in place and then notified; replacing the
     * reference would leave the adapter showing the old list.
     */
    private List<RankListInfoEntity.DataBean> mBooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
    }

    @Override
    public void configViews() {
        initPresenter(new RankListPresenter(this));
        ((TitleLayout) findViewById(R.id.title_layout)).getTitleTv().setText(R.string.text_rank_list);
        // The tapped position is passed straight to loadRank, so a tab's index is its type.
        mLeftAdapter = new RankingListLeftAdapter(this, getResources().getStringArray(R.array.rank_tabs),
                new RankingListLeftAdapter.MyItemClickListener() {
                    @Override
                    public void OnRefreshListener(View view, int position) {
                        loadRank(position);
                    }
                });
        RecyclerView rvCategory = (RecyclerView) findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        rvCategory.setAdapter(mLeftAdapter);
        mRightAdapter = new RankingListRightAdapter(this, mBooks);
        RecyclerView rvBooks = (RecyclerView) findViewById(R.id.recyclerView);
        rvBooks.setLayoutManager(new LinearLayoutManager(this));
        rvBooks.setAdapter(mRightAdapter);
        mRightAdapter.setOnItemClickListener(new RankingListRightAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes mBooks, which is the same list the adapter is showing.
                bundle.putString("BookId", String.valueOf(mBooks.get(position).getId()));
                baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // The first category (type 0) is selected on start.
        loadRank(0);
    }

    @Override
    public void bindEvent() {

    }

    /** 选中第 type 个榜单并请求它的书 */
    private void loadRank(int type) {
        // The highlight changes before the request, so it moves even if the request fails.
        mLeftAdapter.setBackground(type);
        mLeftAdapter.notifyDataSetChanged();
        Map<String, String> params = AbsHashParams.getMap();
        // E.g. tapping the third tab sends type "2".
        params.put("type", String.valueOf(type));
        mPresenter.getTopList(params);
    }

    @Override
    public void getTopList(RankListInfoEntity rankListInfoEntity) {
        // Cleared even when data is null, so an empty response shows an empty list rather than the
        // previous category's books.
        mBooks.clear();
        if (rankListInfoEntity.getData() != null) {
            mBooks.addAll(rankListInfoEntity.getData());
        }
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    public <T> void onSuccess(T o, int i) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
