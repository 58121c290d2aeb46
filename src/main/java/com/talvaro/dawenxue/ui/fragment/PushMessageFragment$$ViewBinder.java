/*
 * Finds the push message list and the empty placeholder in the layout and assigns them to the
 * fragment, then nulls both on unbind; emptyView is stored without a cast because its field is a
 * plain View.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class PushMessageFragment$$ViewBinder<T extends PushMessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.push_msg_rv, "field 'pushMsgRv'");
    target.pushMsgRv = finder.castView(view, R.id.push_msg_rv, "field 'pushMsgRv'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override
  public void unbind(T target) {
    target.pushMsgRv = null;
    target.emptyView = null;
  }
}
