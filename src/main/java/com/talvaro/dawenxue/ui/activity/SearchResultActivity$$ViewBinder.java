/*
 * Binds the search screen's five views from the given source into the activity's fields and clears
 * the same fields on unbind. Each lookup is required, so an absent id fails the bind instead of
 * leaving a field null.
 */
package com.talvaro.dawenxue.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    // castView converts the found view to the field's declared type, here EditText; the
    // description string names the field in any failure.
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    // The field is a plain View, so the found view is stored without a cast.
    target.btnClear = view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.editSearch = null;
    target.btnClear = null;
    target.btnCancel = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
