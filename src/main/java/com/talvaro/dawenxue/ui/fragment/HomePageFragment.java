/*
 * Builds the home screen: a row of scrolling tabs over a ViewPager, both filled from a navigation
 * list that HomePagePresenter loads in initData. When showNavList receives a non-empty list,
 * initNavList turns the titles into tab views and createFragment makes one web-view page per entry
 * with its url, then picks the opening page from the stored "preference" value. Tabs and pager
 * stay in step through ViewPagerHelper, and tapping a tab moves the pager. The fragment is cached
 * in a static field, so newInstance returns the same object until it is destroyed.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.NavListEntity;
import com.talvaro.dawenxue.bean.NavListInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.RankListActivity;
import com.talvaro.dawenxue.ui.activity.SearchActivity;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.contract.HomePageContract;
import com.talvaro.dawenxue.ui.presenter.HomePagePresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View {

    @Bind(R.id.btn_search)
    protected View btnSearch;
    @Bind(R.id.btn_ranking)
    protected View btnRanking;
    @Bind(R.id.app_bar)
    AppBarLayout appBarLayout;

    @Bind(R.id.tabLayout)
    protected MagicIndicator tabLayout;
    @Bind(R.id.viewPager)
    protected ViewPager viewPager;
    /**
     * Tab titles in the same order as the pages; the navigator adapter reads this list on demand,
     * so it is filled before setNavigator is called.
     */
    private List<String> mDataList = new ArrayList<>();

    /**
     * Read and set by newInstance, cleared in onDestroy.
     */
    private static HomePageFragment instance;

    /**
     * Returns the cached fragment when one exists, so repeated calls yield the same object until
     * onDestroy clears it.
     */
    public static HomePageFragment newInstance() {
        if (instance == null) {
            instance = new HomePageFragment();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when it still points at this object, so destroying some other
        // HomePageFragment leaves the current one cached.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void configViews() {
        // Links the indicator to the pager's scroll and selection events; the navigator itself is
        // attached later, in initNavList.
        ViewPagerHelper.bind(tabLayout, viewPager);

    }

    @Override
    public void initData() {
        // The presenter is created here rather than in configViews, and the nav list request
        // carries only the base parameters from AbsHashParams.
        initPresenter(new HomePagePresenter(this));
        mPresenter.getNavList(AbsHashParams.getMap());
    }

    @Override
    public void bindEvent() {
        btnSearch.setOnClickListener(onClickListener);
        btnRanking.setOnClickListener(onClickListener);
    }

    /**
     * Exposes the app bar to callers outside this fragment.
     */
    public AppBarLayout getAppBarLayout(){
        return appBarLayout;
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
    public void showNavList(NavListEntity data) {
        // A null or empty list leaves the tabs and pager as they were, with no pages added.
        if (data != null && data.getData() != null && data.getData().size() > 0) {
            initNavList(data.getData());
            createFragment(data.getData());
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * One listener serves both header buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    // Search opens with an empty Bundle and a false flag, while ranking uses the
                    // single-argument form.
                    mContext.baseStartActivity(SearchActivity.class, new Bundle(), false);
                    break;
                case R.id.btn_ranking:
                    mContext.baseStartActivity(RankListActivity.class);
                    break;
            }
        }
    };

    public void initNavList(final List<NavListInfo> data) {
        // Cleared first so a second response replaces the titles instead of appending to them.
        mDataList.clear();
        for (int i = 0; i < data.size(); i++) {
            mDataList.add(data.get(i).getTitle());
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Each title view shifts between #333333 and white as the selection changes, and tapping
        // it jumps the pager to its own index.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 15), 0, UIUtil.dip2px(context, 15), 0);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured for each view, so every tab moves the pager
                        // to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#29ADA3"));
                indicator.setRoundRadius(UIHelper.dip2px(context, 15));
                indicator.setVerticalPadding(UIHelper.dip2px(context, 4));
                return indicator;
            }
        });
        // With adjust mode off, tabs keep their own widths and the bar scrolls when they overflow,
        // instead of sharing the width evenly.
        commonNavigator.setAdjustMode(false);
        tabLayout.setNavigator(commonNavigator);
        tabLayout.setVisibility(View.VISIBLE);
    }


    public void createFragment(List<NavListInfo> data) {
        // Both default to 0, so a preference whose 男生 or 女生 title is missing opens the first page.
        int manIndex = 0;
        int womanIndex = 0;

        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (int i = 0; i < data.size(); i++) {
            BaseWebViewFragment mBaseWebViewFragment = new BaseWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", data.get(i).getUrl());
            mBaseWebViewFragment.setArguments(bundle);
            fragments.add(mBaseWebViewFragment);
            // If a title appears more than once, the later index wins. For titles [推荐, 男生, 女生],
            // manIndex becomes 1 and womanIndex becomes 2.
            if ("男生".equals(data.get(i).getTitle())) {
                manIndex = i;
            }
            if ("女生".equals(data.get(i).getTitle())) {
                womanIndex = i;
            }
        }
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragments));
        // male opens the 男生 page and female the 女生 page; any other value, including null, opens
        // page 0. With the titles above and preference male, the pager starts on page 1.
        String preference = SharedPreferencesUtil.getInstance().getString("preference");
        if ("male".equals(preference)) {
            viewPager.setCurrentItem(manIndex);
        } else if ("female".equals(preference)) {
            viewPager.setCurrentItem(womanIndex);
        } else {
            viewPager.setCurrentItem(0);
        }
    }
}
