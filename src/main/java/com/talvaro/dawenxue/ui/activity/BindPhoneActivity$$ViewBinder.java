/*
 * Connects the bind-phone screen's seven view fields to its layout through ButterKnife. bind looks
 * up each view by resource id in the source and casts it into the matching field on the activity.
 * unbind sets every one of those fields back to null. Binding has to run after the layout is set,
 * because each lookup is required.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;

/**
 * Each required lookup fails at bind time if its id is missing, and the quoted description names
 * the field in that failure. So every id here must exist in the layout the activity sets. unbind
 * clears the same seven fields so the activity no longer holds the views.
 */
public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements butterknife.ButterKnife.ViewBinder<T> { public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'"); target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'"); view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'"); target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'"); view = finder.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'"); target.getVerifyCodeTv = finder.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'"); view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'"); target.verifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'"); view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'"); target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'"); view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv'"); target.confirmTv = finder.castView(view, R.id.confirm_tv, "field 'confirmTv'"); view = finder.findRequiredView(source, R.id.set_password_ll, "field 'setPasswordLl'"); target.setPasswordLl = finder.castView(view, R.id.set_password_ll, "field 'setPasswordLl'"); } public void unbind(T target) { target.titleLayout = null; target.phoneEt = null; target.getVerifyCodeTv = null; target.verifyCodeEt = null; target.passwordEt = null; target.confirmTv = null; target.setPasswordLl = null; } }
