/*
 * Binds the person-center fragment's views. bind looks up each layout id in the source, casts the
 * view to the type of the target field and stores it. unbind clears the same twenty-five fields.
 * bind stops with an error at the first id the layout lacks, so every id below must exist in
 * whatever layout the fragment inflates.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

/**
 * Generic over T so the same binder serves PersonCenterFragment and its subclasses. The fields are
 * written directly, so they cannot be private in the fragment.
 */
public class PersonCenterFragment$$ViewBinder<T extends PersonCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are searched for in source. Each description string only names the
   * field in ButterKnife's error message when a view is missing or has the wrong type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines finds the view, then
    // casts and assigns it.
    View view;
    // findRequiredView throws IllegalStateException if the id is absent. A layout that drops any
    // of these ids therefore crashes binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.person_center_sv, "field 'personCenterSv'");
    // castView infers the target type from the field and throws instead of storing a view of
    // another class.
    target.personCenterSv = finder.castView(view, R.id.person_center_sv, "field 'personCenterSv'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // statusBar gets no cast because its field is a plain View; lineAccount below is handled the
    // same way.
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.tool_bar_ll, "field 'toolBarLl'");
    target.toolBarLl = finder.castView(view, R.id.tool_bar_ll, "field 'toolBarLl'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.month_ticket_tv, "field 'monthTicketTv'");
    target.monthTicketTv = finder.castView(view, R.id.month_ticket_tv, "field 'monthTicketTv'");
    view = finder.findRequiredView(source, R.id.recommend_ticket_tv, "field 'recommendTicketTv'");
    target.recommendTicketTv = finder.castView(view, R.id.recommend_ticket_tv, "field 'recommendTicketTv'");
    view = finder.findRequiredView(source, R.id.Integration_tv, "field 'IntegrationTv'");
    target.IntegrationTv = finder.castView(view, R.id.Integration_tv, "field 'IntegrationTv'");
    view = finder.findRequiredView(source, R.id.luochen_money_tv, "field 'luochenMoneyTv'");
    target.luochenMoneyTv = finder.castView(view, R.id.luochen_money_tv, "field 'luochenMoneyTv'");
    view = finder.findRequiredView(source, R.id.read_money_tv, "field 'readMoneyTv'");
    target.readMoneyTv = finder.castView(view, R.id.read_money_tv, "field 'readMoneyTv'");
    view = finder.findRequiredView(source, R.id.login_status_tv, "field 'loginStatusTv'");
    target.loginStatusTv = finder.castView(view, R.id.login_status_tv, "field 'loginStatusTv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.person_info_rl, "field 'personInfoRl'");
    target.personInfoRl = finder.castView(view, R.id.person_info_rl, "field 'personInfoRl'");
    view = finder.findRequiredView(source, R.id.bind_account_rl, "field 'bindAccountRl'");
    target.bindAccountRl = finder.castView(view, R.id.bind_account_rl, "field 'bindAccountRl'");
    view = finder.findRequiredView(source, R.id.bind_phone_tv, "field 'bindPhoneTv'");
    target.bindPhoneTv = finder.castView(view, R.id.bind_phone_tv, "field 'bindPhoneTv'");
    view = finder.findRequiredView(source, R.id.set_rl, "field 'setRl'");
    target.setRl = finder.castView(view, R.id.set_rl, "field 'setRl'");
    view = finder.findRequiredView(source, R.id.account_money_rl, "field 'accountMoneyRl'");
    target.accountMoneyRl = finder.castView(view, R.id.account_money_rl, "field 'accountMoneyRl'");
    view = finder.findRequiredView(source, R.id.sign_rl, "field 'signRl'");
    target.signRl = finder.castView(view, R.id.sign_rl, "field 'signRl'");
    view = finder.findRequiredView(source, R.id.sign_activity_tv, "field 'signActivityTv'");
    target.signActivityTv = finder.castView(view, R.id.sign_activity_tv, "field 'signActivityTv'");
    view = finder.findRequiredView(source, R.id.sign_red_iv, "field 'signRedIv'");
    target.signRedIv = finder.castView(view, R.id.sign_red_iv, "field 'signRedIv'");
    view = finder.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge'");
    target.btnRecharge = finder.castView(view, R.id.btnRecharge, "field 'btnRecharge'");
    view = finder.findRequiredView(source, R.id.help_center_rl, "field 'helpCenterRl'");
    target.helpCenterRl = finder.castView(view, R.id.help_center_rl, "field 'helpCenterRl'");
    view = finder.findRequiredView(source, R.id.message_iv, "field 'messageIv'");
    target.messageIv = finder.castView(view, R.id.message_iv, "field 'messageIv'");
    view = finder.findRequiredView(source, R.id.account_vip_rl, "field 'accountVipRl'");
    target.accountVipRl = finder.castView(view, R.id.account_vip_rl, "field 'accountVipRl'");
    view = finder.findRequiredView(source, R.id.money_ll, "field 'moneyLl'");
    target.moneyLl = finder.castView(view, R.id.money_ll, "field 'moneyLl'");
    view = finder.findRequiredView(source, R.id.line_account, "field 'lineAccount'");
    target.lineAccount = view;
  }

  /**
   * Nulls every field that bind set, so the fragment holds no references to a destroyed view tree.
   * Any field added to bind must also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.personCenterSv = null;
    target.statusBar = null;
    target.toolBarLl = null;
    target.avatarIv = null;
    target.monthTicketTv = null;
    target.recommendTicketTv = null;
    target.IntegrationTv = null;
    target.luochenMoneyTv = null;
    target.readMoneyTv = null;
    target.loginStatusTv = null;
    target.userNameTv = null;
    target.personInfoRl = null;
    target.bindAccountRl = null;
    target.bindPhoneTv = null;
    target.setRl = null;
    target.accountMoneyRl = null;
    target.signRl = null;
    target.signActivityTv = null;
    target.signRedIv = null;
    target.btnRecharge = null;
    target.helpCenterRl = null;
    target.messageIv = null;
    target.accountVipRl = null;
    target.moneyLl = null;
    target.lineAccount = null;
  }
}
