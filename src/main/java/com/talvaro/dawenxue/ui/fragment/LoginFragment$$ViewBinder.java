/*
 * Wires sixteen views from the login layout into the matching fields of a LoginFragment and clears
 * them again. bind looks up each view by resource id inside the source through the Finder, casts
 * it to the field's type and stores it on the target. unbind sets the same sixteen fields back to
 * null. bind therefore has to run after the layout has been inflated, and unbind once those views
 * are no longer used.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

/**
 * Works for LoginFragment or any subclass, because each field is assigned through the type
 * parameter T.
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for every lookup. findRequiredView fails when an id is absent
   * from the source, and castView fails when the found view does not match the field's type. Each
   * call passes a description such as "field 'phoneEt'" so that a failure names the field
   * involved.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verify_phone_et, "field 'verifyPhoneEt'");
    target.verifyPhoneEt = finder.castView(view, R.id.verify_phone_et, "field 'verifyPhoneEt'");
    view = finder.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'");
    target.getVerifyCodeTv = finder.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'");
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'");
    target.verifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv'");
    target.forgetPasswordTv = finder.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
    view = finder.findRequiredView(source, R.id.switch_login_tv, "field 'switchLoginTv'");
    target.switchLoginTv = finder.castView(view, R.id.switch_login_tv, "field 'switchLoginTv'");
    // The two container layouts are bound like the other views, with no listener attached here.
    view = finder.findRequiredView(source, R.id.verify_login_ll, "field 'verifyLoginLl'");
    target.verifyLoginLl = finder.castView(view, R.id.verify_login_ll, "field 'verifyLoginLl'");
    view = finder.findRequiredView(source, R.id.password_login_ll, "field 'passwordLoginLl'");
    target.passwordLoginLl = finder.castView(view, R.id.password_login_ll, "field 'passwordLoginLl'");
    view = finder.findRequiredView(source, R.id.qq_login_iv, "field 'qqLoginIv'");
    target.qqLoginIv = finder.castView(view, R.id.qq_login_iv, "field 'qqLoginIv'");
    view = finder.findRequiredView(source, R.id.wx_login_iv, "field 'wxLoginIv'");
    target.wxLoginIv = finder.castView(view, R.id.wx_login_iv, "field 'wxLoginIv'");
    view = finder.findRequiredView(source, R.id.sina_login_iv, "field 'sinaLoginIv'");
    target.sinaLoginIv = finder.castView(view, R.id.sina_login_iv, "field 'sinaLoginIv'");
    view = finder.findRequiredView(source, R.id.bd_login_iv, "field 'bdLoginIv'");
    target.bdLoginIv = finder.castView(view, R.id.bd_login_iv, "field 'bdLoginIv'");
    view = finder.findRequiredView(source, R.id.user_agreement_tv, "field 'userAgreementTv'");
    target.userAgreementTv = finder.castView(view, R.id.user_agreement_tv, "field 'userAgreementTv'");
    view = finder.findRequiredView(source, R.id.user_agreement_ll, "field 'userAgreementLl'");
    target.userAgreementLl = finder.castView(view, R.id.user_agreement_ll, "field 'userAgreementLl'");
  }

  /**
   * Must null exactly the fields that bind sets, so that the fragment holds no reference to its
   * old views after unbinding. Adding a view to bind without clearing it here would leave that
   * view referenced.
   */
  @Override public void unbind(T target) {
    target.verifyPhoneEt = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.forgetPasswordTv = null;
    target.loginTv = null;
    target.switchLoginTv = null;
    target.verifyLoginLl = null;
    target.passwordLoginLl = null;
    target.qqLoginIv = null;
    target.wxLoginIv = null;
    target.sinaLoginIv = null;
    target.bdLoginIv = null;
    target.userAgreementTv = null;
    target.userAgreementLl = null;
  }
}
