/*
 * Attaches a RewardAuthorFragment's text fields and four prop item containers to its inflated
 * layout, and clears them again. bind finds each required view by id through the Finder, and
 * unbind nulls all seven fields.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class RewardAuthorFragment$$ViewBinder<T extends RewardAuthorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
    // The field tvRewardAuthor is filled from the view with id btnRewardAuthor, so a layout change
    // to that id must be made here and in the fragment's @Bind.
    view = finder.findRequiredView(source, R.id.btnRewardAuthor, "field 'tvRewardAuthor'");
    target.tvRewardAuthor = finder.castView(view, R.id.btnRewardAuthor, "field 'tvRewardAuthor'");
    view = finder.findRequiredView(source, R.id.tvHelp, "field 'tvHelp'");
    target.tvHelp = finder.castView(view, R.id.tvHelp, "field 'tvHelp'");
    view = finder.findRequiredView(source, R.id.propItemLayout1, "field 'propItemLayout1'");
    // The prop item containers are declared as plain View, so the found view is assigned directly
    // without castView.
    target.propItemLayout1 = view;
    view = finder.findRequiredView(source, R.id.propItemLayout2, "field 'propItemLayout2'");
    target.propItemLayout2 = view;
    view = finder.findRequiredView(source, R.id.propItemLayout3, "field 'propItemLayout3'");
    target.propItemLayout3 = view;
    view = finder.findRequiredView(source, R.id.propItemLayout4, "field 'propItemLayout4'");
    target.propItemLayout4 = view;
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, including the four prop item containers.
    target.tvMoney = null;
    target.tvRewardAuthor = null;
    target.tvHelp = null;
    target.propItemLayout1 = null;
    target.propItemLayout2 = null;
    target.propItemLayout3 = null;
    target.propItemLayout4 = null;
  }
}
