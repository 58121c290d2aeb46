/*
 * Hosts the four bottom tabs of the main screen. configViews builds the fragment array and the
 * matching TextView tabs, then adds all four fragments to R.id.main_container in one transaction.
 * initData shows tab 0, and bindEvent wires each tab to setCurrentItem with its own index. The
 * fragment array and the tab array share indices, so position i in one must always match position
 * i in the other. A static instance lets other code reach the live activity, and onBackPressed
 * lets the home tab's visible web page take Back before the activity finishes.
 */
package com.talvaro.dawenxue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.ui.fragment.BaseWebViewFragment;
import com.talvaro.dawenxue.ui.fragment.BookCaseFragment;
import com.talvaro.dawenxue.ui.fragment.ClassifyFragment;
import com.talvaro.dawenxue.ui.fragment.HomePageFragment;
import com.talvaro.dawenxue.ui.fragment.PersonCenterFragment;

import java.util.List;

/**
 * 主页：书城、书架、分类、我的 四个标签，Fragment 只添加一次，切换时显示/隐藏
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * destroying an older instance does not wipe a newer one.
     */
    private static MainActivity instance;
    private Fragment[] mFragments;
    private TextView[] mTabs;
    /**
     * Index of the visible tab; onBackPressed checks it against 0.
     */
    private int mCurrentItem;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标签页是单例 Fragment，不从保存的状态里恢复
        super.onCreate(null);
        instance = this;
        setContentView(R.layout.activity_main);
    }

    @Override
    public void configViews() {
        // Built here rather than in field initializers because BaseActivity.setContentView calls
        // configViews before initData and bindEvent, and both of those read these arrays.
        mFragments = new Fragment[]{HomePageFragment.newInstance(), BookCaseFragment.newInstance(),
                ClassifyFragment.newInstance(), new PersonCenterFragment()};
        mTabs = new TextView[]{(TextView) findViewById(R.id.tab_home_tv), (TextView) findViewById(R.id.tab_bookcase_tv),
                (TextView) findViewById(R.id.tab_classify_tv), (TextView) findViewById(R.id.tab_person_tv)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.main_container, fragment);
        }
        transaction.commit();
    }

    @Override
    public void initData() {
        setCurrentItem(0);
    }

    @Override
    public void bindEvent() {
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
        }
    }

    public void setCurrentItem(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
            // The selected tab gets color_29ada3 and every other tab color_9999999.
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_29ada3 : R.color.color_9999999));
        }
        // commitAllowingStateLoss lets a tab click that arrives after state saving still switch
        // tabs, where commit would throw.
        transaction.commitAllowingStateLoss();
        mCurrentItem = index;
    }

    @Override
    public void onBackPressed() {
        if (mCurrentItem == 0) {
            // 书城当前频道的网页能后退时先后退
            List<Fragment> fragments = HomePageFragment.newInstance().getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    // The loop returns at the first visible BaseWebViewFragment whose
                    // onBackPressed returns false, which keeps the activity open; otherwise finish
                    // runs.
                    if (fragment instanceof BaseWebViewFragment && fragment.getUserVisibleHint()
                            && !((BaseWebViewFragment) fragment).onBackPressed()) {
                        return;
                    }
                }
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
