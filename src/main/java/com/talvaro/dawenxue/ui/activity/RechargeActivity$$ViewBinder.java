/*
 * Connects the recharge screen's layout to the ten view fields of RechargeActivity, and clears
 * those fields again when the binding is released. The `bind` call has to run before the activity
 * reads any of these fields.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by its id in `source`, then casts it and stores it in the field of the same
   * description. `findRequiredView` fails with the given field text when the layout lacks that id.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");
    // The field `tvMoney` is filled from the view whose id is `R.id.tvLuochenMoney`, so renaming
    // either one has to keep this pairing.
    view = finder.findRequiredView(source, R.id.tvLuochenMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tvLuochenMoney, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tvGiveMoney, "field 'tvGiveMoney'");
    target.tvGiveMoney = finder.castView(view, R.id.tvGiveMoney, "field 'tvGiveMoney'");
    view = finder.findRequiredView(source, R.id.tvRechargeTips, "field 'tvRechargeTips'");
    target.tvRechargeTips = finder.castView(view, R.id.tvRechargeTips, "field 'tvRechargeTips'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.payWx, "field 'payWx'");
    target.payWx = finder.castView(view, R.id.payWx, "field 'payWx'");
    view = finder.findRequiredView(source, R.id.payZfb, "field 'payZfb'");
    target.payZfb = finder.castView(view, R.id.payZfb, "field 'payZfb'");
    view = finder.findRequiredView(source, R.id.payBank, "field 'payBank'");
    target.payBank = finder.castView(view, R.id.payBank, "field 'payBank'");
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tvTips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tvTips, "field 'tvTips'");
  }

  @Override
  public void unbind(T target) {
    target.tvAccount = null;
    target.tvMoney = null;
    target.tvGiveMoney = null;
    target.tvRechargeTips = null;
    target.gridView = null;
    target.payWx = null;
    target.payZfb = null;
    target.payBank = null;
    target.tvPay = null;
    target.tvTips = null;
  }
}
