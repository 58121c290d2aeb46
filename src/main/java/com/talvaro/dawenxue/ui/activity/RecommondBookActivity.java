/*
 * Lists the books of one recommendation module. The title comes from INTENT_BEAN and the module id
 * from INTENT_BEAN_ID. initData sends the id as "mids", and getMoreRecommondInfo refills the
 * mBooks list shared with the adapter. Tapping a book opens its details by id.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.MoreRecommondInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.adapter.MoreRecommendAdapter;
import com.talvaro.dawenxue.ui.contract.MoreRecommondContract;
import com.talvaro.dawenxue.ui.presenter.MoreRecommondPresenter;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 推荐模块的更多书
 */
public class RecommondBookActivity extends BaseActivity<MoreRecommondPresenter> implements MoreRecommondContract.View {

    /** 标题 (String) */
    public static final String INTENT_BEAN = "title";
    /** 推荐模块 id (int) */
    public static final String INTENT_BEAN_ID = "mids";

    /**
     * Built over mBooks, so it shows whatever that list holds once notified.
     */
    private MoreRecommendAdapter mAdapter;
    /**
     * Changed in place only; the adapter keeps this same reference.
     */
    private List<MoreRecommondInfoEntity.DataBean> mBooks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommond_book);
    }

    @Override
    public void configViews() {
        initPresenter(new MoreRecommondPresenter(this));
        ((TitleLayout) findViewById(R.id.title_layout)).getTitleTv().setText(getIntent().getStringExtra(INTENT_BEAN));
        mAdapter = new MoreRecommendAdapter(this, mBooks);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MoreRecommendAdapter.MyItemClickListener() {
            @Override
            public void OnRefreshListener(View view, int position) {
                Bundle bundle = new Bundle();
                // Uses the position to read the book from mBooks, the list the adapter displays.
                bundle.putString("BookId", String.valueOf(mBooks.get(position).getId()));
                baseStartActivity(BookDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        Map<String, String> params = AbsHashParams.getMap();
        // A missing id makes getIntExtra return 0, so the request goes out with "mids" = "0".
        params.put("mids", String.valueOf(getIntent().getIntExtra(INTENT_BEAN_ID, 0)));
        mPresenter.getMoreRecommondInfo(params);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void getMoreRecommondInfo(MoreRecommondInfoEntity recommondInfo) {
        // Cleared first, so a response with null data empties the list instead of keeping old
        // books.
        mBooks.clear();
        if (recommondInfo.getData() != null) {
            mBooks.addAll(recommondInfo.getData());
        }
        // One full notify after the list is replaced.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public <T> void onSuccess(T o, int i) {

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
