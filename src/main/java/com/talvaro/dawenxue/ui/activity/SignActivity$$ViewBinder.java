/*
 * Connects the views of a sign-in screen to the view fields of a SignActivity. When bind runs,
 * each layout id is looked up in the source and the result is stored in the matching field, either
 * cast to that field's type or stored as a plain View. unbind clears every one of those fields
 * again. The activity must already hold the layout, so bind has to run after setContentView and
 * before any field is read.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

/**
 * Binds through direct field assignment, so every bound field in SignActivity must stay
 * non-private and in this package; T lets subclasses of SignActivity reuse the same binder.
 */
public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused scratch variable holding each looked-up view before it is stored in its field.
    View view;
    // findRequiredView fails with an error built from the description string, here naming backIv,
    // if back_iv is absent from the layout, so a renamed id surfaces at bind time rather than as a
    // later null.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    // castView converts the found View to the declared field type, ImageView for backIv; a layout
    // widget of another type fails here with the same field description.
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.sign_tv, "field 'signTv'");
    target.signTv = finder.castView(view, R.id.sign_tv, "field 'signTv'");
    view = finder.findRequiredView(source, R.id.sign_status_tv, "field 'signStatusTv'");
    target.signStatusTv = finder.castView(view, R.id.sign_status_tv, "field 'signStatusTv'");
    view = finder.findRequiredView(source, R.id.continue_sign_day_tv, "field 'continueSignDayTv'");
    target.continueSignDayTv = finder.castView(view, R.id.continue_sign_day_tv, "field 'continueSignDayTv'");
    view = finder.findRequiredView(source, R.id.sign_day_num_tv, "field 'signDayNumTv'");
    target.signDayNumTv = finder.castView(view, R.id.sign_day_num_tv, "field 'signDayNumTv'");
    view = finder.findRequiredView(source, R.id.total_read_money_tv, "field 'totalReadMoneyTv'");
    target.totalReadMoneyTv = finder.castView(view, R.id.total_read_money_tv, "field 'totalReadMoneyTv'");
    view = finder.findRequiredView(source, R.id.first_tv, "field 'firstTv'");
    target.firstTv = finder.castView(view, R.id.first_tv, "field 'firstTv'");
    // The sign_line_v fields are declared as plain View, so they are assigned without castView and
    // any widget type in the layout is accepted.
    view = finder.findRequiredView(source, R.id.sign_line_v1, "field 'signLineV1'");
    target.signLineV1 = view;
    view = finder.findRequiredView(source, R.id.second_tv, "field 'secondTv'");
    target.secondTv = finder.castView(view, R.id.second_tv, "field 'secondTv'");
    view = finder.findRequiredView(source, R.id.sign_iv1, "field 'signIv1'");
    target.signIv1 = finder.castView(view, R.id.sign_iv1, "field 'signIv1'");
    view = finder.findRequiredView(source, R.id.sign_line_v2, "field 'signLineV2'");
    target.signLineV2 = view;
    view = finder.findRequiredView(source, R.id.sign_iv2, "field 'signIv2'");
    target.signIv2 = finder.castView(view, R.id.sign_iv2, "field 'signIv2'");
    view = finder.findRequiredView(source, R.id.third_tv, "field 'thirdTv'");
    target.thirdTv = finder.castView(view, R.id.third_tv, "field 'thirdTv'");
    view = finder.findRequiredView(source, R.id.sign_line_v3, "field 'signLineV3'");
    target.signLineV3 = view;
    view = finder.findRequiredView(source, R.id.sign_iv3, "field 'signIv3'");
    target.signIv3 = finder.castView(view, R.id.sign_iv3, "field 'signIv3'");
    view = finder.findRequiredView(source, R.id.fourth_tv, "field 'fourthTv'");
    target.fourthTv = finder.castView(view, R.id.fourth_tv, "field 'fourthTv'");
    view = finder.findRequiredView(source, R.id.sign_line_v4, "field 'signLineV4'");
    target.signLineV4 = view;
    view = finder.findRequiredView(source, R.id.sign_iv4, "field 'signIv4'");
    target.signIv4 = finder.castView(view, R.id.sign_iv4, "field 'signIv4'");
    view = finder.findRequiredView(source, R.id.fifth_tv, "field 'fifthTv'");
    target.fifthTv = finder.castView(view, R.id.fifth_tv, "field 'fifthTv'");
    view = finder.findRequiredView(source, R.id.sign_line_v5, "field 'signLineV5'");
    target.signLineV5 = view;
    view = finder.findRequiredView(source, R.id.sign_iv5, "field 'signIv5'");
    target.signIv5 = finder.castView(view, R.id.sign_iv5, "field 'signIv5'");
    view = finder.findRequiredView(source, R.id.sixth_tv, "field 'sixthTv'");
    target.sixthTv = finder.castView(view, R.id.sixth_tv, "field 'sixthTv'");
    view = finder.findRequiredView(source, R.id.sign_line_v6, "field 'signLineV6'");
    target.signLineV6 = view;
    view = finder.findRequiredView(source, R.id.sign_iv6, "field 'signIv6'");
    target.signIv6 = finder.castView(view, R.id.sign_iv6, "field 'signIv6'");
    view = finder.findRequiredView(source, R.id.seventh_tv, "field 'seventhTv'");
    target.seventhTv = finder.castView(view, R.id.seventh_tv, "field 'seventhTv'");
    view = finder.findRequiredView(source, R.id.sign_line_v7, "field 'signLineV7'");
    target.signLineV7 = view;
    view = finder.findRequiredView(source, R.id.sign_iv7, "field 'signIv7'");
    target.signIv7 = finder.castView(view, R.id.sign_iv7, "field 'signIv7'");
    // signPv is cast to DownloadProgressView; the layout element for sign_pv must be that class or
    // a subclass of it.
    view = finder.findRequiredView(source, R.id.sign_pv, "field 'signPv'");
    target.signPv = finder.castView(view, R.id.sign_pv, "field 'signPv'");
    view = finder.findRequiredView(source, R.id.first_money_tv, "field 'firstMoneyTv'");
    target.firstMoneyTv = finder.castView(view, R.id.first_money_tv, "field 'firstMoneyTv'");
    view = finder.findRequiredView(source, R.id.second_money_tv, "field 'secondMoneyTv'");
    target.secondMoneyTv = finder.castView(view, R.id.second_money_tv, "field 'secondMoneyTv'");
    view = finder.findRequiredView(source, R.id.third_money_tv, "field 'thirdMoneyTv'");
    target.thirdMoneyTv = finder.castView(view, R.id.third_money_tv, "field 'thirdMoneyTv'");
    view = finder.findRequiredView(source, R.id.fourth_money_tv, "field 'fourthMoneyTv'");
    target.fourthMoneyTv = finder.castView(view, R.id.fourth_money_tv, "field 'fourthMoneyTv'");
    view = finder.findRequiredView(source, R.id.fifth_money_tv, "field 'fifthMoneyTv'");
    target.fifthMoneyTv = finder.castView(view, R.id.fifth_money_tv, "field 'fifthMoneyTv'");
    view = finder.findRequiredView(source, R.id.sixth_money_tv, "field 'sixthMoneyTv'");
    target.sixthMoneyTv = finder.castView(view, R.id.sixth_money_tv, "field 'sixthMoneyTv'");
    view = finder.findRequiredView(source, R.id.seventh_money_tv, "field 'seventhMoneyTv'");
    target.seventhMoneyTv = finder.castView(view, R.id.seventh_money_tv, "field 'seventhMoneyTv'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds its views
   * after unbinding; reading any of them afterwards yields null.
   */
  @Override
  public void unbind(T target) {
    target.backIv = null;
    target.signTv = null;
    target.signStatusTv = null;
    target.continueSignDayTv = null;
    target.signDayNumTv = null;
    target.totalReadMoneyTv = null;
    target.firstTv = null;
    target.signLineV1 = null;
    target.secondTv = null;
    target.signIv1 = null;
    target.signLineV2 = null;
    target.signIv2 = null;
    target.thirdTv = null;
    target.signLineV3 = null;
    target.signIv3 = null;
    target.fourthTv = null;
    target.signLineV4 = null;
    target.signIv4 = null;
    target.fifthTv = null;
    target.signLineV5 = null;
    target.signIv5 = null;
    target.sixthTv = null;
    target.signLineV6 = null;
    target.signIv6 = null;
    target.seventhTv = null;
    target.signLineV7 = null;
    target.signIv7 = null;
    target.signPv = null;
    target.firstMoneyTv = null;
    target.secondMoneyTv = null;
    target.thirdMoneyTv = null;
    target.fourthMoneyTv = null;
    target.fifthMoneyTv = null;
    target.sixthMoneyTv = null;
    target.seventhMoneyTv = null;
  }
}
