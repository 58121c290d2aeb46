/*
 * Shows which QQ, WeChat, Sina Weibo and Baidu accounts are linked to the signed-in user, and lets
 * the user link the ones that are not. Once login is confirmed, getData asks the presenter to
 * check bindings, and onSuccess switches each row between its bound label and its clickable
 * unbound layout. Tapping an unlinked row starts a ShareSDK authorization, or a Baidu Frontia one
 * for Baidu. Both paths fill the shared map with the same keys and pass it to
 * mPresenter.bindAccount. A bind result re-runs checkBind, so the rows refresh after each new
 * link.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.recyclerview.glide.GlideCircleTransform;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定账号页面
 */
public class BindAccountActivity extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View, View.OnClickListener, PlatformActionListener {

    /**
     * Request code for the LoginActivity launched from initData; onActivityResult acts only on
     * results carrying this code.
     */
    private static final int BIND_LOGIN_REQUEST_CODE = 0x13;

    /**
     * Message codes that onComplete, onError and onCancel put in Message.what; callback switches
     * on them.
     */
    private static final int MSG_AUTH_CANCEL = 21;
    private static final int MSG_AUTH_ERROR = 22;
    private static final int MSG_AUTH_COMPLETE = 23;

    @Bind(R.id.title_layout)
    TitleLayout titleLayout;
    @Bind(R.id.user_avatar_iv)
    ImageView userAvatarIv;
    @Bind(R.id.qq_bind_tv)
    TextView qqBindTv;
    @Bind(R.id.qq_unbind_ll)
    LinearLayout qqUnbindLl;
    @Bind(R.id.qq_rl)
    RelativeLayout qqRl;
    @Bind(R.id.bd_bind_tv)
    TextView bdBindTv;
    @Bind(R.id.wx_unbind_ll)
    LinearLayout wxUnbindLl;
    @Bind(R.id.wx_rl)
    RelativeLayout wxRl;
    @Bind(R.id.sina_bind_tv)
    TextView sinaBindTv;
    @Bind(R.id.sina_unbind_ll)
    LinearLayout sinaUnbindLl;
    @Bind(R.id.sina_rl)
    RelativeLayout sinaRl;
    @Bind(R.id.wx_bind_tv)
    TextView wxBindTv;
    @Bind(R.id.bd_unbind_ll)
    LinearLayout bdUnbindLl;
    @Bind(R.id.bd_rl)
    RelativeLayout bdRl;

    private FrontiaStorage storage;
    /**
     * Set only in baiduLogin, so onDestroy clears Baidu authorization only when the user started a
     * Baidu bind.
     */
    private FrontiaAuthorization authorization;

