/*
 * Looks up each required child view of the activity's layout by resource id and stores it in the
 * matching field of a PersonInfoActivity, then clears those same fields on unbind. A caller runs
 * bind once the layout exists and before any of these fields is read, and runs unbind when the
 * views are discarded. The two methods share no state of their own; the target's fields are the
 * only state they touch.
 */
package com.talvaro.dawenxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.view.TitleLayout;

/**
 * The type parameter lets one binder serve PersonInfoActivity or any subclass, because bind and
 * unbind only touch fields that the subclass inherits.
 */
public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is cast and
    // assigned.
    View view;
    // Under ButterKnife's contract, a missing view makes this throw at once, and the quoted text
    // names the field in the error message. The binding stops at the first absent id, so later
    // fields stay unset.
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    // The cast target is inferred from the field's type, such as TitleLayout here. A view of
    // another class fails with a message that names the field, instead of failing later at use.
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.change_password_rl, "field 'changePasswordRl'");
    target.changePasswordRl = finder.castView(view, R.id.change_password_rl, "field 'changePasswordRl'");
    view = finder.findRequiredView(source, R.id.avatar_rl, "field 'avatarRl'");
    target.avatarRl = finder.castView(view, R.id.avatar_rl, "field 'avatarRl'");
    view = finder.findRequiredView(source, R.id.input_avatar_iv, "field 'inputAvatarIv'");
    target.inputAvatarIv = finder.castView(view, R.id.input_avatar_iv, "field 'inputAvatarIv'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.update_avatar_give_ll, "field 'updateAvatarGiveLl'");
    target.updateAvatarGiveLl = finder.castView(view, R.id.update_avatar_give_ll, "field 'updateAvatarGiveLl'");
    view = finder.findRequiredView(source, R.id.input_nickname_iv, "field 'inputNicknameIv'");
    target.inputNicknameIv = finder.castView(view, R.id.input_nickname_iv, "field 'inputNicknameIv'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname_tv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.update_nickname_give_ll, "field 'updateNicknameGiveLl'");
    target.updateNicknameGiveLl = finder.castView(view, R.id.update_nickname_give_ll, "field 'updateNicknameGiveLl'");
    view = finder.findRequiredView(source, R.id.nickname_rl, "field 'nicknameRl'");
    target.nicknameRl = finder.castView(view, R.id.nickname_rl, "field 'nicknameRl'");
    view = finder.findRequiredView(source, R.id.input_sex_iv, "field 'inputSexIv'");
    target.inputSexIv = finder.castView(view, R.id.input_sex_iv, "field 'inputSexIv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.sex_rl, "field 'sexRl'");
    target.sexRl = finder.castView(view, R.id.sex_rl, "field 'sexRl'");
    view = finder.findRequiredView(source, R.id.use_id_tv, "field 'useIdTv'");
    target.useIdTv = finder.castView(view, R.id.use_id_tv, "field 'useIdTv'");
    view = finder.findRequiredView(source, R.id.input_phone_iv, "field 'inputPhoneIv'");
    target.inputPhoneIv = finder.castView(view, R.id.input_phone_iv, "field 'inputPhoneIv'");
    view = finder.findRequiredView(source, R.id.update_phone_give_ll, "field 'updatePhoneGiveLl'");
    target.updatePhoneGiveLl = finder.castView(view, R.id.update_phone_give_ll, "field 'updatePhoneGiveLl'");
    view = finder.findRequiredView(source, R.id.phone_num_tv, "field 'phoneNumTv'");
    target.phoneNumTv = finder.castView(view, R.id.phone_num_tv, "field 'phoneNumTv'");
    view = finder.findRequiredView(source, R.id.phone_num_rl, "field 'phoneNumRl'");
    target.phoneNumRl = finder.castView(view, R.id.phone_num_rl, "field 'phoneNumRl'");
    view = finder.findRequiredView(source, R.id.input_password_iv, "field 'inputPasswordIv'");
    // This is the last of nineteen lookups. Every id has to exist for bind to finish.
    target.inputPasswordIv = finder.castView(view, R.id.input_password_iv, "field 'inputPasswordIv'");
  }

  @Override
  public void unbind(T target) {
    // The target's view fields are set back to null, so the activity no longer holds the view
    // hierarchy. Any of these fields read after this point is null.
    target.titleLayout = null;
    target.changePasswordRl = null;
    target.avatarRl = null;
    target.inputAvatarIv = null;
    target.avatarIv = null;
    target.updateAvatarGiveLl = null;
    target.inputNicknameIv = null;
    target.nicknameTv = null;
    target.updateNicknameGiveLl = null;
    target.nicknameRl = null;
    target.inputSexIv = null;
    target.sexTv = null;
    target.sexRl = null;
    target.useIdTv = null;
    target.inputPhoneIv = null;
    target.updatePhoneGiveLl = null;
    target.phoneNumTv = null;
    target.phoneNumRl = null;
    target.inputPasswordIv = null;
  }
}
