/*
 * Shows a swipeable guide of four full-screen images with a row of dot indicators, then leaves for
 * MainActivity. initData builds one ImageView per image resource for GuideAdapter, then one dot
 * per page in guide_ll_point. onPageSelected moves the focused dot and, on the last page, hides
 * the dots and the skip button and shows the start button. Both buttons start MainActivity and
 * finish this activity. initPoints sizes its array from mViewList, so initImage has to run first.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvaro.dawenxue.MainActivity;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.ui.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.splash_vp)
    ViewPager mSplashVp;

    @Bind(R.id.splash_start)
    ImageView mSplashStart;

    @Bind(R.id.splash_jump)
    ImageView mSplashJump;

    /**
     * Its length is the page count; onPageSelected uses it to find the last page and to loop over
     * the dots.
     */
    private int[] imageIdArray;
    private List<View> mViewList;
    private ImageView[] ivPointArray;
    private ImageView iv_point;
    private ViewGroup vg;
    private ViewPager vp;

    @Override
    public void configViews() {
        // Hides the status bar so the guide images fill the whole screen.
        hideStatusBar();
    }

    @Override
    public void initData() {
        initImage();
        initPoints();
    }

    private void initPoints() {
        vg = (ViewGroup) findViewById(R.id.guide_ll_point);
        // One dot per page; mViewList must already be filled by initImage or this throws on null.
        ivPointArray = new ImageView[mViewList.size()];
        for (int i = 0, len = mViewList.size(); i < len; i++) {
            iv_point = new ImageView(this);
            // Each dot is 20 by 20 pixels with a 20-pixel left margin, giving evenly spaced dots.
            LinearLayout.LayoutParams layoutParams = new LinearLayout
                    .LayoutParams(20, 20);
            layoutParams.setMargins(20, 0, 0, 0);
            iv_point.setLayoutParams(layoutParams);
            iv_point.setPadding(60, 0, 60, 0);
            ivPointArray[i] = iv_point;
            // The first dot starts focused because the pager opens on page 0.
            if (i == 0) {
                iv_point.setBackgroundResource(R
                        .drawable.dot_focused);
            } else {
                iv_point.setBackgroundResource
                        (R.drawable.dot_normal);
            }
            vg.addView(ivPointArray[i]);
        }

    }

    private void initImage() {
        imageIdArray = new int[]{R.mipmap.splash_1, R.mipmap.splash_4, R.mipmap.splash_3,
                R.mipmap.splash_2};

        mViewList = new ArrayList<View>();
        ImageView iv;
        // One MATCH_PARENT params object is shared by all image views so each page fills the
        // pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            iv = new ImageView(this);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(imageIdArray[i]);
            mViewList.add(iv);
        }

        mSplashVp.setAdapter(new GuideAdapter(mViewList));

    }

    @Override
    public void bindEvent() {
        mSplashVp.setOnPageChangeListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binds the three fields and both click handlers through GuideActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Leaves only the selected dot focused; e.g. position 2 of 4 gives normal, normal,
        // focused, normal.
        for (int i = 0, len = imageIdArray.length; i < len; i++) {
            ivPointArray[position].setBackgroundResource(R.drawable.dot_focused);
            if (position != i) {
                ivPointArray[i].setBackgroundResource(R.drawable.dot_normal);
            }
        }

        // With four images the last index is 3; reaching it hides the dots and the skip button and
        // shows the start button, and swiping back reverses all three.
        if (position == imageIdArray.length - 1) {
            vg.setVisibility(View.GONE);
        } else {
            vg.setVisibility(View.VISIBLE);
        }

        if (position == imageIdArray.length - 1) {
            mSplashJump.setVisibility(View.GONE);
        } else {
            mSplashJump.setVisibility(View.VISIBLE);
        }

        if (position == imageIdArray.length - 1) {
            mSplashStart.setVisibility(View.VISIBLE);
        } else {
            mSplashStart.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both buttons lead to the same place: open MainActivity and finish, so the guide is not
     * returned to with Back.
     */
    @OnClick({R.id.splash_start, R.id.splash_jump})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_start:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.splash_jump:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }


}
