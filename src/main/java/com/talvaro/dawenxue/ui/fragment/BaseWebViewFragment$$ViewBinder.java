/*
 * Wires a BaseWebViewFragment's view fields to views looked up by id in the given source, and
 * clears them again. bind must run before those fields are used. unbind nulls the same four fields
 * that bind sets, so any field added to one must be added to the other.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;

public class BaseWebViewFragment$$ViewBinder<T extends BaseWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.swipe_target, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.view_banner, "field 'viewBanner'");
    // viewBanner is assigned as a plain View, so no cast is needed.
    target.viewBanner = view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field means the fragment no longer holds the views after unbinding.
    target.mSwipeToLoadLayout = null;
    target.nestedScrollView = null;
    target.viewBanner = null;
    target.mWebView = null;
  }
}
