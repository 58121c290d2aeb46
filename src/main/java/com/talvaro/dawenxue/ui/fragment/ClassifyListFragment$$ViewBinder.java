/*
 * Connects ClassifyListFragment to its layout with ButterKnife. bind finds the three required
 * views, casting the recycler view and the SwipeToLoadLayout to their field types, and unbind
 * nulls the same three fields.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.recyclerview.MyRecyclerView;

public class ClassifyListFragment$$ViewBinder<T extends ClassifyListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The list field is bound to the swipe_target id rather than an id matching the field's
        // name.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'myRecyclerView'");
        target.myRecyclerView = finder.castView(view, R.id.swipe_target, "field 'myRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = view;
    }

    @Override
    public void unbind(T target) {
        target.myRecyclerView = null;
        target.swipeToLoadLayout = null;
        target.emptyLayout = null;
    }
}