    private String platformName;
    /**
     * Request parameters for the latest presenter call, taken fresh from AbsHashParams.getMap() by
     * getData, callback and the Baidu listener before each use.
     */
    private Map<String, String> map;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes skip this block but still reach the superclass below.
        if (requestCode == BIND_LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                getData();
                // Passes RESULT_OK on to whatever started this screen, since a successful login
                // happened here.
                setResult(RESULT_OK);
            } else {
                // Without a login there is nothing to bind, so the screen closes instead of
                // showing empty rows.
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);

    }

    @Override
    public void configViews() {
        titleLayout.getTitleTv().setText(R.string.text_user_bind);
        // The presenter must exist before getData runs, because getData calls
        // mPresenter.checkBind.
        initPresenter(new UserInfoPresenter(this));

    }

    @Override
    public void initData() {
        // A true "guide_activity" flag lets the screen load at once; otherwise it waits for
        // LoginActivity, and onActivityResult calls getData only on RESULT_OK.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            getData();
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, BIND_LOGIN_REQUEST_CODE);
        }
    }

    private void getData() {
        platformName = SharedPreferencesUtil.getInstance().getString("platformName");
        map = AbsHashParams.getMap();
        // The check result returns through onSuccess under request code 9, where it sets the four
        // rows.
        mPresenter.checkBind(map);
        //设置头像
        Glide.with(this)
                .load(SharedPreferencesUtil.getInstance().getString("avatar"))
                .error(R.mipmap.lc_default_avatar)
                .placeholder(R.mipmap.lc_default_avatar)
                .transform(new GlideCircleTransform(mContext))
                .into(userAvatarIv);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(this);
        qqRl.setOnClickListener(this);
        wxRl.setOnClickListener(this);
        sinaRl.setOnClickListener(this);
        bdRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Platform palt;
        switch (v.getId()) {
            case R.id.qq_rl:
                palt = ShareSDK.getPlatform(QQ.NAME);
                palt.setPlatformActionListener(this);
                // An existing authorization is removed and the authorize cookie cleared first, so
                // showUser(null) asks the user to authorize again rather than reusing an old
                // session.
                if (palt.isAuthValid()){
                    palt.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                palt.showUser(null);
                break;
            case R.id.wx_rl:
                palt = ShareSDK.getPlatform(Wechat.NAME);
                palt.setPlatformActionListener(this);
                // WeChat is authorized only when isClientValid() is true; otherwise a tips toast
                // is shown and no authorization starts.
                if (palt.isClientValid()) {
                    if (palt.isAuthValid()) {
                        palt.removeAccount(true);
                        ShareSDK.removeCookieOnAuthorize(true);
                    }
                    palt.showUser(null);
                }else{
                    ToastUtils.showSingleToast(R.string.text_weixin_tips);
                }
                break;
            case R.id.sina_rl:
                palt = ShareSDK.getPlatform(SinaWeibo.NAME);
                palt.setPlatformActionListener(this);
                if (palt.isAuthValid()) {
                    palt.removeAccount(true);
                    ShareSDK.removeCookieOnAuthorize(true);
                }
                palt.showUser(null);
                break;
            case R.id.bd_rl:
                baiduLogin();
                break;
            case R.id.left_layout_btn:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null means baiduLogin never ran, so there is no Baidu authorization to clear.
        if (authorization != null) {
            authorization.clearAuthorizationInfo(FrontiaAuthorization.MediaType.BAIDU.toString());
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
    public void onFailStatus(int failStatus, int requestCode) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(T data, int requestCode) {
        // Data is cast by request code, so each case must match the type the presenter returns for
        // that code.
        switch (requestCode) {
            case 10:
                UserInfoEntity userInfoEntity = (UserInfoEntity) data;
                //刷新状态
                mPresenter.checkBind(AbsHashParams.getMap());
                ToastUtils.showToast("\u7ed1\u5b9a\u6210\u529f");
                break;
            case 9:
                UserInfo userInfo = (UserInfo) data;
                // For each platform, bound shows the bound label, hides the unbound layout and
                // makes the row unclickable, so onClick cannot start a second bind; unbound does
                // the reverse.
                if (userInfo.isQq()){
                    qqBindTv.setVisibility(View.VISIBLE);
                    qqUnbindLl.setVisibility(View.GONE);
                    qqRl.setClickable(false);
                }else {
                    qqBindTv.setVisibility(View.GONE);
                    qqUnbindLl.setVisibility(View.VISIBLE);
                    qqRl.setClickable(true);
                }

                if (userInfo.isWechat()){
                    wxBindTv.setVisibility(View.VISIBLE);
                    wxUnbindLl.setVisibility(View.GONE);
                    wxRl.setClickable(false);
                }else {
                    wxBindTv.setVisibility(View.GONE);
                    wxUnbindLl.setVisibility(View.VISIBLE);
                    wxRl.setClickable(true);
                }

                if (userInfo.isSina()){
                    sinaBindTv.setVisibility(View.VISIBLE);
                    sinaUnbindLl.setVisibility(View.GONE);
                    sinaRl.setClickable(false);
                }else {
                    sinaBindTv.setVisibility(View.GONE);
                    sinaUnbindLl.setVisibility(View.VISIBLE);
                    sinaRl.setClickable(true);
                }

                if (userInfo.isBaidu()){
                    bdBindTv.setVisibility(View.VISIBLE);
                    bdUnbindLl.setVisibility(View.GONE);
                    bdRl.setClickable(false);
                }else {
                    bdBindTv.setVisibility(View.GONE);
                    bdUnbindLl.setVisibility(View.VISIBLE);
                    bdRl.setClickable(true);
                }
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each ShareSDK outcome becomes a Message with the platform in obj and is handed to
        // callback through UIHandler, so all three outcomes are handled in one switch.
        Message msg = new Message();
        msg.what = MSG_AUTH_COMPLETE;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_AUTH_ERROR;
        // arg1 carries the action code that ShareSDK passed in; callback does not read it.
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_AUTH_CANCEL;
        msg.arg1 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, callback);
    }

    /**
     * Handles the messages from onComplete, onError and onCancel; only MSG_AUTH_COMPLETE goes on
     * to build a bind request.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_AUTH_CANCEL: { //取消
                    ToastUtils.showToast("\u7ed1\u5b9a\u53d6\u6d88");
                }
                break;
                case MSG_AUTH_ERROR: { //失败
                    ToastUtils.showToast("\u7ed1\u5b9a\u5931\u8d25");
                }
                break;
                case MSG_AUTH_COMPLETE: { //成功
                    Platform plat = (Platform) message.obj;
                    // The platform database filled by showUser supplies the id, token, icon, name
                    // and gender sent to the server.
                    String open_id = plat.getDb().getUserId();
                    String access_token = plat.getDb().getToken();
                    String avatar_uri = plat.getDb().getUserIcon();
                    String username = plat.getDb().getUserName();
                    String gender = plat.getDb().getUserGender();

                    platformName = plat.getDb().getPlatformNname();
                    map = AbsHashParams.getMap();

                    // oType is chosen from the platform name: "QQ" gives "1", "SinaWeibo" gives
                    // "2" and "Wechat" gives "4"; any other name leaves it null.
                    String oType = null;
                    if ("QQ".equals(platformName)) {
                        oType = "1";
                    } else if ("SinaWeibo".equals(platformName)) {
                        oType = "2";
                    } else if ("Wechat".equals(platformName)) {
                        oType = "4";
                        // WeChat alone adds union_id, read from the WeChat platform's "unionid"
                        // entry; it stays an empty string if getPlatform returns null.
                        Platform wePlat = ShareSDK.getPlatform(Wechat.NAME);
                        String union_id = "";
                        if (wePlat != null) {
                            union_id = wePlat.getDb().get("unionid");
                        }
                        map.put("union_id", union_id);
                    }
                    // Gender is mapped to the server code: "m" becomes "0", and "f" or any other
                    // value, null included, becomes "1".
                    if ("m".equals(gender)) {
                        gender = "0";
                    } else if ("f".equals(gender)) {
                        gender = "1";
                    } else {
                        gender = "1";
                    }
                    // These keys match the ones the Baidu path puts, so bindAccount gets the same
                    // shape of request from every platform.
                    map.put("oType", oType);
                    map.put("open_id", open_id);
                    map.put("access_token", access_token);
                    map.put("Avatar", avatar_uri);
                    map.put("nickname", username);
                    map.put("Gender", gender);
                    mPresenter.bindAccount(map);
                }
                break;
            }
            return false;
        }
    };

    /**
     * Runs in two steps: authorize yields the access token and user id, then getUserInfo fetches
     * the name, sex and avatar; only when both succeed is bindAccount called.
     */
    private void baiduLogin() {
        authorization = Frontia.getAuthorization();
        storage = Frontia.getStorage();
        authorization.authorize(BindAccountActivity.this, FrontiaAuthorization.MediaType.BAIDU.toString(), new FrontiaAuthorizationListener.AuthorizationListener() {
            @Override
            public void onSuccess(FrontiaUser frontiaUser) {
                // Declared final so the nested UserInfoListener can read them when the second step
                // completes.
                final String access_token = frontiaUser.getAccessToken();
                final String open_id = frontiaUser.getId();
                authorization.getUserInfo(
                        FrontiaAuthorization.MediaType.BAIDU.toString(),
                        new FrontiaAuthorizationListener.UserInfoListener() {
                            @Override
                            public void onSuccess(FrontiaUser.FrontiaUserDetail user) {
                                String username = user.getName();
                                // The sex is compared by enum constant name, so "MAN" gives "0",
                                // and "WOMAN" or any other constant gives "1", as in callback.
                                String gender = user.getSex().name();
                                String avatar_uri = user.getHeadUrl();

                                platformName = "BaiDu";
                                map = AbsHashParams.getMap();
                                // Baidu always uses oType "3" and, unlike WeChat, sends no
                                // union_id.
                                String oType = "3";

                                map.put("oType", oType);
                                map.put("open_id", open_id);
                                map.put("access_token", access_token);
                                map.put("Avatar", avatar_uri);
                                map.put("nickname", username);
                                if ("MAN".equals(gender)) {
                                    gender = "0";
                                } else if ("WOMAN".equals(gender)) {
                                    gender = "1";
                                } else {
                                    gender = "1";
                                }
                                map.put("Gender", gender);
                                mPresenter.bindAccount(map);

                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                // A failure in the second step shows the same toast as a failed
                                // authorization, so the user cannot tell which step failed.
                                ToastUtils.showToast("\u7ed1\u5b9a\u5931\u8d25");
                            }
                        });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ToastUtils.showToast("\u7ed1\u5b9a\u5931\u8d25");
            }

            @Override
            public void onCancel() {
                // Cancelling Baidu shows the same toast as the MSG_AUTH_CANCEL case in callback.
                ToastUtils.showToast("\u7ed1\u5b9a\u53d6\u6d88");
            }
        });
    }
}
