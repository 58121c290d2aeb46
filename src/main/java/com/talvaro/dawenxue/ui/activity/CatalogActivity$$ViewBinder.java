/*
 * Copies the four views CatalogActivity needs from a view tree into its fields, and clears them
 * again in unbind. bind must run on a tree that holds all four ids before the activity touches
 * ivBack, tvRanking, tabLayout or viewPager.
 */
package com.talvaro.dawenxue.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CatalogActivity$$ViewBinder<T extends CatalogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view's type does not match the field. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tvRanking, "field 'tvRanking'");
    target.tvRanking = finder.castView(view, R.id.tvRanking, "field 'tvRanking'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvRanking = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
