/*
 * Binds seventeen views from a ReaderFinishActivity layout to that activity's fields by resource
 * id, and clears them again later. bind looks up each view by id with findRequiredView, which
 * fails if the id is absent, then castView converts it to the field's declared type. unbind nulls
 * the same fields so the target stops referring to those views. bind must run before any of these
 * fields are read.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

/**
 * Bounding T by ReaderFinishActivity lets the same binder fill the fields for that activity or any
 * subclass of it.
 */
public class ReaderFinishActivity$$ViewBinder<T extends ReaderFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each found view is stored in its field
    // before the next lookup replaces it.
    View view;
    // The quoted description is only used in the error raised when the id is not found, so it
    // names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    // castView takes its target type from the field being assigned, so a layout view of another
    // type fails here rather than later.
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.ivSearch, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.tvBookState, "field 'tvBookState'");
    target.tvBookState = finder.castView(view, R.id.tvBookState, "field 'tvBookState'");
    view = finder.findRequiredView(source, R.id.tvBookStateInfo, "field 'tvBookStateInfo'");
    target.tvBookStateInfo = finder.castView(view, R.id.tvBookStateInfo, "field 'tvBookStateInfo'");
    view = finder.findRequiredView(source, R.id.tvBookComment, "field 'tvBookComment'");
    target.tvBookComment = finder.castView(view, R.id.tvBookComment, "field 'tvBookComment'");
    view = finder.findRequiredView(source, R.id.tvReward, "field 'tvReward'");
    target.tvReward = finder.castView(view, R.id.tvReward, "field 'tvReward'");
    view = finder.findRequiredView(source, R.id.tvRewardCount, "field 'tvRewardCount'");
    target.tvRewardCount = finder.castView(view, R.id.tvRewardCount, "field 'tvRewardCount'");
    view = finder.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend'");
    target.tvRecommend = finder.castView(view, R.id.tvRecommend, "field 'tvRecommend'");
    view = finder.findRequiredView(source, R.id.tvRecommendCount, "field 'tvRecommendCount'");
    target.tvRecommendCount = finder.castView(view, R.id.tvRecommendCount, "field 'tvRecommendCount'");
    view = finder.findRequiredView(source, R.id.tvTicket, "field 'tvTicket'");
    target.tvTicket = finder.castView(view, R.id.tvTicket, "field 'tvTicket'");
    view = finder.findRequiredView(source, R.id.tvTicketCount, "field 'tvTicketCount'");
    target.tvTicketCount = finder.castView(view, R.id.tvTicketCount, "field 'tvTicketCount'");
    view = finder.findRequiredView(source, R.id.tvBooKChoice, "field 'tvBooKChoice'");
    target.tvBooKChoice = finder.castView(view, R.id.tvBooKChoice, "field 'tvBooKChoice'");
    view = finder.findRequiredView(source, R.id.tvBookShelf, "field 'tvBookShelf'");
    target.tvBookShelf = finder.castView(view, R.id.tvBookShelf, "field 'tvBookShelf'");
    view = finder.findRequiredView(source, R.id.ivRefresh, "field 'ivRefresh'");
    target.ivRefresh = finder.castView(view, R.id.ivRefresh, "field 'ivRefresh'");
    // Only scroll and grid containers follow; each is a required view like the rest, so a layout
    // lacking either stops binding with an error.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, releasing the target's references to
    // the view hierarchy.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSearch = null;
    target.tvBookState = null;
    target.tvBookStateInfo = null;
    target.tvBookComment = null;
    target.tvReward = null;
    target.tvRewardCount = null;
    target.tvRecommend = null;
    target.tvRecommendCount = null;
    target.tvTicket = null;
    target.tvTicketCount = null;
    target.tvBooKChoice = null;
    target.tvBookShelf = null;
    target.ivRefresh = null;
    target.scrollView = null;
    // Any field added to bind must also be nulled here, or the target keeps holding that view.
    target.gridView = null;
  }
}
