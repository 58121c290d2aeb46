/*
 * Injects the recommend-ticket fragment's count text, action button, help link and four selectable
 * count rows, and nulls all seven on unbind.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;

public class RecommendTicketFragment$$ViewBinder<T extends RecommendTicketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing, and castView throws if the view is not of the
    // field's type, so the layout must keep all seven ids.
    view = finder.findRequiredView(source, R.id.tvTicket, "field 'tvTicket'");
    target.tvTicket = finder.castView(view, R.id.tvTicket, "field 'tvTicket'");
    view = finder.findRequiredView(source, R.id.btnTicket, "field 'btnTicket'");
    target.btnTicket = finder.castView(view, R.id.btnTicket, "field 'btnTicket'");
    view = finder.findRequiredView(source, R.id.tvHelp, "field 'tvHelp'");
    target.tvHelp = finder.castView(view, R.id.tvHelp, "field 'tvHelp'");
    // The four item layouts are plain Views assigned without a cast; the fragment looks up their
    // inner text views by id itself.
    view = finder.findRequiredView(source, R.id.itemLayout1, "field 'itemLayout1'");
    target.itemLayout1 = view;
    view = finder.findRequiredView(source, R.id.itemLayout2, "field 'itemLayout2'");
    target.itemLayout2 = view;
    view = finder.findRequiredView(source, R.id.itemLayout3, "field 'itemLayout3'");
    target.itemLayout3 = view;
    view = finder.findRequiredView(source, R.id.itemLayout4, "field 'itemLayout4'");
    target.itemLayout4 = view;
  }

  @Override
  public void unbind(T target) {
    target.tvTicket = null;
    target.btnTicket = null;
    target.tvHelp = null;
    target.itemLayout1 = null;
    target.itemLayout2 = null;
    target.itemLayout3 = null;
    target.itemLayout4 = null;
  }
}
