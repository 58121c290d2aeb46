/*
 * Binds StarRatingFragment's five view fields to views found by id in a source, and nulls them in
 * unbind. Each lookup is required and each result is cast to its field's type, so bind fails if an
 * id is missing or its view has another type. unbind must follow bind.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.StarRatingBar;

public class StarRatingFragment$$ViewBinder<T extends StarRatingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRatingCount, "field 'tvRatingCount'");
    // castView takes the id and description so a type mismatch names the failing field.
    target.tvRatingCount = finder.castView(view, R.id.tvRatingCount, "field 'tvRatingCount'");
    view = finder.findRequiredView(source, R.id.btnRating, "field 'btnRating'");
    target.btnRating = finder.castView(view, R.id.btnRating, "field 'btnRating'");
    view = finder.findRequiredView(source, R.id.starRatingBar, "field 'starRatingBar'");
    target.starRatingBar = finder.castView(view, R.id.starRatingBar, "field 'starRatingBar'");
    view = finder.findRequiredView(source, R.id.tvHelp, "field 'tvHelp'");
    target.tvHelp = finder.castView(view, R.id.tvHelp, "field 'tvHelp'");
    view = finder.findRequiredView(source, R.id.tvStarTips, "field 'tvStarTips'");
    target.tvStarTips = finder.castView(view, R.id.tvStarTips, "field 'tvStarTips'");
  }

  @Override
  public void unbind(T target) {
    // Only references are dropped here; the views themselves are left untouched.
    target.tvRatingCount = null;
    target.btnRating = null;
    target.starRatingBar = null;
    target.tvHelp = null;
    target.tvStarTips = null;
  }
}
