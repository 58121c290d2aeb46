/*
 * Fills the seven fields ChangePassWordActivity uses from a view tree, and nulls them again in
 * unbind. These are the title bar, the old, new and repeat password inputs, the old-password row,
 * the confirm button and the forgot-old-password link. Each lookup uses an id and the field's
 * declared type, so the layout the activity sets must contain all seven ids with matching view
 * types.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a wrong view type makes bind throw at that lookup, and the fields after it
   * stay unassigned. The quoted text names the failing field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.old_password_et, "field 'oldPasswordEt'");
    target.oldPasswordEt = finder.castView(view, R.id.old_password_et, "field 'oldPasswordEt'");
    view = finder.findRequiredView(source, R.id.old_password_ll, "field 'oldPasswordLl'");
    target.oldPasswordLl = finder.castView(view, R.id.old_password_ll, "field 'oldPasswordLl'");
    view = finder.findRequiredView(source, R.id.new_password_et, "field 'newPasswordEt'");
    target.newPasswordEt = finder.castView(view, R.id.new_password_et, "field 'newPasswordEt'");
    view = finder.findRequiredView(source, R.id.check_password_et, "field 'checkPasswordEt'");
    target.checkPasswordEt = finder.castView(view, R.id.check_password_et, "field 'checkPasswordEt'");
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv'");
    target.confirmTv = finder.castView(view, R.id.confirm_tv, "field 'confirmTv'");
    view = finder.findRequiredView(source, R.id.forget_old_password_tv, "field 'forgetOldPasswordTv'");
    target.forgetOldPasswordTv = finder.castView(view, R.id.forget_old_password_tv, "field 'forgetOldPasswordTv'");
  }

  /**
   * unbind only drops the field references; listeners already set on these views stay attached to
   * them.
   */
  @Override public void unbind(T target) {
    target.titleLayout = null;
    target.oldPasswordEt = null;
    target.oldPasswordLl = null;
    target.newPasswordEt = null;
    target.checkPasswordEt = null;
    target.confirmTv = null;
    target.forgetOldPasswordTv = null;
  }
}
