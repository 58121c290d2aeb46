/*
 * Binds HomePageFragment's view fields to views found by resource id in an inflated hierarchy, and
 * unbind sets all five fields back to null. Every lookup is required, so a layout that lacks any
 * of these ids fails during bind rather than leaving a field null.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    // The search and ranking buttons are stored as plain View, so they need no cast, while the
    // other three fields are cast to their declared types.
    target.btnSearch = view;
    view = finder.findRequiredView(source, R.id.btn_ranking, "field 'btnRanking'");
    target.btnRanking = view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.btnSearch = null;
    target.btnRanking = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
