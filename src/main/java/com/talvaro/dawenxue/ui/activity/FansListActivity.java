/*
 * Shows two swipeable pages, a fans ranking and a reward record, with tabs. Each page fragment
 * gets its tab title as a "text" argument, which BookCaseFragmentAdapter reads back as the page
 * title. The tabs follow the order of the fragment list.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.fragment.FansListFragment;
import com.talvaro.dawenxue.ui.fragment.FansRewardFragment;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.ArrayList;

/**
 * 粉丝榜和打赏记录（两页都从 intent 读 "BookId"）
 */
public class FansListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a layout that provides the title_layout, viewPager and tabLayout ids looked up in
        // configViews.
        setContentView(R.layout.activity_my_message);
    }

    @Override
    public void configViews() {
        ((TitleLayout) findViewById(R.id.title_layout)).getTitleTv().setText(R.string.text_fans_reward);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // List order sets the tab order: the ranking comes first, then the reward record.
        fragments.add(page(new FansListFragment(), R.string.text_fans_ranking));
        fragments.add(page(new FansRewardFragment(), R.string.text_reward_record));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /**
     * Puts the title under the "text" key because BookCaseFragmentAdapter.getPageTitle reads that
     * key. Any arguments already set on the fragment are replaced.
     */
    private Fragment page(Fragment fragment, int title) {
        Bundle args = new Bundle();
        args.putString("text", getString(title));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
}
