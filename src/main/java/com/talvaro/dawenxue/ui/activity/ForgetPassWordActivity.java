/*
 * Lets a user reset a password by phone: first request a verification code, then submit phone,
 * code and new password. One TextWatcher on all three inputs recolors the get-code label and
 * enables confirmTv only when IdnoUtil.isMobilePhone accepts the phone, the code has at least 4
 * characters and the password at least 6. Each click builds a fresh parameter map from
 * AbsHashParams.getMap and hands it to the presenter. onSuccess handles two result types: 1 locks
 * the get-code label behind a 60-second countdown, and 6 closes the screen with RESULT_OK. The
 * countdown is cancelled in onDestroy.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.IdnoUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.Map;

public class ForgetPassWordActivity  extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View
        ,View.OnClickListener{

    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @Bind(R.id.verify_code_et)
    EditText verifyCodeEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * These three hold the last text read from the inputs; they are re-read from the EditTexts
     * before each use rather than kept in sync.
     */
    private String phoneNum;
    private String veriftyCode;
    private String passWord;
    /**
     * Replaced by a new map from AbsHashParams.getMap on every request, so values never carry over
     * between requests.
     */
    private Map<String,String> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
    }


    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_find_password);
        // The click handlers call mPresenter, so they depend on this having run before any click
        // arrives.
        initPresenter(new UserInfoPresenter(this));

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        // The same watcher is shared by all three fields, so a change in any one re-checks every
        // condition.
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);

    }
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All three fields are read, not just s, because s holds only the field that changed.
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            // Example: a valid phone, code "123" and password "abcdef" give 3 < 4, so confirmTv
            // stays disabled until a fourth code character is typed.
            if (IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4 && passWord.length() >= 6) {
                confirmTv.setEnabled(true);
            } else {
                confirmTv.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                // The map is filled before the phone check, but the request goes out only when the
                // number passes isMobilePhone; otherwise only a toast is shown.
                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("pType","3");
                if (IdnoUtil.isMobilePhone(phoneNum)){
                    mPresenter.getVerifyCode(map);
                }else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }

                break;
            // Checking the inputs is left to the TextWatcher, which enables confirmTv only once
            // all three meet the length and phone rules.
            case R.id.confirm_tv:
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();

                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("mobKey",veriftyCode);
                map.put("pwd",passWord);

                mPresenter.findPassWord(map);
                break;
            // This is the title bar's left button, registered in bindEvent through
            // titleLayout.getLeftLayoutBtn().
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }
    /**
     * Runs 60000 ms in 1000 ms steps; the label shows whole seconds left by integer division, e.g.
     * 45500 ms left shows "45s".
     */
    private CountDownTimer timer =new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the label and restores its color with the same phone rule the TextWatcher
            // uses, so it matches whatever was typed during the countdown.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching views of a destroyed activity.
        if (timer!=null){
            timer.cancel();
        }

    }

    /**
     * Loading state is shown through the dialog helpers inherited from BaseActivity.
     */
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t, int type) {
        switch (type){
            case 1:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                // Made unclickable so no second code can be requested while counting; onFinish
                // makes it clickable again.
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;
            case 6:
                ToastUtils.showSingleToast(R.string.text_find_password_success);
                // Tells the calling activity that the reset succeeded before this one closes.
                setResult(RESULT_OK);
                finish();
                break;
        }

    }



    @Override
    public void onFailStatus(int code, int type) {

    }
}
