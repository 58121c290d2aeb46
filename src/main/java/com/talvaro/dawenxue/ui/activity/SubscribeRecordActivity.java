/*
 * Shows subscription records in three tabs: week, month and year. onCreate inflates the layout and
 * binds the title, tab and pager views. configViews then builds one fragment per period, each
 * given a "text" argument holding its label, and pages them through a ViewPager that the TabLayout
 * follows. bindEvent makes the title bar's left button close the screen.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.fragment.MonthRecordFragment;
import com.talvaro.dawenxue.ui.fragment.WeekRecordFragment;
import com.talvaro.dawenxue.ui.fragment.YearRecordFragment;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.ArrayList;

public class SubscribeRecordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_record);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_subscribe_record);
        // The order of adds sets the page and tab order: week first, then month, then year.
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putString("text", getResources().getString(R.string.text_week));
        WeekRecordFragment weekRecordFragment = new WeekRecordFragment();
        weekRecordFragment.setArguments(bundle1);
        fragments.add(weekRecordFragment);

        Bundle bundle2 = new Bundle();
        bundle2.putString("text", getResources().getString(R.string.text_month));
        MonthRecordFragment monthRecordFragment = new MonthRecordFragment();
        monthRecordFragment.setArguments(bundle2);
        fragments.add(monthRecordFragment);

        Bundle bundle3 = new Bundle();
        bundle3.putString("text", getResources().getString(R.string.text_year));
        YearRecordFragment yearRecordFragment = new YearRecordFragment();
        yearRecordFragment.setArguments(bundle3);
        fragments.add(yearRecordFragment);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // This runs after setAdapter, so the tabs are built from the adapter's three pages.
        tabLayout.setupWithViewPager(viewPager);
        // Adjusts the tab indicator once the tabs exist, passing 10 and 10 to the helper.
        UIHelper.setIndicator(this, tabLayout, 10, 10);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // The title views are bound in onCreate by ButterKnife, so this listener needs that
        // binding to have run first.
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled; clicks from any other view id fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }
}
