/*
 * Binds the thirteen views of the reading-preference screen into the activity's fields and sets
 * all of them back to null on unbind. The views fall into a title bar, a woman row and a man row,
 * each row with an icon, a label, a description and a check mark, plus a continue text and a skip
 * image. Each lookup is required, so an id absent from the source fails the bind.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;

public class SetSexActivity$$ViewBinder<T extends SetSexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to the type of the field it fills. The cast is checked
   * by castView, which reports the named field if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar is cast to the app's own TitleLayout, so the activity can reach its title text
    // and its left button.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.woman_iv, "field 'womanIv'");
    target.womanIv = finder.castView(view, R.id.woman_iv, "field 'womanIv'");
    view = finder.findRequiredView(source, R.id.woman_tv, "field 'womanTv'");
    target.womanTv = finder.castView(view, R.id.woman_tv, "field 'womanTv'");
    view = finder.findRequiredView(source, R.id.woman_info_tv, "field 'womanInfoTv'");
    target.womanInfoTv = finder.castView(view, R.id.woman_info_tv, "field 'womanInfoTv'");
    view = finder.findRequiredView(source, R.id.woman_select_iv, "field 'womanSelectIv'");
    target.womanSelectIv = finder.castView(view, R.id.woman_select_iv, "field 'womanSelectIv'");
    // The whole woman row is bound as a LinearLayout. The activity uses it as the single click
    // target for choosing that preference.
    view = finder.findRequiredView(source, R.id.woman_ll, "field 'womanLl'");
    target.womanLl = finder.castView(view, R.id.woman_ll, "field 'womanLl'");
    view = finder.findRequiredView(source, R.id.man_iv, "field 'manIv'");
    target.manIv = finder.castView(view, R.id.man_iv, "field 'manIv'");
    view = finder.findRequiredView(source, R.id.man_tv, "field 'manTv'");
    target.manTv = finder.castView(view, R.id.man_tv, "field 'manTv'");
    view = finder.findRequiredView(source, R.id.man_info_tv, "field 'manInfoTv'");
    target.manInfoTv = finder.castView(view, R.id.man_info_tv, "field 'manInfoTv'");
    view = finder.findRequiredView(source, R.id.man_select_iv, "field 'manSelectIv'");
    target.manSelectIv = finder.castView(view, R.id.man_select_iv, "field 'manSelectIv'");
    view = finder.findRequiredView(source, R.id.man_ll, "field 'manLl'");
    target.manLl = finder.castView(view, R.id.man_ll, "field 'manLl'");
    view = finder.findRequiredView(source, R.id.into_tv, "field 'intoTv'");
    target.intoTv = finder.castView(view, R.id.into_tv, "field 'intoTv'");
    // The skip image is bound here. The activity shows it only in first-run mode.
    view = finder.findRequiredView(source, R.id.break_iv, "field 'breakIv'");
    target.breakIv = finder.castView(view, R.id.break_iv, "field 'breakIv'");
  }

  /**
   * Nulling every field releases the views held by the activity after unbinding. No field can be
   * used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.titleLayout = null;
    target.womanIv = null;
    target.womanTv = null;
    target.womanInfoTv = null;
    target.womanSelectIv = null;
    target.womanLl = null;
    target.manIv = null;
    target.manTv = null;
    target.manInfoTv = null;
    target.manSelectIv = null;
    target.manLl = null;
    target.intoTv = null;
    target.breakIv = null;
  }
}
