/*
 * Edits the user's nickname. The field is pre-filled from the saved "nickName" preference. On
 * confirm the trimmed text is sent through UserInfoPresenter.editUserInfo. When the callback
 * reports status 11, the same text is saved locally and the screen finishes with RESULT_OK.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.Map;

/**
 * 修改昵称
 */
public class NicknameActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View {

    private EditText mNicknameEt;
    /**
     * Keeps the submitted value so onSuccess saves what was sent, even if the field changes while
     * the request is running.
     */
    private String mNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
    }

    @Override
    public void configViews() {
        ((TitleLayout) findViewById(R.id.title_layout)).getTitleTv().setText(R.string.text_edit_nickname);
        mNicknameEt = (EditText) findViewById(R.id.nickname_et);
        initPresenter(new UserInfoPresenter(this));
    }

    @Override
    public void initData() {
        // Starts from the locally saved nickname, not a server value.
        mNicknameEt.setText(SharedPreferencesUtil.getInstance().getString("nickName"));
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of spaces only counts as empty.
                mNickname = mNicknameEt.getText().toString().trim();
                if (TextUtils.isEmpty(mNickname)) {
                    ToastUtils.showSingleToast(R.string.text_nickname_empty);
                    return;
                }
                // Only the nickName field is put into the request map.
                Map<String, String> map = AbsHashParams.getMap();
                map.put("nickName", mNickname);
                mPresenter.editUserInfo(map);
            }
        });
    }

    @Override
    public <T> void onSuccess(T o, int status) {
        // Only status 11 saves and closes; any other status leaves the screen open with nothing
        // saved.
        if (status == 11) {
            SharedPreferencesUtil.getInstance().putString("nickName", mNickname);
            // RESULT_OK tells the caller the nickname changed.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailStatus(int status, int state) {

    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }
}
