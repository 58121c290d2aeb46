/*
 * Binds the back icon, the ViewPager and the MagicIndicator tab bar of the login screen into
 * LoginActivity by id, and nulls the same three fields on unbind. Each lookup uses
 * findRequiredView, so a missing id throws naming the field.
 */
package com.talvaro.dawenxue.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * No listeners are set here; LoginActivity registers its own click handling in bindEvent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
  }

  @Override public void unbind(final T target) {
    target.backIv = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
