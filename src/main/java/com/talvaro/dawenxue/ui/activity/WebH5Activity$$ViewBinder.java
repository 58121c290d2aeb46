/*
 * Wires WebH5Activity's web view and title bar fields to the views found by id, then clears those
 * fields on unbind.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;

public class WebH5Activity$$ViewBinder<T extends WebH5Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, so a layout without webview
        // fails here.
        view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
        target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's view references.
        target.mWebView = null;
        target.titleLayout = null;
    }
}
