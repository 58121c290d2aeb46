/*
 * Hosts the register and login fragments in a ViewPager under a pill-shaped MagicIndicator tab
 * bar. configViews loads tab titles from login_tabs, puts RegisterFragment at page 0 and
 * LoginFragment at page 1, builds a CommonNavigator whose title views switch pages on tap, links
 * indicator and pager, and opens on the login page. The fragments and setCurrentItem are public,
 * so other code can reach either fragment and switch pages by index.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.fragment.LoginFragment;
import com.talvaro.dawenxue.ui.fragment.RegisterFragment;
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

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tabLayout)
    MagicIndicator tabLayout;
    private List<Fragment> fragments;
    /**
     * Public so outside code can reach the fragment instances the pager shows.
     */
    public RegisterFragment registerFragment;
    public LoginFragment loginFragment;
    private List<String> mDataList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        // Tab titles come from this array; title index i switches the pager to page i.
        mDataList = Arrays.asList(getResources().getStringArray(R.array.login_tabs));
        fragments = new ArrayList<>();


        registerFragment=new RegisterFragment();
        loginFragment=new LoginFragment();

        // The add order fixes the page indexes: 0 is register and 1 is login, the same indexes
        // onClick and the initial setCurrentItem use.
        fragments.add(registerFragment);
        fragments.add(loginFragment);

        // fragments was created as an ArrayList, so the raw cast succeeds at runtime.
        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), (ArrayList) fragments));

        tabLayout.setBackgroundResource(R.drawable.shape_login_tab_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextSize(UIHelper.sp2px(mContext,15));
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 28), 0, UIUtil.dip2px(context, 28), 0);
                // Text is teal and the clip color white, so the part of a title lying over the
                // teal indicator is drawn white.
                clipPagerTitleView.setTextColor(Color.parseColor("#29ada3"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title view keeps its own page number for the
                        // click.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is as tall as the 30dp bar with half that as corner radius, so it fills
                // the bar as a pill; a 30dp height gives a 15dp radius.
                float navigatorHeight = context.getResources().getDimension(R.dimen.spacing_dp_30);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(Color.parseColor("#29ADA3"));
                return indicator;
            }

        });
        tabLayout.setNavigator(commonNavigator);
        // Ties the indicator to pager scrolling so the pill follows swipes as well as taps.
        ViewPagerHelper.bind(tabLayout, viewPager);
        // Set after binding so both the pager and the indicator start on the login page.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        backIv.setOnClickListener(this);
    }

    /**
     * Public so either fragment can switch tabs, e.g. 1 to go to login after registering.
     */
    public void setCurrentItem(int position){
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon is the only view bindEvent registers with this listener.
            case R.id.back_iv:
                finish();
                break;
            case R.id.register_tv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.login_tv:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
