/*
 * Connects ClassifyFragment to its layout with ButterKnife. bind looks up each of the fragment's
 * ten annotated views in the given source and stores it in the matching field. Plain View fields
 * take the found view as it is, while the SwipeToLoadLayout field and the three
 * MeasureRecyclerView fields go through castView first. bind must run before the fragment touches
 * any of these fields, and unbind sets the same ten fields back to null.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MeasureRecyclerView;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so every one of these ids must exist in the inflated layout.
        View view;
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
        target.btnSearch = view;
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.classify_layout, "field 'classifyLayout'");
        target.classifyLayout = view;
        view = finder.findRequiredView(source, R.id.recommend_recycler_view, "field 'recommendRecyclerView'");
        target.recommendRecyclerView = finder.castView(view, R.id.recommend_recycler_view, "field 'recommendRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_woman, "field 'layoutWoman'");
        target.layoutWoman = view;
        view = finder.findRequiredView(source, R.id.btn_woman_all, "field 'btnWomanAll'");
        target.btnWomanAll = view;
        view = finder.findRequiredView(source, R.id.woman_recycler_view, "field 'womanRecyclerView'");
        target.womanRecyclerView = finder.castView(view, R.id.woman_recycler_view, "field 'womanRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_man, "field 'layoutMan'");
        target.layoutMan = view;
        view = finder.findRequiredView(source, R.id.btn_man_all, "field 'btnManAll'");
        target.btnManAll = view;
        view = finder.findRequiredView(source, R.id.man_recycler_view, "field 'manRecyclerView'");
        target.manRecyclerView = finder.castView(view, R.id.man_recycler_view, "field 'manRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clears every reference set in bind so the fragment no longer holds on to the old view
        // tree.
        target.btnSearch = null;
        target.swipeToLoadLayout = null;
        target.classifyLayout = null;
        target.recommendRecyclerView = null;
        target.layoutWoman = null;
        target.btnWomanAll = null;
        target.womanRecyclerView = null;
        target.layoutMan = null;
        target.btnManAll = null;
        target.manRecyclerView = null;
    }
}
