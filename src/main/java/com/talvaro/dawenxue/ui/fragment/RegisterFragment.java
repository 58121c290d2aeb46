/*
 * Runs a phone-number registration screen that also offers sign-in through QQ, WeChat, Sina Weibo
 * and Baidu. Each edit re-reads the phone, code and password inputs and decides whether the
 * register button is enabled. Each click builds a parameter map and passes it to
 * UserInfoPresenter, whose results come back to userInfoView tagged with a type code. A successful
 * registration leads straight into a login. Any login, normal or third-party, saves the user,
 * closes the host activity and may start first-login and preference requests. A 60-second
 * CountDownTimer locks the code button after a code is sent, and onDestroyView stops it and
 * unbinds the views.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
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
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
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
 * Handles its own clicks and receives the authorization results for the three ShareSDK platforms;
 * the Baidu path goes through Frontia instead.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener, PlatformActionListener {
    @Bind(R.id.phone_et)
    EditText phoneEt;
    @Bind(R.id.get_verify_code_tv)
    TextView getVerifyCodeTv;
    @Bind(R.id.verify_code_et)
    EditText verifyCodeEt;
    @Bind(R.id.password_et)
    EditText passwordEt;
    @Bind(R.id.eye_iv)
    ImageView eyeIv;
    @Bind(R.id.switch_eye_ll)
    LinearLayout switchEyeLl;
    @Bind(R.id.register_tv)
    TextView registerTv;
    @Bind(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @Bind(R.id.qq_login_iv)
    ImageView qqLoginIv;
    @Bind(R.id.wx_login_iv)
    ImageView wxLoginIv;
    @Bind(R.id.sina_login_iv)
    ImageView sinaLoginIv;
    @Bind(R.id.bd_login_iv)
    ImageView bdLoginIv;
    @Bind(R.id.user_agreement_ll)
    LinearLayout userAgreementLl;

    /**
     * True while the password is shown in plain text; it starts hidden and flips on each tap of
     * switch_eye_ll.
     */
    private boolean isEye = false;
    /**
     * These three hold the last values read from the inputs; phoneNum is used again for the login
     * after registration and when a failure with code 2035 switches to the login page.
     */
    private String phoneNum;
    private String veriftyCode;
    private String passWord;
    /**
     * Map for the most recent presenter request; each request takes one from
     * AbsHashParams.getMap() before adding its own keys.
     */
    private Map<String, String> map;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Holds the preference string read just before SetPreference is called, so that case 16 can
     * store the same value again once the request succeeds.
     */
    private String preference;
    private FrontiaAuthorization authorization;
    private FrontiaStorage storage;
    /**
     * Set by the Baidu path or by callback case 23, and saved under "platformName" only after a
     * third-party login returns user data.
     */
    private String platformName;

    /**
     * One watcher is shared by all three inputs, and a change in any of them re-reads all three,
     * so the button state always reflects the whole form.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            phoneNum = phoneEt.getText().toString();
            veriftyCode = verifyCodeEt.getText().toString();
            passWord = passwordEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                // The colour only signals whether the number is valid; onClick checks the number
                // again before it sends anything.
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
            // Example: a valid phone with code "123" keeps the button disabled because 3 < 4,
            // while code "1234" with password "abcdef" (6 characters) enables it. No upper length
            // limit is checked.
            if (!IdnoUtil.isMobilePhone(phoneNum) || veriftyCode.length() < 4 || passWord.length() < 6) {
                registerTv.setEnabled(false);
            } else {
                registerTv.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Receives every presenter result; type tells which request finished, and any type the switch
     * does not list is ignored.
     */
    private UserInfoContract.View userInfoView = new UserInfoContract.View() {
        @Override
        public <T> void onSuccess(T object, int type) {
            switch (type) {
                case 1://获取验证码
                    ToastUtils.showSingleToast(R.string.text_verify_success);
                    // The code button is made unclickable before the countdown starts, so no
                    // second request can be sent while it runs; onFinish makes it clickable again.
                    getVerifyCodeTv.setClickable(false);
                    timer.start();
                    break;
                case 0://注册
                    ToastUtils.showToast(R.string.text_register_success);
                    if (timer != null) {
                        timer.cancel();
                    }
                    // After registering, the app logs in at once with the same phone and password;
                    // that result returns as type 2.
                    map = AbsHashParams.getMap();
                    map.put("account", phoneNum);
                    map.put("pwd", passWord);
                    userInfoPresenter.login(map);
                    break;
                case 2://登录
                    UserInfoEntity entry = (UserInfoEntity) object;
                    // The user is saved and the registration event is reported only when the
                    // response carries data, but the activity is closed in either case.
                    if (entry.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(entry);
                        //TalkingData 账号注册
                        TalkingDataAppCpa.onRegister(entry.getData().getUid());
                    }
                    // The activity is finished before the follow-up requests below are made, and
                    // those requests are still sent from this listener.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    // isFirstLogin defaults to true when it has never been stored, and case 14
                    // sets it to false.
                    if (SharedPreferencesUtil.getInstance().getBoolean("isFirstLogin", true)) {
                        userInfoPresenter.firstLogin(AbsHashParams.getMap());
                    }
                    // A locally stored preference is sent to the server with type "1", and case 16
                    // then stores it again.
                    preference = SharedPreferencesUtil.getInstance().getString("preference");
                    if (!TextUtils.isEmpty(preference)) {
                        map = AbsHashParams.getMap();
                        map.put("type", "1");
                        map.put("value", preference);
                        userInfoPresenter.SetPreference(map);
                    }
                    break;
                case 14://领取金币信息
                    String money = (String) object;
                    // The reward dialog is skipped when the amount is empty or "0"; otherwise it
                    // is shown after a 1000 ms delay through a new Handler.
                    if (!TextUtils.isEmpty(money) && !"0".equals(money)) {
                        final DialogPlus dialogPlus = DialogManager.getInstance().creatPlus(money);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                dialogPlus.show();
                            }
                        }, 1000);
                    }
                    // The flag is cleared whatever the amount, so later logins do not send the
                    // first-login request again.
                    SharedPreferencesUtil.getInstance().putBoolean("isFirstLogin", false);
                    break;
                case 5://第三方登录
                    // Follows the same steps as case 2, but it also remembers platformName and
                    // shows a login toast.
                    UserInfoEntity thirdEntry = (UserInfoEntity) object;
                    if (thirdEntry.getData() != null) {
                        UserInfoManager.getInstance().saveUserInfo(thirdEntry);
                        SharedPreferencesUtil.getInstance().putString("platformName", platformName);
                        //TalkingData 账号登陆
                        TalkingDataAppCpa.onLogin(thirdEntry.getData().getUid());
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
                case 16://设置偏好
                    // Writes back the field value that was last read in case 2 or case 5.
                    SharedPreferencesUtil.getInstance().putString("preference", preference);
                    break;
            }
        }

        @Override
        public void onFailStatus(int code, int type) {
            // Only failures of the verification-code request (type 1) are handled; failures of any
            // other type are ignored here.
            switch (type) {
                case 1:
                    switch (code) {
                        // This branch casts the host to LoginActivity, so it relies on the
                        // fragment being placed in that activity.
                        case 2035://切换到登录页并带入手机号
                            ((LoginActivity) getActivity()).setCurrentItem(1);
                            ((LoginActivity) getActivity()).loginFragment.setPhoneNum(phoneNum);
                            break;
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
     * Runs for 60000 ms and ticks every 1000 ms; for example, 59999 ms left shows "59s" through
     * integer division.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The text turns grey on each tick, which overrides any green the watcher sets if the
            // number becomes valid during the countdown.
            getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            getVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            getVerifyCodeTv.setClickable(true);
            getVerifyCodeTv.setText(getString(R.string.text_get_verify_code));
            // The phone is read again because the user may have changed it while the countdown
            // ran.
            phoneNum = phoneEt.getText().toString();
            if (IdnoUtil.isMobilePhone(phoneNum)) {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            } else {
                getVerifyCodeTv.setTextColor(getResources().getColor(R.color.color_9999999));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the Frontia authorization created in baiduLogin first, and then the
        // base class handles it.
        authorization.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    public void configViews() {
        // Every request in this fragment goes through this presenter, and all of its results
        // arrive in userInfoView.
        userInfoPresenter = new UserInfoPresenter(userInfoView);
        // Underlines the agreement link text and smooths its edges.
        userAgreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementTv.getPaint().setAntiAlias(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindEvent() {
        registerTv.setOnClickListener(this);
        switchEyeLl.setOnClickListener(this);
        getVerifyCodeTv.setOnClickListener(this);
        qqLoginIv.setOnClickListener(this);
        wxLoginIv.setOnClickListener(this);
        sinaLoginIv.setOnClickListener(this);
        bdLoginIv.setOnClickListener(this);
        userAgreementLl.setOnClickListener(this);
        phoneEt.addTextChangedListener(textWatcher);
        verifyCodeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verify_code_tv://获取验证码
                // The map is built before the phone is checked, but it is sent only if the phone
                // is valid; otherwise only a toast appears.
                phoneNum = phoneEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("pType", "1");
                if (IdnoUtil.isMobilePhone(phoneNum)) {
                    userInfoPresenter.getVerifyCode(map);
                } else {
                    ToastUtils.showSingleToast(R.string.text_input_true_phone);
                }
                break;
            case R.id.switch_eye_ll://设置密码可见不可见
                if (isEye) {
                    eyeIv.setBackgroundResource(R.mipmap.by_icon);
                    // Hidden mode combines the text class with the password variation, and visible
                    // mode uses the visible-password variation.
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isEye = false;
                } else {
                    eyeIv.setBackgroundResource(R.mipmap.zy_icon);
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isEye = true;
                }
                passWord = passwordEt.getText().toString();
                // Changing the input type can move the cursor, so it is put back at the end of the
                // text; this step is skipped when the field is empty.
                if (passWord.length() != 0) {
                    passwordEt.setSelection(passWord.length());
                }
                break;
            case R.id.qq_login_iv://qq立即登陆
                Platform qqfd = ShareSDK.getPlatform(QQ.NAME);
                qqfd.setPlatformActionListener(this);
                // Any valid authorization is removed and the cookies are cleared first, so
                // showUser runs a fresh authorization; the outcome arrives in onComplete, onError
                // or onCancel.
                if (qqfd.isAuthValid()) {
                    qqfd.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                qqfd.showUser(null);
                break;
            case R.id.wx_login_iv://微信立即登陆
                Platform wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                wechatfd.setPlatformActionListener(this); //监听操作结果
                // WeChat is authorized only when its client check passes; otherwise a tip toast is
                // shown and nothing else happens.
                if (wechatfd.isClientValid()) {
                    if (wechatfd.isAuthValid()) {
                        wechatfd.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    wechatfd.showUser(null);
                } else {
                    ToastUtils.showSingleToast(R.string.text_weixin_tips);
                }
                break;
            case R.id.sina_login_iv://新浪微博立即登陆
                Platform sinafd = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinafd.setPlatformActionListener(this);
                if (sinafd.isAuthValid()) {
                    sinafd.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                sinafd.showUser(null);
                break;
            case R.id.bd_login_iv://百度
                baiduLogin();
                break;
            case R.id.user_agreement_ll://用户协议
                // Opens the user agreement in WebH5Activity with the navigation bar shown and a
                // localized title.
                Intent userIntent = new Intent(getActivity(), WebH5Activity.class);
                userIntent.putExtra("showNavigationBar", true);
                userIntent.putExtra("navTitle", mContext.getResources().getString(R.string.text_luochen_agreement));
                userIntent.putExtra("url", "http://client.app.example/h5/UserAgreement.html");
                startActivity(userIntent);
                break;
            case R.id.register_tv://注册
                // The values are read at the moment of the click; the map carries mob, mobKey and
                // pwd, and success returns as type 0.
                phoneNum = phoneEt.getText().toString();
                veriftyCode = verifyCodeEt.getText().toString();
                passWord = passwordEt.getText().toString();
                map = AbsHashParams.getMap();
                map.put("mob", phoneNum);
                map.put("mobKey", veriftyCode);
                map.put("pwd", passWord);
                userInfoPresenter.register(map);
                break;
            default:
                break;
        }
    }


    /**
     * Authorizes with Baidu through Frontia, then fetches the user's details, then calls
     * thirdLogin with oType "3". The token and id from the first callback are kept as finals for
     * the second. Every failure or cancel only shows a toast.
     */
    private void baiduLogin() {
        authorization = Frontia.getAuthorization();
        storage = Frontia.getStorage();
        authorization.authorize(getActivity(), FrontiaAuthorization.MediaType.BAIDU.toString(), new FrontiaAuthorizationListener.AuthorizationListener() {
            @Override
            public void onSuccess(FrontiaUser result) {
                final String access_token = result.getAccessToken();
                final String open_id = result.getId();
                authorization.getUserInfo(FrontiaAuthorization.MediaType.BAIDU.toString(), new FrontiaAuthorizationListener.UserInfoListener() {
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
                        // Example: "MAN" becomes "0", while "WOMAN" and any other sex name both
                        // become "1".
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
                    public void onFailure(int code, String message) {
                        // 获取用户信息失败
                        ToastUtils.showToast(R.string.text_error);
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(R.string.text_error);
            }

            @Override
            public void onCancel() {
                ToastUtils.showToast(R.string.text_cancle);
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Each ShareSDK callback repackages its outcome as a Message (23 for success, 22 for
        // error, 21 for cancel) with the platform as obj and passes it to callback through
        // UIHandler. hashMap is not read; the user data is taken later from platform.getDb().
        Message msg = new Message();
        msg.what = 23;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The stack trace goes only to the log; the user sees just the generic error toast from
        // case 22.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 22;
        msg.arg1 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 21;
        msg.arg1 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    /**
     * Turns the three message codes into toasts or a third-party login request, and returns false
     * in every case.
     */
    Handler.Callback callback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 21: {//取消授权
                    ToastUtils.showToast(R.string.text_cancle);
                }
                break;
                case 22: {//授权失败
                    ToastUtils.showToast(R.string.text_error);
                }
                break;
                case 23: {//授权成功
                    Platform platform = (Platform) msg.obj;
                    String oType = null;
                    // All user fields come from the platform's database, which authorization has
                    // filled by this point.
                    String open_id = platform.getDb().getUserId();
                    String access_token = platform.getDb().getToken();
                    String Avatar = platform.getDb().getUserIcon();
                    String nickname = platform.getDb().getUserName();
                    String Gender = platform.getDb().getUserGender();
                    platformName = platform.getDb().getPlatformNname();
                    map = AbsHashParams.getMap();
                    // oType is chosen from the platform name; any other name leaves it null in the
                    // map.
                    if ("QQ".equals(platformName)) {
                        oType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        oType = "4";
                        // union_id is added only for WeChat, and it stays empty when the WeChat
                        // platform lookup returns null.
                        String union_id = "";
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        if (wechat != null) {
                            union_id = wechat.getDb().get("unionid");
                        }
                        map.put("union_id", union_id);
                    }
                    // Example: "m" becomes "0", while "f", null or any other value becomes "1".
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
                }
                break;
            }
            return false;
        }

    };

    @Override
    public void onDestroyView() {
        // The presenter is unsubscribed and the timer cancelled before the views are unbound,
        // because onTick and onFinish use getVerifyCodeTv; the Baidu authorization info is cleared
        // only if baiduLogin created authorization.
        super.onDestroyView();
        if (userInfoPresenter != null) {
            userInfoPresenter.unSubscribe();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (authorization != null) {
            authorization.clearAuthorizationInfo(FrontiaAuthorization.MediaType.BAIDU.toString());
        }
        // After this call the @Bind fields can no longer be used until the view is bound again.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class, and binding it here makes the @Bind fields
        // usable afterwards.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }
}
