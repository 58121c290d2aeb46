/*
 * Builds a two-page bookcase screen: a ViewPager holding a bookshelf page and a reading-record
 * page, switched by a MagicIndicator tab strip whose titles come from a string array resource.
 * configViews creates both child fragments, the pager adapter and the navigator, then binds the
 * indicator and the pager so each follows the other. The child fragments are kept in fields so
 * that activity results, EventBus messages and the action icon can reach them, refreshing their
 * data or opening a popup on the page being shown. A static field holds one shared instance, which
 * newInstance hands out and onDestroy clears.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.ui.activity.SearchActivity;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.utils.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCaseFragment extends BaseFragment implements
        View.OnClickListener {

    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.action_model_iv)
    ImageView actionModelIv;
    @Bind(R.id.search_iv)
    ImageView searchIv;
    @Bind(R.id.tabLayout)
    MagicIndicator tabLayout;

    /**
     * Shared instance returned by newInstance; it is cleared in onDestroy so that a later
     * newInstance call builds a fresh fragment.
     */
    private static BookCaseFragment instance;
    private View rootView;
    /**
     * Tab titles in resource order; the navigator reads its count and its title text from here, so
     * the array order must match the order pages are added to the pager (bookshelf first, then
     * reading record).
     */
    private List<String> mDataList;
    private BookShelfFragment bookShelfFragment;//书架
    private ReadRcordFragment readRcordFragment;//阅读记录

    /**
     * Creates the fragment lazily and returns that same object on every call until onDestroy
     * resets the field.
     */
    public static BookCaseFragment newInstance() {
        if (instance == null) {
            instance = new BookCaseFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow inflation so the @Bind fields point at views in this root before any
        // other method touches them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5 refreshes both pages only when the result is RESULT_OK and the fragment is still
        // attached; code 41 refreshes the shelf whatever the result code. Both rely on configViews
        // having already set the child fragment fields.
        switch (requestCode) {
            case 19:
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK && isAdded()) {
                    bookShelfFragment.refreshData();
                    readRcordFragment.getReadBook();
                }
                break;
            case 41:
                bookShelfFragment.refreshData();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bookcase;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // Registered here and unregistered in onDestroyView, so messages arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
        ArrayList<Fragment> fragments = new ArrayList<>();
        String[] mTitles = getResources().getStringArray(R.array.bookcase_tabs);
        mDataList = Arrays.asList(mTitles);

        Bundle bookshelfBundle = new Bundle();
        bookshelfBundle.putString("text", getResources().getString(R.string.text_bookshelf));
        bookShelfFragment = new BookShelfFragment();
        bookShelfFragment.setArguments(bookshelfBundle);
        fragments.add(bookShelfFragment);

        Bundle readRecordBundle = new Bundle();
        readRecordBundle.putString("text", getResources().getString(R.string.text_reading_record));
        readRcordFragment = new ReadRcordFragment();
        readRcordFragment.setArguments(readRecordBundle);
        fragments.add(readRcordFragment);

        // The child fragment manager ties the two pages' lifecycle to this fragment rather than to
        // the activity.
        BookCaseFragmentAdapter viewPagerAdapter = new BookCaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setBackgroundResource(R.drawable.shape_login_tab_bg);
        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list yields zero tabs instead of an exception.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                // The title index equals the pager position, so tab i shows title i.
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextSize(UIHelper.sp2px(mContext, 15));
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 28), 0, UIUtil.dip2px(context, 28), 0);
                // The text is teal where the indicator does not cover it and white where it does,
                // so the selected tab reads as white on the filled indicator.
                clipPagerTitleView.setTextColor(Color.parseColor("#29ada3"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title only changes the page; the binding made by
                        // ViewPagerHelper then moves the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float navigatorHeight = context.getResources().getDimension(R.dimen.spacing_dp_30);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                // Line height equals the full navigator height and the radius is half of it, so
                // the indicator fills the tab as a pill; for a 60 px navigator the radius is 30
                // px.
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(Color.parseColor("#29ADA3"));
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        // Without this binding, swiping pages would not move the indicator.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }

    @Override
    public void bindEvent() {
        actionModelIv.setOnClickListener(this);
        searchIv.setOnClickListener(this);
    }

    /**
     * Runs on the posting thread. "BookShelf" reloads both pages; "BookRecord" must carry an
     * Integer page index and selects that page. The null check covers viewPager after
     * ButterKnife.unbind has cleared it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("BookShelf")) {
            bookShelfFragment.refreshData();
            readRcordFragment.getReadBook();
        } else if (messageEvent.getMessage().equals("BookRecord")) {
            Integer position = (Integer) messageEvent.getObject();
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, and unregistering pairs with the register call
        // in configViews.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this object clears the shared field, so a destroyed old instance cannot wipe a
        // newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_iv:
                mContext.baseStartActivity(SearchActivity.class, false);
                break;
            case R.id.action_model_iv:
                // The action icon acts on the current page: 0 opens the shelf popup, 1 the
                // reading-record popup, and any other index does nothing.
                if (viewPager.getCurrentItem() == 0) {
                    bookShelfFragment.initPopup(view, getActivity());
                } else if (viewPager.getCurrentItem() == 1) {
                    readRcordFragment.initPopup(view, getActivity());
                }
                break;
            default:
                break;

        }
    }
}
