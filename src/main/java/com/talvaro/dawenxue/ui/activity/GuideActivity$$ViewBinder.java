/*
 * Binds the guide ViewPager and its two image buttons into GuideActivity, and routes clicks on
 * both buttons to the activity's onClick. Each click passes through DebouncingOnClickListener,
 * which ignores further clicks until the current one has been handled on the main thread. unbind
 * nulls the three fields but leaves the listeners set on the views.
 */
package com.talvaro.dawenxue.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvaro.dawenxue.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_vp, "field 'mSplashVp'");
    target.mSplashVp = finder.castView(view, R.id.splash_vp, "field 'mSplashVp'");
    // The description names both the field and the method because a missing view would break both
    // the assignment and the listener.
    view = finder.findRequiredView(source, R.id.splash_start, "field 'mSplashStart' and method 'onClick'");
    target.mSplashStart = finder.castView(view, R.id.splash_start, "field 'mSplashStart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.splash_jump, "field 'mSplashJump' and method 'onClick'");
    target.mSplashJump = finder.castView(view, R.id.splash_jump, "field 'mSplashJump'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the debouncing listeners still hold the target until the views go
   * away.
   */
  @Override public void unbind(final T target) {
    target.mSplashVp = null;
    target.mSplashStart = null;
    target.mSplashJump = null;
  }
}
