/*
 * Looks up the fragment's status bar, pager, two icon views and tab indicator in an inflated
 * layout and stores them in its fields; bind must run before those fields are read, and unbind
 * later nulls the same five.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BookCaseFragment$$ViewBinder<T extends BookCaseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Stored as the found View with no cast; the quoted name only labels the failure when the id
    // is absent.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.action_model_iv, "field 'actionModelIv'");
    target.actionModelIv = finder.castView(view, R.id.action_model_iv, "field 'actionModelIv'");
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv'");
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each field drops the fragment's references to the old view tree.
    target.statusBar = null;
    target.viewPager = null;
    target.actionModelIv = null;
    target.searchIv = null;
    target.tabLayout = null;
  }
}
