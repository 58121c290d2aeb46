/*
 * Lets a user change their password, asking for the old password only when no phone number is
 * stored in shared preferences. The three text fields share one watcher that enables the confirm
 * button once each entry is long enough. Confirm packs the entries into a parameter map and hands
 * it to UserInfoPresenter, whose callbacks show or hide a loading dialog. On success for request
 * id 7, the presenter's callback closes the screen with RESULT_OK. The forgot-old-password link
 * offers to open BindPhoneActivity, and a successful return from it re-runs initData, which hides
 * the old-password row if a phone is now stored.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.Map;

/**
 * Description 修改密码
 */
public class ChangePassWordActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener {
    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.old_password_et)
    EditText oldPasswordEt;
    @Bind(R.id.old_password_ll)
    LinearLayout oldPasswordLl;
    @Bind(R.id.new_password_et)
    EditText newPasswordEt;
    @Bind(R.id.check_password_et)
    EditText checkPasswordEt;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;
    @Bind(R.id.forget_old_password_tv)
    TextView forgetOldPasswordTv;
    /**
     * Request parameters for the latest confirm tap; it is fetched again from
     * AbsHashParams.getMap() on each tap.
     */
    private Map<String, String> map;
    private String oldPassword;
    private String newPassword;
    private String checkPassword;
    /**
     * Empty or null means no phone is stored, which is the case where the old password is
     * required.
     */
    private String phoneNumber;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 25 is the request code used when BindPhoneActivity is launched from the forgot-password
        // dialog. On RESULT_OK the phone is read again and the row visibility is recomputed.
        if (requestCode == 25 && resultCode == Activity.RESULT_OK) {
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding comes after setContentView because the required-view lookups search the content
        // view; binding before it would make them throw.
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_change_password);
        // The presenter is given this activity as its view, so its loading and result callbacks
        // arrive in the methods below.
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // The phone is read on every call, so a phone bound in the meantime changes the form when
        // onActivityResult runs initData again.
        phoneNumber = SharedPreferencesUtil.getInstance().getString("phone");
        if (!TextUtils.isEmpty(phoneNumber)) {
            oldPasswordLl.setVisibility(View.GONE);
            forgetOldPasswordTv.setVisibility(View.GONE);
        } else {
            oldPasswordLl.setVisibility(View.VISIBLE);
            forgetOldPasswordTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        forgetOldPasswordTv.setOnClickListener(this);
        oldPasswordEt.addTextChangedListener(textWatcher);
        newPasswordEt.addTextChangedListener(textWatcher);
        checkPasswordEt.addTextChangedListener(textWatcher);
    }

    /**
     * Shared by all three inputs; any change in any field re-reads all three and recomputes
     * whether confirm is enabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            oldPassword = oldPasswordEt.getText().toString();
            newPassword = newPasswordEt.getText().toString();
            checkPassword = checkPasswordEt.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                // Without a stored phone, the old password needs at least 5 chars and the new and
                // repeat fields at least 6. For example, old 'abcde' with new and repeat '123456'
                // enables confirm, but shortening new to '12345' disables it.
                if (oldPassword.length() >= 5 && newPassword.length() >= 6 && checkPassword.length() >= 6) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            } else {
                // With a phone stored, the old password is ignored and only the two new fields
                // count.
                if (newPassword.length() >= 6 && checkPassword.length() >= 6) {
                    confirmTv.setEnabled(true);
                } else {
                    confirmTv.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;
            case R.id.confirm_tv:
                // The fields are read again so the request reflects their text at the moment of
                // the tap.
                oldPassword = oldPasswordEt.getText().toString();
                newPassword = newPasswordEt.getText().toString();
                checkPassword = checkPasswordEt.getText().toString();
                map = AbsHashParams.getMap();
                // The old password goes in as pwd only when no phone is stored; n_pwd and n_pwd_r
                // carry the new entry and its repeat exactly as typed.
                if (TextUtils.isEmpty(phoneNumber)) {
                    map.put("pwd", oldPassword);
                }
                map.put("n_pwd", newPassword);
                map.put("n_pwd_r", checkPassword);
                mPresenter.changePassword(map);
                break;
            case R.id.forget_old_password_tv:
                // Confirming the dialog starts BindPhoneActivity with request code 25, whose
                // result onActivityResult handles; cancelling does nothing.
                Dialog dialog = DialogManager.getInstance().initDialog(this, getString(R.string.text_please_bind_phone), new OnDialogButtonClickListener() {
                    @Override
                    public void onDialogConfirmClick() {
                        baseStartActivityForResult(BindPhoneActivity.class, 25);
                    }

                    @Override
                    public void onDialogCancelClick() {

                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * status and requestId go unused here, so a failed change leaves the form as it is and shows
     * no message.
     */
    @Override
    public void onFailStatus(int status, int requestId) {

    }

    @Override
    public <T> void onSuccess(T t, int requestId) {
        // Only request id 7 is acted on: it shows the success toast, returns RESULT_OK to the
        // caller and closes the screen. Any other id is ignored.
        switch (requestId) {
            case 7:
                ToastUtils.showSingleToast(R.string.text_find_password_success);
                setResult(Activity.RESULT_OK);
                finish();
                break;

        }
    }


}
