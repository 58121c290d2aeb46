package com.talvaro.dawenxue.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MeasureRecyclerView;

public class ClassifyListActivity$$ViewBinder<T extends ClassifyListActivity>
    implements ButterKnife.ViewBinder<T>
{

    public ClassifyListActivity$$ViewBinder()
    {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source)
    {
        View view = (View)finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = (TabLayout)finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = (View)finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPager)finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        target.btnBack = (View)finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        view = (View)finder.findRequiredView(source, R.id.btn_classify, "field 'btnClassify'");
        target.btnClassify = (TextView)finder.castView(view, R.id.btn_classify, "field 'btnClassify'");
        target.classifySelect = (View)finder.findRequiredView(source, R.id.classify_select, "field 'classifySelect'");
        view = (View)finder.findRequiredView(source, R.id.classify_recycler_view, "field 'classifyRecyclerView'");
        target.classifyRecyclerView = (MeasureRecyclerView)finder.castView(view, R.id.classify_recycler_view, "field 'classifyRecyclerView'");
        view = (View)finder.findRequiredView(source, R.id.text_count_recycler_view, "field 'textCountRecyclerView'");
        target.textCountRecyclerView = (MeasureRecyclerView)finder.castView(view, R.id.text_count_recycler_view, "field 'textCountRecyclerView'");
        view = (View)finder.findRequiredView(source, R.id.vip_recycler_view, "field 'vipRecyclerView'");
        target.vipRecyclerView = (MeasureRecyclerView)finder.castView(view, R.id.vip_recycler_view, "field 'vipRecyclerView'");
        view = (View)finder.findRequiredView(source, R.id.state_recycler_view, "field 'stateRecyclerView'");
        target.stateRecyclerView = (MeasureRecyclerView)finder.castView(view, R.id.state_recycler_view, "field 'stateRecyclerView'");
        target.btnCancel = (View)finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    }

    @Override
    public void unbind(T target)
    {
        target.tabLayout = null;
        target.viewPager = null;
        target.tvTitle = null;
        target.btnBack = null;
        target.btnClassify = null;
        target.classifySelect = null;
        target.classifyRecyclerView = null;
        target.textCountRecyclerView = null;
        target.vipRecyclerView = null;
        target.stateRecyclerView = null;
        target.btnCancel = null;
    }
}
