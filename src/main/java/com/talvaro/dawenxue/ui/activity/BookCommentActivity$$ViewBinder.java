/*
 * Connects the book comment screen's nine view fields to the activity's layout through
 * ButterKnife: the title, app bar, book info header, comment count, three further text views,
 * pager and comment editor. bind finds each view by resource id in the source and casts it to its
 * field's type. unbind sets the same fields back to null.
 */
package com.talvaro.dawenxue.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.ui.view.BookDetailInfoView;
import com.talvaro.dawenxue.ui.view.CommentEditView;

/**
 * Every lookup is required, so the layout the activity uses must contain all nine ids, or binding
 * fails with the field description in the message. The cast also needs each view's type to match
 * its field, for example an AppBarLayout for app_bar and a ViewPager for viewPager.
 */
public class BookCommentActivity$$ViewBinder<T extends BookCommentActivity> implements butterknife.ButterKnife.ViewBinder<T> { public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"); target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'"); view = finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'"); target.appBarLayout = finder.castView(view, R.id.app_bar, "field 'appBarLayout'"); view = finder.findRequiredView(source, R.id.bookInfoView, "field 'bookDetailInfoView'"); target.bookDetailInfoView = finder.castView(view, R.id.bookInfoView, "field 'bookDetailInfoView'"); view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'"); target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'"); view = finder.findRequiredView(source, R.id.tvAll, "field 'tvAll'"); target.tvAll = finder.castView(view, R.id.tvAll, "field 'tvAll'"); view = finder.findRequiredView(source, R.id.tvChoice, "field 'tvChoice'"); target.tvChoice = finder.castView(view, R.id.tvChoice, "field 'tvChoice'"); view = finder.findRequiredView(source, R.id.tvAuthor, "field 'tvAuthor'"); target.tvAuthor = finder.castView(view, R.id.tvAuthor, "field 'tvAuthor'"); view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"); target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'"); view = finder.findRequiredView(source, R.id.commentEditView, "field 'commentEditView'"); target.commentEditView = finder.castView(view, R.id.commentEditView, "field 'commentEditView'"); } public void unbind(T target) { target.tvTitle = null; target.appBarLayout = null; target.bookDetailInfoView = null; target.tvCommentCount = null; target.tvAll = null; target.tvChoice = null; target.tvAuthor = null; target.viewPager = null; target.commentEditView = null; } }
