/*
 * ViewPager adapter whose pages are ready-made views from the given list. Each page is the view
 * itself, added to the container when created and removed when destroyed.
 */
package com.talvaro.dawenxue.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 每页一个现成 View 的 ViewPager 适配器（评论框的表情页）
 */
public class FaceVPAdapter extends PagerAdapter {

    private List<View> mViews;

    public FaceVPAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so this identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is added each time; it must have been removed in destroyItem
        // first, because a view can have only one parent.
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
