/*
 * Lets the user attach a mobile number to the account by entering a number, requesting a
 * verification code, then submitting the code, plus a password when the stored account name
 * contains "OAuth". Click handlers and one shared text watcher read the three inputs into fields.
 * The watcher enables the confirm button only once the inputs pass their checks, and each click
 * builds a parameter map for the presenter. The presenter reports back through onSuccess: one
 * result starts a 60-second countdown that blocks new code requests, the other saves the submitted
 * number and closes with RESULT_OK.
 */
package com.talvaro.dawenxue.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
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
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.IdnoUtil;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.TitleLayout;

import java.util.Map;

public class BindPhoneActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener{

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

    @Bind(R.id.set_password_ll)
    LinearLayout setPasswordLl;

    /**
     * Rebuilt from AbsHashParams.getMap on every request before the request-specific keys are
     * added.
     */
    private Map<String, String> map;
    private String account;
    private String phoneNum;
    private String bindingPhone;//提交绑定的号码
    private String veriftyCode;
    private String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_bind_phone);
        initPresenter(new UserInfoPresenter(this));
        // The account name decides the whole form: an account containing "OAuth" gets the password
        // section and must also send a password. The same check is repeated in onClick and in the
        // watcher, so all three places must change together.
        account = SharedPreferencesUtil.getInstance().getString("account");
        if(account.contains("OAuth")){
            setPasswordLl.setVisibility(View.VISIBLE);
        }else{
            setPasswordLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        // One watcher serves all three inputs, so editing any of them re-evaluates the whole form.
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout_btn:
                finish();
                break;

            // Confirm sends whatever is typed without re-checking it; the watcher is what keeps
            // the button disabled until the inputs pass.
            case R.id.confirm_tv:
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("mobKey",veriftyCode);
                if(account.contains("OAuth")){
                    map.put("pwd",passWord);
                }
                // The number is kept aside so onSuccess stores the number that was actually
                // submitted, even if the field is edited while the request runs.
                bindingPhone = phoneNum;
                mPresenter.bindPhone(map);
                break;

            case R.id.get_verify_code_tv:
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob",phoneNum);
                map.put("pType","2");
                // A request is sent only for a number IdnoUtil accepts as a mobile number;
                // otherwise a toast asks for a valid one.
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    mPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }
                break;

        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            // The code button's color only signals whether the typed number is valid. It does not
            // change clickability, which only onSuccess and the timer's onFinish control.
            if (IdnoUtil.isMobilePhone(phoneNum)){
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            }else{
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            if(!account.contains("OAuth")){
                // Example: a valid number and code "1234" (length 4) enable confirm for an
                // ordinary account. An OAuth account also needs a password such as "abc123"
                // (length 6).
                if(IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4){
                    confirmTv.setEnabled(true);
                }else{
                    confirmTv.setEnabled(false);
                }
            }else{
                if(IdnoUtil.isMobilePhone(phoneNum) && veriftyCode.length() >= 4 && passWord.length() >= 6){
                    confirmTv.setEnabled(true);
                }else{
                    confirmTv.setEnabled(false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            
        }
    };

    /**
     * 倒计时60秒，一次以1秒为步长
     **/
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The shown seconds come from integer division, so 59400 ms left displays "59s". Grey
            // is reapplied on each tick because the watcher may recolor the button during the
            // countdown.
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Restores clicking and the original label, then recomputes the color from the current
            // number, since the number may have changed during the countdown.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)){
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            }else{
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the button of a destroyed
        // activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public <T> void onSuccess(T t,int type) {
        // Type 8 is the branch that saves the bound number and returns RESULT_OK. Type 1 locks the
        // code button and starts the countdown, which onFinish later undoes.
        switch (type){
            case 8:
                SharedPreferencesUtil.getInstance().putString("phone",bindingPhone);
                ToastUtils.showSingleToast(R.string.text_bind_success);
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                ToastUtils.showSingleToast(R.string.text_verify_success);
                getVerifyCodeTv.setClickable(false);
                timer.start();
                break;
        }
    }

    @Override
    public void onFailStatus(int code, int type) {

    }

}
