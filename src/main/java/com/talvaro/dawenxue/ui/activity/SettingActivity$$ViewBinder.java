/*
 * Looks up the settings screen's twelve views by resource id in a view source and stores each one
 * in the matching field of a SettingActivity, then clears those same fields on unbind. bind must
 * run before any of these fields is read, and after unbind every one of them is null.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kyleduo.switchbutton.SwitchButton;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, and the single view variable is reused for each
   * lookup before being cast into its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so if the id is not found ButterKnife throws instead of returning
    // null, and the quoted field description goes into the error message.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    // castView converts the found view to the field's declared type, so a layout whose view at
    // this id has another type fails here rather than at first use.
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.push_sb, "field 'pushSb'");
    target.pushSb = finder.castView(view, R.id.push_sb, "field 'pushSb'");
    view = finder.findRequiredView(source, R.id.cache_size_tv, "field 'cacheSizeTv'");
    target.cacheSizeTv = finder.castView(view, R.id.cache_size_tv, "field 'cacheSizeTv'");
    view = finder.findRequiredView(source, R.id.clear_cache_rl, "field 'clearCacheRl'");
    target.clearCacheRl = finder.castView(view, R.id.clear_cache_rl, "field 'clearCacheRl'");
    view = finder.findRequiredView(source, R.id.last_version_tv, "field 'lastVersionTv'");
    target.lastVersionTv = finder.castView(view, R.id.last_version_tv, "field 'lastVersionTv'");
    view = finder.findRequiredView(source, R.id.new_version_tv, "field 'newVersionTv'");
    target.newVersionTv = finder.castView(view, R.id.new_version_tv, "field 'newVersionTv'");
    view = finder.findRequiredView(source, R.id.update_version_rl, "field 'updateVersionRl'");
    target.updateVersionRl = finder.castView(view, R.id.update_version_rl, "field 'updateVersionRl'");
    view = finder.findRequiredView(source, R.id.switch_login_tv, "field 'switchLoginTv'");
    target.switchLoginTv = finder.castView(view, R.id.switch_login_tv, "field 'switchLoginTv'");
    view = finder.findRequiredView(source, R.id.old_version_tv, "field 'oldVersionTv'");
    target.oldVersionTv = finder.castView(view, R.id.old_version_tv, "field 'oldVersionTv'");
    view = finder.findRequiredView(source, R.id.update_version_ll, "field 'updateVersionLl'");
    target.updateVersionLl = finder.castView(view, R.id.update_version_ll, "field 'updateVersionLl'");
    view = finder.findRequiredView(source, R.id.cancel_monthly_rl, "field 'cancelMonthlyRl'");
    target.cancelMonthlyRl = finder.castView(view, R.id.cancel_monthly_rl, "field 'cancelMonthlyRl'");
    view = finder.findRequiredView(source, R.id.set_sex_rl, "field 'setSexRl'");
    target.setSexRl = finder.castView(view, R.id.set_sex_rl, "field 'setSexRl'");
  }

  /**
   * Drops the same twelve references that bind set, so the activity stops holding its views; keep
   * this list in step with bind when a field is added.
   */
  @Override public void unbind(T target) {
    target.titleLayout = null;
    target.pushSb = null;
    target.cacheSizeTv = null;
    target.clearCacheRl = null;
    target.lastVersionTv = null;
    target.newVersionTv = null;
    target.updateVersionRl = null;
    target.switchLoginTv = null;
    target.oldVersionTv = null;
    target.updateVersionLl = null;
    target.cancelMonthlyRl = null;
    target.setSexRl = null;
  }
}
