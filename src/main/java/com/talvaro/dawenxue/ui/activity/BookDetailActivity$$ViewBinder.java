/*
 * Connects a book-detail screen's fields to the views in its layout and later releases them. bind
 * takes a Butter Knife finder, the target activity and a source to search. For each field it looks
 * up a required view by resource id and, for most fields, casts it to the field's declared type
 * before storing it on the target. unbind clears every field that bind set, so the target holds no
 * view references once it runs. bind must run before the activity touches any of these fields, and
 * unbind must come after their last use.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ui.view.BookDetailCommentView;
import com.talvaro.dawenxue.ui.view.BookDetailInfoView;
import com.talvaro.dawenxue.ui.view.SameBookView;
import com.talvaro.dawenxue.view.ExpandableTextView;
import com.talvaro.dawenxue.view.TranslucentScrollView;
import com.talvaro.dawenxue.view.tagview.TagListView;

// Generated code from Butter Knife. Do not modify!
public class BookDetailActivity$$ViewBinder<T extends com.talvaro.dawenxue.ui.activity.BookDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in the order listed, and each lookup can throw, so a failure partway leaves
   * the fields above it set and those below it untouched. One local view is reused for every
   * lookup, and the string passed each time names the field, so a failure message points at the
   * field that could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when source has no view with this id, so
    // a layout missing any of these ids fails at bind time instead of at first use; castView then
    // throws if the found view is not of the field's type.
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'");
    // swipe_target is the id SwipeToLoadLayout uses to find the scrolling child it pulls, so the
    // scroll field is bound through that id rather than through one named after the field.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'bookDetailScroll'");
    target.bookDetailScroll = finder.castView(view, R.id.swipe_target, "field 'bookDetailScroll'");
    // There is no castView here: the view is stored as found, so any view type carrying this id is
    // accepted.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tool_bar_ll, "field 'toolBarLl'");
    target.toolBarLl = finder.castView(view, R.id.tool_bar_ll, "field 'toolBarLl'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.ivMore, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.ivMore, "field 'ivMore'");
    // Like statusBar, viewLine is stored without a cast.
    view = finder.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivBookSrc, "field 'ivBookSrc'");
    target.ivBookSrc = finder.castView(view, R.id.ivBookSrc, "field 'ivBookSrc'");
    view = finder.findRequiredView(source, R.id.ivBookSrc2, "field 'ivBookSrc2'");
    target.ivBookSrc2 = finder.castView(view, R.id.ivBookSrc2, "field 'ivBookSrc2'");
    // The resource id and the field name differ here, bookInfoView against bookDetailInfoView, so
    // renaming either one means keeping the id, the description string and the field in step.
    view = finder.findRequiredView(source, R.id.bookInfoView, "field 'bookDetailInfoView'");
    target.bookDetailInfoView = finder.castView(view, R.id.bookInfoView, "field 'bookDetailInfoView'");
    view = finder.findRequiredView(source, R.id.tvRewardCount, "field 'tvRewardCount'");
    target.tvRewardCount = finder.castView(view, R.id.tvRewardCount, "field 'tvRewardCount'");
    view = finder.findRequiredView(source, R.id.tvRecommendCount, "field 'tvRecommendCount'");
    target.tvRecommendCount = finder.castView(view, R.id.tvRecommendCount, "field 'tvRecommendCount'");
    view = finder.findRequiredView(source, R.id.tvTicketCount, "field 'tvTicketCount'");
    target.tvTicketCount = finder.castView(view, R.id.tvTicketCount, "field 'tvTicketCount'");
    view = finder.findRequiredView(source, R.id.tvBookInfo, "field 'tvBookInfo'");
    target.tvBookInfo = finder.castView(view, R.id.tvBookInfo, "field 'tvBookInfo'");
    view = finder.findRequiredView(source, R.id.tag_list_view, "field 'tagListView'");
    target.tagListView = finder.castView(view, R.id.tag_list_view, "field 'tagListView'");
    view = finder.findRequiredView(source, R.id.tvLastUpdateTime, "field 'tvLastUpdateTime'");
    target.tvLastUpdateTime = finder.castView(view, R.id.tvLastUpdateTime, "field 'tvLastUpdateTime'");
    view = finder.findRequiredView(source, R.id.tvLastUpdateTitle, "field 'tvLastUpdateTitle'");
    target.tvLastUpdateTitle = finder.castView(view, R.id.tvLastUpdateTitle, "field 'tvLastUpdateTitle'");
    view = finder.findRequiredView(source, R.id.tvRewardMoney, "field 'tvRewardMoney'");
    target.tvRewardMoney = finder.castView(view, R.id.tvRewardMoney, "field 'tvRewardMoney'");
    view = finder.findRequiredView(source, R.id.tvRewardAuthor, "field 'tvRewardAuthor'");
    target.tvRewardAuthor = finder.castView(view, R.id.tvRewardAuthor, "field 'tvRewardAuthor'");
    view = finder.findRequiredView(source, R.id.tvRewardNo, "field 'tvRewardNo'");
    target.tvRewardNo = finder.castView(view, R.id.tvRewardNo, "field 'tvRewardNo'");
    view = finder.findRequiredView(source, R.id.commentView, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.commentView, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.sameBookView, "field 'sameBookView'");
    target.sameBookView = finder.castView(view, R.id.sameBookView, "field 'sameBookView'");
    view = finder.findRequiredView(source, R.id.tvAddBookCase, "field 'tvAddBookCase'");
    target.tvAddBookCase = finder.castView(view, R.id.tvAddBookCase, "field 'tvAddBookCase'");
    view = finder.findRequiredView(source, R.id.llReaderState, "field 'llReaderState'");
    target.llReaderState = finder.castView(view, R.id.llReaderState, "field 'llReaderState'");
    view = finder.findRequiredView(source, R.id.tvReaderState, "field 'tvReaderState'");
    target.tvReaderState = finder.castView(view, R.id.tvReaderState, "field 'tvReaderState'");
    view = finder.findRequiredView(source, R.id.tvBookChapter, "field 'tvBookChapter'");
    target.tvBookChapter = finder.castView(view, R.id.tvBookChapter, "field 'tvBookChapter'");
    view = finder.findRequiredView(source, R.id.tvBookAbout, "field 'tvBookAbout'");
    target.tvBookAbout = finder.castView(view, R.id.tvBookAbout, "field 'tvBookAbout'");
    // This is the last of the lookups; a field bound here also needs a matching null assignment in
    // unbind.
    view = finder.findRequiredView(source, R.id.btnBookAbout, "field 'btnBookAbout'");
    target.btnBookAbout = finder.castView(view, R.id.btnBookAbout, "field 'btnBookAbout'");
  }

  /**
   * Sets each field bound above back to null, in the same order, so the target no longer keeps the
   * views alive. Any of these fields read after this call is null and throws on use. Neither
   * source nor the views themselves are touched.
   */
  @Override public void unbind(T target) {
    target.swipeToLoadLayout = null;
    target.bookDetailScroll = null;
    target.statusBar = null;
    target.toolBarLl = null;
    target.ivBack = null;
    target.ivMore = null;
    target.viewLine = null;
    target.tvTitle = null;
    target.ivBookSrc = null;
    target.ivBookSrc2 = null;
    target.bookDetailInfoView = null;
    target.tvRewardCount = null;
    target.tvRecommendCount = null;
    target.tvTicketCount = null;
    target.tvBookInfo = null;
    target.tagListView = null;
    target.tvLastUpdateTime = null;
    target.tvLastUpdateTitle = null;
    target.tvRewardMoney = null;
    target.tvRewardAuthor = null;
    target.tvRewardNo = null;
    target.commentView = null;
    target.sameBookView = null;
    target.tvAddBookCase = null;
    target.llReaderState = null;
    target.tvReaderState = null;
    target.tvBookChapter = null;
    target.tvBookAbout = null;
    target.btnBookAbout = null;
  }
}
