/*
 * Copies the views of a ClassifyListActivity layout into the activity's fields and clears them
 * again. bind looks up each id in the given source and assigns the found view to the field of the
 * same name. unbind nulls the same eleven fields. bind needs a source whose layout already holds
 * every listed id, so it has to run after the activity's content view is set.
 */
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
        // ButterKnife's findRequiredView fails with the quoted field description when the id is
        // absent. castView then casts the view to the field's declared type, so a layout whose
        // view has another class also fails here. The one local `view` is reused for every lookup.
        View view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // btnBack, classifySelect and btnCancel are declared as plain View, so the found view is
        // stored directly without castView.
        target.btnBack = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.btn_classify, "field 'btnClassify'");
        target.btnClassify = finder.castView(view, R.id.btn_classify, "field 'btnClassify'");
        target.classifySelect = finder.findRequiredView(source, R.id.classify_select, "field 'classifySelect'");
        view = finder.findRequiredView(source, R.id.classify_recycler_view, "field 'classifyRecyclerView'");
        target.classifyRecyclerView = finder.castView(view, R.id.classify_recycler_view, "field 'classifyRecyclerView'");
        view = finder.findRequiredView(source, R.id.text_count_recycler_view, "field 'textCountRecyclerView'");
        target.textCountRecyclerView = finder.castView(view, R.id.text_count_recycler_view, "field 'textCountRecyclerView'");
        view = finder.findRequiredView(source, R.id.vip_recycler_view, "field 'vipRecyclerView'");
        target.vipRecyclerView = finder.castView(view, R.id.vip_recycler_view, "field 'vipRecyclerView'");
        view = finder.findRequiredView(source, R.id.state_recycler_view, "field 'stateRecyclerView'");
        target.stateRecyclerView = finder.castView(view, R.id.state_recycler_view, "field 'stateRecyclerView'");
        target.btnCancel = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    }

    @Override
    public void unbind(T target)
    {
        // Drops every reference that bind set, so the activity stops holding its views after
        // unbind.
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
