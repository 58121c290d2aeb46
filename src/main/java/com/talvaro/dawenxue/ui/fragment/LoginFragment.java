/*
 * Runs the login screen, which offers password login, SMS-code login and third-party login through
 * ShareSDK (QQ, WeChat, Sina Weibo) and Baidu Frontia. One TextWatcher enables the login button
 * only when the fields of the active mode are valid. Clicks build a parameter map from
 * AbsHashParams.getMap() and pass it to UserInfoPresenter. Results come back to userInfoView,
 * keyed by an integer type: a successful login saves the user, finishes the host activity with
 * RESULT_OK, then sends first-login and preference follow-up requests. Social SDK callbacks are
 * turned into Messages that callback converts into a thirdLogin request. The shared loginWay field
 * decides which fields are read, and the countdown timer locks the get-code label after a code is
 * sent.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaAuthorizationListener;
import com.baidu.frontia.api.FrontiaStorage;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.manager.UserInfoManager;
import com.talvaro.dawenxue.ui.activity.ForgetPassWordActivity;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.IdnoUtil;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.dialogplus.DialogPlus;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import java.util.HashMap;
import java.util.Map;

/**
 * description 登录
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.password_login_ll)
    LinearLayout passwordLoginLl;
    @Bind(R.id.verify_phone_et)
    EditText verifyPhoneEt;
    @Bind(R.id.verify_code_et)
    EditText verifyCodeEt;
    @Bind(R.id.verify_login_ll)
    LinearLayout verifyLoginLl;
    @Bind(R.id.login_tv)
    TextView loginTv;
    @Bind(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @Bind(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @Bind(R.id.sina_login_iv)
    ImageView sinaLoginIv;
    @Bind(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @Bind(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @Bind(R.id.bd_login_iv)
    ImageView bdLoginIv;
    @Bind(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @Bind(R.id.switch_login_tv)
    TextView switchLoginTv;
    @Bind(R.id.user_agreement_ll)
    LinearLayout userAgreementLl;
    /**
     * Last values read from the password-mode fields. They are refreshed by the watcher and by the
     * login click, not bound to the views, so read the EditText directly when the current text is
     * needed.
     */
    private String phoneNum;
    private String passWord;
    private String verifyPhoneNum;
    private String veriftyCode;
    // 17: 密码登录, 18: 验证码登录
    private int loginWay = 18;//默认验证登录方式
    /**
     * Created in configViews, so every click handler and callback that uses it depends on
     * configViews having run first.
     */
    private UserInfoPresenter userInfoPresenter;
    /**
     * Read from SharedPreferences after each successful login, and written back under the same key
     * by the type 16 success branch.
     */
    private String preference;
    /**
     * Scratch request map shared by every request in this class. Each request path reassigns it
     * from AbsHashParams.getMap() before putting its keys.
     */
    private Map<String, String> map;
    /**
     * Set by the ShareSDK callback or by the Baidu flow just before thirdLogin. The type 5 success
     * branch persists it, so it must be assigned before that result arrives.
     */
    private String platformName;

    /**
     * Kept so that onDestroyView can clear Baidu authorization info. It stays null until the Baidu
     * button has been pressed.
     */
    private FrontiaAuthorization authorization;
    private FrontiaStorage storage; //数据存储

    /**
     * One watcher instance is attached to all four input fields. It branches on loginWay, so
     * typing in the hidden panel's fields still runs the check, but for the visible mode only.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Password mode uses only length checks. For example, phone "138" with password
            // "abcde" enables login, while "abcd" keeps it disabled.
            if (loginWay == 17) {
                phoneNum = phoneEt.getText().toString();
                passWord = passwordEt.getText().toString();
                if (phoneNum.length() >= 3 && passWord.length() >= 5) {
                    loginTv.setEnabled(true);
                } else {
                    loginTv.setEnabled(false);
                }
            } else if (loginWay == 18) {
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                // The label colour only signals whether the phone is valid. The click handler
                // repeats the isMobilePhone check before it requests a code.
                if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                    getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                } else {
                    getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
                }
                // Code mode needs a phone that passes IdnoUtil.isMobilePhone and a code of at
                // least 4 characters. A valid phone with a 3-character code keeps login disabled.
                if (IdnoUtil.isMobilePhone(verifyPhoneNum) && veriftyCode.length() >=4 ) {
                    loginTv.setEnabled(true);

                } else {
                    loginTv.setEnabled(false);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Receives presenter results. onSuccess casts t according to type: the three login branches
     * expect a UserInfoEntity, and the type 14 branch expects a String.
     */
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T t, int type) {
            switch (type) {
                // Disables further taps on the get-code label and starts the 60-second countdown.
                // Only the timer's onFinish makes the label clickable again.
                case 1:
                    ToastUtils.showSingleToast(R.string.text_verify_success);
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;
                case 2:
                    // Password-login result. The user data is saved only when present, but the
                    // activity is finished with RESULT_OK and a success toast shown either way.
                    // After that, the first-login and preference requests are sent through the
                    // presenter.
                    UserInfoEntity loginEntity = (UserInfoEntity) t;
                    if (loginEntity.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(loginEntity);
                        TalkingDataAppCpa.onLogin(loginEntity.getData().getUid());
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    // A missing key defaults to true, so a device that has never logged in counts
                    // as a first login. Only the type 14 branch clears this flag.
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    preference = SharedPreferencesUtil.getInstance().getString("preference");
                    if (!TextUtils.isEmpty(preference)) {
                        // Replays a locally stored reading preference to the server with type "1".
                        // The type 16 branch then stores it back under the same key.
                        map = AbsHashParams.getMap();
                        map.put("type", "1");
                        map.put("value", preference);
                        userInfoPresenter.SetPreference(map);
                    }
                    break;
                case 14:
                    // The dialog is shown only for a non-empty amount other than "0", and only
                    // after a 1000 ms delay. The first-login flag is cleared whatever the amount.
                    String money = (String) t;
                    if (!TextUtils.isEmpty(money) && !"0".equals(money)) {
                        final DialogPlus dialogPlus = DialogManager.getInstance().creatPlus(money);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialogPlus.show();
                            }
                        }, 1000);

                    }
                    SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
                    break;
                case 16:
                    // Writes back the preference field that was loaded during the login branch
                    // that triggered this request.
                    SharedPreferencesUtil.getInstance().putString("preference", preference);
                    break;
                case 4:
                    // Code login has completed, so the countdown is stopped and no further ticks
                    // rewrite the get-code label.
                    if (timer != null) {
                        timer.cancel();
                    }
                    UserInfoEntity loginVerifyEntity = (UserInfoEntity) t;
                    if (loginVerifyEntity.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(loginVerifyEntity);
                        TalkingDataAppCpa.onLogin(loginVerifyEntity.getData().getUid());
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    preference = SharedPreferencesUtil.getInstance().getString("preference");
                    if (!TextUtils.isEmpty(preference)) {
                        map = AbsHashParams.getMap();
                        map.put("type", "1");
                        map.put("value", preference);
                        userInfoPresenter.SetPreference(map);
                    }
                    break;
                case 5:
                    UserInfoEntity userInfoEntity = (UserInfoEntity) t;
                    if (userInfoEntity.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(userInfoEntity);
                        // The platform name is stored only alongside user data that was actually
                        // saved. A result without data leaves the previously stored name
                        // unchanged.
                        SharedPreferencesUtil.getInstance().putString("platformName", platformName);
                        TalkingDataAppCpa.onLogin(userInfoEntity.getData().getUid());
                    }
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    ToastUtils.showToast(R.string.text_login_success);
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    preference = SharedPreferencesUtil.getInstance().getString("preference");
                    if (!TextUtils.isEmpty(preference)) {
                        map = AbsHashParams.getMap();
                        map.put("type", "1");
                        map.put("value", preference);
                        userInfoPresenter.SetPreference(map);
                    }
                    break;
            }
        }

        @Override
        public void onFailStatus(int code, int type) {
            // Only a type 2 failure with code 2004 gets special handling: a confirm dialog. Every
            // other failure type and code falls through with nothing shown here.
            switch (type) {
                case 2:
                    if (2004 == code) {
                        final Dialog dialog = DialogManager.getInstance().initDialog(
                                getActivity(),
                                getString(R.string.text_none_account),
                                new OnDialogButtonClickListener() {
                                    @Override
                                    public void onDialogCancelClick() {
                                    }

                                    // Casts the host to LoginActivity, so this fragment must live
                                    // in that activity or a ClassCastException follows. Confirming
                                    // moves the host's pager to item 0.
                                    @Override
                                    public void onDialogConfirmClick() {
                                        ((LoginActivity) getActivity()).setCurrentItem(0);
                                    }
                                });
                        dialog.show();
                    }
                    break;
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
    };

    /**
     * Counts down 60 seconds in 1-second ticks. The label shows whole seconds by integer division,
     * so 45500 ms left displays "45s".
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label and colours it again from the current phone field, because the
            // user may have edited the number during the countdown.
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            verifyPhoneNum = verifyPhoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    public void configViews() {
        // The presenter must exist before bindEvent wires clicks, since every request goes through
        // it.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        userAgreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementTv.getPaint().setAntiAlias(true);
        // The initial panel follows the default of 18, so the screen opens in verification-code
        // mode. The switch label names the other mode.
        if (loginWay == 18) {
            passwordLoginLl.setVisibility(View.GONE);
            verifyLoginLl.setVisibility(View.VISIBLE);
            switchLoginTv.setText(R.string.text_password_login);

        } else {
            passwordLoginLl.setVisibility(View.VISIBLE);
            verifyLoginLl.setVisibility(View.GONE);
            switchLoginTv.setText(R.string.text_pbone_login);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // Attaches the shared watcher and routes every clickable view to onClick, which dispatches
        // on the view id.
        phoneEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        verifyPhoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        switchLoginTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        forgetPasswordTv.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
        bdLoginIv.setOnClickListener(this);
        userAgreementLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_tv:
                // Builds the code request from the current phone text. An invalid number only
                // shows a toast and sends nothing, so the countdown never starts.
                verifyPhoneNum = verifyPhoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", verifyPhoneNum);
                map.put("pType", "4");
                if (IdnoUtil.isMobilePhone(verifyPhoneNum)) {
                    userInfoPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.switch_login_tv:
                // Toggles the panels, the mode and the label together. The label always names the
                // mode the user can switch to.
                if (loginWay == 18) {
                    passwordLoginLl.setVisibility(View.VISIBLE);
                    verifyLoginLl.setVisibility(View.GONE);
                    loginWay = 17;
                    switchLoginTv.setText(R.string.text_pbone_login);
                } else {
                    passwordLoginLl.setVisibility(View.GONE);
                    verifyLoginLl.setVisibility(View.VISIBLE);
                    loginWay = 18;
                    switchLoginTv.setText(R.string.text_password_login);
                }
                break;
            case R.id.forget_password_tv:
                Intent intent = new Intent(getActivity(), ForgetPassWordActivity.class);
                // Opens password recovery with request code 24. onActivityResult hands the result
                // straight to super.
                startActivityForResult(intent, 24);
                break;
            case R.id.login_tv:
                // Reads the fields fresh at click time. Password mode sends account and pwd
                // through login, while code mode sends mob and mobKey through verigyLogin.
                if (loginWay == 17) {
                    phoneNum = phoneEt.getText().toString();
                    passWord = passwordEt.getText().toString();
                    map = AbsHashParams.getMap();
                    map.put("account", phoneNum);
                    map.put("pwd", passWord);
                    userInfoPresenter.login(map);
                } else if (loginWay == 18) {
                    verifyPhoneNum = verifyPhoneEt.getText().toString();
                    veriftyCode = verifyCodeEt.getText().toString();
                    map = AbsHashParams.getMap();
                    map.put("mob", verifyPhoneNum);
                    map.put("mobKey", veriftyCode);
                    userInfoPresenter.verigyLogin(map);
                }
                break;
            case R.id.qq_login_iv:
                // Removes any stored QQ authorization first, so that showUser(null) runs a fresh
                // authorization and fetches the profile. The outcome arrives in onComplete,
                // onError or onCancel.
                Platform qqfd = ShareSDK.getPlatform(QQ.NAME);
                qqfd.setPlatformActionListener(this);
                if (qqfd.isAuthValid()) {
                    qqfd.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                qqfd.showUser(null);    //获取用户资料
                break;
            case R.id.wx_login_iv:
                Platform wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                wechatfd.setPlatformActionListener(this);
                // WeChat login needs the WeChat client installed. Without it, only a tip toast is
                // shown and no authorization starts.
                if (wechatfd.isClientValid()) {
                    if (wechatfd.isAuthValid()) {
                        wechatfd.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    wechatfd.showUser(null);    //获取用户资料
                } else {
                    ToastUtils.showSingleToast(R.string.text_weixin_tips);
                }

                break;
            case R.id.sina_login_iv:
                Platform sinafd = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinafd.setPlatformActionListener(this);
                if (sinafd.isAuthValid()) {
                    sinafd.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                sinafd.showUser(null);    //获取用户资料
                break;
            case R.id.bd_login_iv:
                baiduLogin();

                break;
            case R.id.user_agreement_ll:
                // Opens the user agreement in the in-app web activity with a navigation bar and a
                // localized title.
                Intent userIntent = new Intent(getActivity(), WebH5Activity.class);
                userIntent.putExtra("showNavigationBar", true);
                userIntent.putExtra("navTitle", mContext.getResources().getString(R.string.text_luochen_agreement));
                userIntent.putExtra("url", "http://agreement.example/h5/UserAgreement.html");
                startActivity(userIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Authorizes with Baidu, then fetches the user's details in a nested call. Only after both
     * succeed is a thirdLogin request sent with oType "3". A failure in either step shows the
     * error toast, and a cancel shows the cancel toast.
     */
    private void baiduLogin() {
        authorization = Frontia.getAuthorization();
        storage = Frontia.getStorage();
        authorization.authorize(getActivity(),
                FrontiaAuthorization.MediaType.BAIDU.toString(),
                new FrontiaAuthorizationListener.AuthorizationListener() {
                    @Override
                    public void onSuccess(final FrontiaUser result) {
                        // The token and id come from the authorization result. They are captured
                        // here because the nested user-info callback only receives profile
                        // details.
                        final String access_token = result.getAccessToken();
                        final String open_id = result.getId();
                        authorization.getUserInfo(FrontiaAuthorization.MediaType.BAIDU.toString(),
                                new FrontiaAuthorizationListener.UserInfoListener() {
                                    @Override
                                    public void onSuccess(FrontiaUser.FrontiaUserDetail result) {
                                        String nickname = result.getName();
                                        String Gender = result.getSex().name();
                                        String Avatar = result.getHeadUrl();
                                        platformName = "BaiDu";
                                        map = AbsHashParams.getMap();
                                        map.put("oType", "3");
                                        map.put("open_id", open_id);
                                        map.put("access_token", access_token);
                                        map.put("Avatar", Avatar);
                                        map.put("nickname", nickname);
                                        // Only "MAN" maps to "0". "WOMAN" and any other sex value
                                        // both map to "1".
                                        if ("MAN".equals(Gender)) {
                                            Gender = "0";
                                        } else if ("WOMAN".equals(Gender)) {
                                            Gender = "1";
                                        } else {
                                            Gender = "1";
                                        }
                                        map.put("Gender", Gender);
                                        userInfoPresenter.thirdLogin(map);
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMessage) {
                                        ToastUtils.showToast(R.string.text_error);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        ToastUtils.showToast(R.string.text_error);
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showToast(R.string.text_cancle);
                    }
                });
    }


    /**
     * Fills both phone fields, so either mode shows the number, and puts the cursor at the end of
     * the password-mode field. It needs bound views and a non-null argument, since length() is
     * called on it.
     */
    public void setPhoneNum(String phoneNum) {
        phoneEt.setText(phoneNum);
        verifyPhoneEt.setText(phoneNum);
        phoneEt.setSelection(phoneNum.length());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the view returned by the base class. Every view access in this
        // fragment depends on this step.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown runs in this order: stop presenter subscriptions, cancel the timer so ticks
        // stop touching views, clear Baidu authorization, and only then unbind the views.
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        if (timer != null) {
            timer.cancel();
        }
        if(authorization != null){
            authorization.clearAuthorizationInfo(FrontiaAuthorization.MediaType.BAIDU.toString());
        }
        ButterKnife.unbind(this);

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Forwards the authorized platform with code 23 through UIHandler, so the profile is read
        // and the request sent in handleMessage rather than in the listener callback.
        Message msg = new Message();
        msg.what = 23;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
}

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Prints the failure and forwards code 22 with the action code in arg1. handleMessage
        // shows only a generic error toast for it.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 22;
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 21;
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }


    /**
     * Handles the messages built by the three listener methods: 21 for cancel, 22 for error and 23
     * for completion.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 21:
                    ToastUtils.showToast(R.string.text_cancle);
                    break;
                case 22:
                    ToastUtils.showToast(R.string.text_error);
                    break;
                case 23:
                    Platform platform = (Platform) msg.obj;
                    String oType = null;
                    // Reads the profile stored in the platform's database after showUser
                    // completed, and records the platform name for the type 5 success branch.
                    String open_id = platform.getDb().getUserId();
                    String access_token = platform.getDb().getToken();
                    String Avatar = platform.getDb().getUserIcon();
                    String nickname = platform.getDb().getUserName();
                    String Gender = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();
                    map = AbsHashParams.getMap();
                    // Maps the platform name to oType: QQ to "1", SinaWeibo to "2" and Wechat to
                    // "4". Any other name leaves oType null in the request.
                    if ("QQ".equals(platformName)) {
                        oType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        oType = "4";
                        // WeChat also sends union_id from the platform database. An empty string
                        // is sent when the platform lookup returns null.
                        Platform pl = ShareSDK.getPlatform(Wechat.NAME);
                        String union_id;
                        if (pl != null) {
                            union_id = pl.getDb().get("unionid");
                        }else{
                            union_id ="";
                        }
                        map.put("union_id", union_id);
                    }
                    // Only "m" maps to "0". "f" and any other or missing gender both map to "1".
                    if ("m".equals(Gender)) {
                        Gender = "0";
                    } else if ("f".equals(Gender)) {
                        Gender = "1";
                    } else {
                        Gender = "1";
                    }
                    map.put("oType", oType);
                    map.put("open_id", open_id);
                    map.put("access_token", access_token);
                    map.put("Avatar", Avatar);
                    map.put("nickname", nickname);
                    map.put("Gender", Gender);
                    userInfoPresenter.thirdLogin(map);
                    break;
                default:
                    break;
            }
            // Returning false reports the message as not handled by this callback.
            return false;
        }
    };
}
