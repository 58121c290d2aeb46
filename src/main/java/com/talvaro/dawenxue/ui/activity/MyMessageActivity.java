/*
 * Shows a message screen with a title bar above a tab strip linked to a two-page ViewPager, one
 * page for system messages and one for push messages. onCreate sets the layout and binds the
 * annotated fields. configViews fills in the title, builds both pages and selects one. bindEvent
 * makes the title bar's left button close the screen.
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
import com.talvaro.dawenxue.ui.fragment.PushMessageFragment;
import com.talvaro.dawenxue.ui.fragment.SystemMessageFragment;
import com.talvaro.dawenxue.utils.UIHelper;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.ArrayList;

/**
 * Fragment切换容器Activity
 */

public class MyMessageActivity extends BaseActivity implements View.OnClickListener
{

    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_message);
        // Binding must follow setContentView, because the fields are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews()
    {
        titleLayout.getTitleTv().setText(R.string.text_my_message);

        // 将Fragment添加到列表中
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each fragment receives its display label as a fragment argument under the key "text".
        Bundle data1 = new Bundle();
        data1.putString("text",getResources().getString(R.string.text_system_message));
        SystemMessageFragment systemFragment = new SystemMessageFragment();
        systemFragment.setArguments(data1);
        fragments.add(systemFragment);


        Bundle data2 = new Bundle();
        data2.putString("text",getResources().getString(R.string.text_push_message));
        PushMessageFragment pushMessageFragment = new PushMessageFragment();
        pushMessageFragment.setArguments(data2);
        fragments.add(pushMessageFragment);

        // Pages keep their list order, so index 0 is the system page and index 1 is the push page.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(),fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Index 1 opens the screen on the push-message page, the second fragment added.
        viewPager.setCurrentItem(1);

        /**
         * 设置指示器横线的左右边距
         */
        UIHelper.setIndicator(this, tabLayout, 20, 20);

    }

    @Override
    public void initData()
    {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the title bar's left button is handled, and any other view id does nothing.
        switch (v.getId())
        {
            case R.id.left_layout_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
