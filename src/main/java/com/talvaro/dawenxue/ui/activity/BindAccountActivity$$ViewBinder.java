/*
 * Connects the views of the account-binding screen to fields of a BindAccountActivity, using
 * ButterKnife's Finder to look each one up by resource id and cast it to the field's type. bind
 * must run once the screen's layout can be searched through source, and unbind later clears the
 * same fourteen fields so the activity stops holding those views. The fields are a title layout,
 * an avatar image, and a bind text, an unbind layout and an enclosing row for each of the qq, bd,
 * wx and sina prefixes.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is cast into
    // its field.
    View view;
    // findRequiredView fails here if the id is absent, quoting this field name in the error; the
    // lines after it never run, so later fields stay unset.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    // castView converts to the field's declared type and reports the same field name if the found
    // view has a different type.
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.user_avatar_iv, "field 'userAvatarIv'");
    target.userAvatarIv = finder.castView(view, R.id.user_avatar_iv, "field 'userAvatarIv'");
    view = finder.findRequiredView(source, R.id.qq_bind_tv, "field 'qqBindTv'");
    target.qqBindTv = finder.castView(view, R.id.qq_bind_tv, "field 'qqBindTv'");
    view = finder.findRequiredView(source, R.id.qq_unbind_ll, "field 'qqUnbindLl'");
    target.qqUnbindLl = finder.castView(view, R.id.qq_unbind_ll, "field 'qqUnbindLl'");
    view = finder.findRequiredView(source, R.id.qq_rl, "field 'qqRl'");
    target.qqRl = finder.castView(view, R.id.qq_rl, "field 'qqRl'");
    view = finder.findRequiredView(source, R.id.bd_bind_tv, "field 'bdBindTv'");
    target.bdBindTv = finder.castView(view, R.id.bd_bind_tv, "field 'bdBindTv'");
    view = finder.findRequiredView(source, R.id.wx_unbind_ll, "field 'wxUnbindLl'");
    target.wxUnbindLl = finder.castView(view, R.id.wx_unbind_ll, "field 'wxUnbindLl'");
    view = finder.findRequiredView(source, R.id.wx_rl, "field 'wxRl'");
    target.wxRl = finder.castView(view, R.id.wx_rl, "field 'wxRl'");
    view = finder.findRequiredView(source, R.id.sina_bind_tv, "field 'sinaBindTv'");
    target.sinaBindTv = finder.castView(view, R.id.sina_bind_tv, "field 'sinaBindTv'");
    view = finder.findRequiredView(source, R.id.sina_unbind_ll, "field 'sinaUnbindLl'");
    target.sinaUnbindLl = finder.castView(view, R.id.sina_unbind_ll, "field 'sinaUnbindLl'");
    view = finder.findRequiredView(source, R.id.sina_rl, "field 'sinaRl'");
    target.sinaRl = finder.castView(view, R.id.sina_rl, "field 'sinaRl'");
    view = finder.findRequiredView(source, R.id.wx_bind_tv, "field 'wxBindTv'");
    target.wxBindTv = finder.castView(view, R.id.wx_bind_tv, "field 'wxBindTv'");
    view = finder.findRequiredView(source, R.id.bd_unbind_ll, "field 'bdUnbindLl'");
    target.bdUnbindLl = finder.castView(view, R.id.bd_unbind_ll, "field 'bdUnbindLl'");
    view = finder.findRequiredView(source, R.id.bd_rl, "field 'bdRl'");
    target.bdRl = finder.castView(view, R.id.bd_rl, "field 'bdRl'");
  }

  /**
   * Nulls every field that bind assigns; a field added to bind needs a matching line here, or the
   * activity keeps that view after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleLayout = null;
    target.userAvatarIv = null;
    target.qqBindTv = null;
    target.qqUnbindLl = null;
    target.qqRl = null;
    target.bdBindTv = null;
    target.wxUnbindLl = null;
    target.wxRl = null;
    target.sinaBindTv = null;
    target.sinaUnbindLl = null;
    target.sinaRl = null;
    target.wxBindTv = null;
    target.bdUnbindLl = null;
    target.bdRl = null;
  }
}
