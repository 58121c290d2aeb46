/*
 * Connects a RegisterFragment's thirteen view fields to the views in its layout, and later clears
 * them. bind looks up each view by resource id in the given source through the ButterKnife Finder
 * and assigns it to the matching field on the target. unbind sets the same thirteen fields back to
 * null. bind needs the layout's views to exist already, and unbind must come before the fragment
 * drops its views, so no stale references stay behind.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is assigned to its field right after
    // it is found.
    View view;
    // findRequiredView fails when the id is missing from the source, so every id in this list must
    // be in the register layout. The quoted field name is only used in that failure message.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    // castView converts the found view to the declared type of the target field, so a layout
    // widget of a different type fails here, while binding, rather than later.
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'");
    target.getVerifyCodeTv = finder.castView(view, R.id.get_verify_code_tv, "field 'getVerifyCodeTv'");
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verifyCodeEt'");
    target.verifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'verifyCodeEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register_tv, "field 'registerTv'");
    view = finder.findRequiredView(source, R.id.eye_iv, "field 'eyeIv'");
    target.eyeIv = finder.castView(view, R.id.eye_iv, "field 'eyeIv'");
    view = finder.findRequiredView(source, R.id.switch_eye_ll, "field 'switchEyeLl'");
    target.switchEyeLl = finder.castView(view, R.id.switch_eye_ll, "field 'switchEyeLl'");
    // The four social login icons are bound the same way as the form fields, in the same order as
    // unbind clears them.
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

  @Override
  public void unbind(T target) {
    // Each field bound above is cleared here, so the fragment holds no views after its layout is
    // torn down.
    target.phoneEt = null;
    target.getVerifyCodeTv = null;
    target.verifyCodeEt = null;
    target.passwordEt = null;
    target.registerTv = null;
    target.eyeIv = null;
    target.switchEyeLl = null;
    target.qqLoginIv = null;
    target.wxLoginIv = null;
    target.sinaLoginIv = null;
    target.bdLoginIv = null;
    target.userAgreementTv = null;
    target.userAgreementLl = null;
  }
}
