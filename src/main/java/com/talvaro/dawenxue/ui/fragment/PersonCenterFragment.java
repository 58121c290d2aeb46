/*
 * "My" screen: user info, balances, sign-in state and entry points. refresh reads the boolean
 * preference "guide_activity" as the login state. When logged in, it shows the saved nickname and
 * avatar and then asks UserInfoPresenter for user data and SignInfoPresenter for today's sign-in.
 * When logged out, it resets the fields. The two onSuccess overloads fill in the replies. refresh
 * runs on resume, on a hidden-state change, on any RESULT_OK result, and on the EventBus messages
 * "BookShelf" and "RechargeSuccess". Clicks on help, messages and settings work without login;
 * every other entry first sends logged-out users to LoginActivity.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.SignInfoEntity;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.BindAccountActivity;
import com.talvaro.dawenxue.ui.activity.BindPhoneActivity;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.MyMessageActivity;
import com.talvaro.dawenxue.ui.activity.PersonInfoActivity;
import com.talvaro.dawenxue.ui.activity.RechargeActivity;
import com.talvaro.dawenxue.ui.activity.SettingActivity;
import com.talvaro.dawenxue.ui.activity.SignActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.contract.SignContract;
import com.talvaro.dawenxue.ui.contract.UserInfoContract;
import com.talvaro.dawenxue.ui.presenter.SignInfoPresenter;
import com.talvaro.dawenxue.ui.presenter.UserInfoPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.view.TranslucentScrollView;
import com.talvaro.dawenxue.view.recyclerview.glide.GlideCircleTransform;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：用户信息、资产、签到状态和各个入口
 */
public class PersonCenterFragment extends BaseFragment<UserInfoPresenter> implements UserInfoContract.View,
        SignContract.View, View.OnClickListener {

    @Bind(R.id.person_center_sv)
    TranslucentScrollView personCenterSv;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.tool_bar_ll)
    LinearLayout toolBarLl;
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.month_ticket_tv)
    TextView monthTicketTv;
    @Bind(R.id.recommend_ticket_tv)
    TextView recommendTicketTv;
    @Bind(R.id.Integration_tv)
    TextView IntegrationTv;
    @Bind(R.id.luochen_money_tv)
    TextView luochenMoneyTv;
    @Bind(R.id.read_money_tv)
    TextView readMoneyTv;
    @Bind(R.id.login_status_tv)
    TextView loginStatusTv;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.person_info_rl)
    RelativeLayout personInfoRl;
    @Bind(R.id.bind_account_rl)
    RelativeLayout bindAccountRl;
    @Bind(R.id.bind_phone_tv)
    TextView bindPhoneTv;
    @Bind(R.id.set_rl)
    RelativeLayout setRl;
    @Bind(R.id.account_money_rl)
    RelativeLayout accountMoneyRl;
    @Bind(R.id.sign_rl)
    RelativeLayout signRl;
    @Bind(R.id.sign_activity_tv)
    TextView signActivityTv;
    @Bind(R.id.sign_red_iv)
    ImageView signRedIv;
    @Bind(R.id.btnRecharge)
    TextView btnRecharge;
    @Bind(R.id.help_center_rl)
    RelativeLayout helpCenterRl;
    @Bind(R.id.message_iv)
    ImageView messageIv;
    @Bind(R.id.account_vip_rl)
    RelativeLayout accountVipRl;
    @Bind(R.id.money_ll)
    LinearLayout moneyLl;
    @Bind(R.id.line_account)
    View lineAccount;

    /**
     * Second presenter for sign-in data, kept apart from mPresenter and unsubscribed in
     * onDestroyView.
     */
    private SignInfoPresenter mSignPresenter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_person_center;
    }

    @Override
    public void configViews() {
        // The scroll view is given the toolbar and a white color to use as the page scrolls.
        personCenterSv.setTransView(toolBarLl, R.color.white);
        initPresenter(new UserInfoPresenter(this));
        mSignPresenter = new SignInfoPresenter(this);
        // Paired with unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {
        // All of these views share onClick, which routes by view id.
        View[] views = {loginStatusTv, personInfoRl, bindPhoneTv, bindAccountRl, setRl, accountMoneyRl, btnRecharge,
                signRl, accountVipRl, helpCenterRl, messageIv};
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 已登录时先显示本地保存的昵称和头像，再请求资产和今日签到
     */
    private void refresh() {
        // onHiddenChanged calls refresh both when hiding and when showing; this check limits the
        // work to the visible case.
        if (isHidden()) {
            return;
        }
        boolean login = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        loginStatusTv.setVisibility(login ? View.GONE : View.VISIBLE);
        // The bind-phone prompt shows only when logged in with no saved phone; onSuccess later
        // sets it again from the server's bind flag.
        bindPhoneTv.setVisibility(login && TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString("phone")) ? View.VISIBLE : View.GONE);
        // The red dot stays hidden until the sign-in reply says today is not signed.
        signRedIv.setVisibility(View.GONE);
        if (login) {
            userNameTv.setText(SharedPreferencesUtil.getInstance().getString("nickName"));
            showAvatar(SharedPreferencesUtil.getInstance().getString("avatar"));
            // Local values are shown first, and these two requests overwrite them when their
            // replies arrive.
            mPresenter.getUserInfo(AbsHashParams.getMap());
            Map<String, String> map = AbsHashParams.getMap();
            map.put("tid", "YOUR_TID");
            mSignPresenter.getTodaySign(map);
        } else {
            userNameTv.setText(R.string.text_none_login);
            // A null url makes Glide show the error drawable, so logged-out users see the default
            // avatar.
            showAvatar(null);
            monthTicketTv.setText("0");
            recommendTicketTv.setText("0");
            IntegrationTv.setText("0");
            luochenMoneyTv.setText("");
            readMoneyTv.setText("");
            signActivityTv.setText(R.string.text_sign_login);
        }
    }

    private void showAvatar(String url) {
        Glide.with(this).load(url).error(R.mipmap.lc_default_avatar).placeholder(R.mipmap.lc_default_avatar)
                .transform(new GlideCircleTransform(mContext)).into(avatarIv);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // These three entries open without a login check.
        switch (v.getId()) {
            case R.id.help_center_rl:
                intent = new Intent(mContext, WebH5Activity.class);
                intent.putExtra("showNavigationBar", true);
                intent.putExtra("navTitle", getString(R.string.text_help_center));
                intent.putExtra("url", "http://client.app.example/h5/Help.html");
                startActivity(intent);
                return;
            case R.id.message_iv:
                mContext.baseStartActivity(MyMessageActivity.class);
                return;
            case R.id.set_rl:
                // onActivityResult does not check the request code, so 19 and 20 both lead to
                // refresh when the result is RESULT_OK.
                startActivityForResult(new Intent(mContext, SettingActivity.class), 20);
                return;
            default:
                break;
        }
        // Every id not handled above needs login; logged-out users go to LoginActivity instead,
        // e.g. tapping recharge while logged out opens login, not recharge.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            startActivityForResult(new Intent(mContext, LoginActivity.class), 19);
            return;
        }
        switch (v.getId()) {
            case R.id.person_info_rl:
                startActivityForResult(new Intent(mContext, PersonInfoActivity.class), 20);
                break;
            case R.id.bind_account_rl:
                startActivityForResult(new Intent(mContext, BindAccountActivity.class), 20);
                break;
            case R.id.bind_phone_tv:
                startActivityForResult(new Intent(mContext, BindPhoneActivity.class), 20);
                break;
            case R.id.sign_rl:
                startActivityForResult(new Intent(mContext, SignActivity.class), 20);
                break;
            case R.id.account_vip_rl:
                intent = new Intent(mContext, WebH5Activity.class);
                // The "monthly" action is what tells WebH5Activity which page to show here, since
                // no url extra is given.
                intent.setAction("monthly");
                startActivityForResult(intent, 20);
                break;
            case R.id.account_money_rl:
            // Recharge starts without a result, so the balances update through onResume or the
            // "RechargeSuccess" event.
            case R.id.btnRecharge:
                mContext.baseStartActivity(RechargeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes; a cancelled screen leaves the view as it was.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so values changed on other screens appear when returning.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refresh();
    }

    /**
     * MAIN mode runs the handler on the main thread, where refresh can update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("BookShelf".equals(messageEvent.getMessage()) || "RechargeSuccess".equals(messageEvent.getMessage())) {
            refresh();
        }
    }

    @Override
    public <T> void onSuccess(T o, int status) {
        // Only status 3 is treated as a user info reply, and the cast happens only after that
        // check; replies with any other status are ignored.
        if (status != 3 || ((UserInfoEntity) o).getData() == null) {
            return;
        }
        UserInfo userInfo = ((UserInfoEntity) o).getData();
        userNameTv.setText(userInfo.getNickName());
        showAvatar(userInfo.getAvatar());
        // The server's flag replaces the local phone check made in refresh.
        bindPhoneTv.setVisibility(userInfo.isHasBindMob() ? View.GONE : View.VISIBLE);
        IntegrationTv.setText(userInfo.getIntegration());
        // If the nested data is null, tickets and coins keep whatever refresh showed before.
        if (userInfo.getData() != null) {
            monthTicketTv.setText(userInfo.getData().getTicketCount());
            recommendTicketTv.setText(userInfo.getData().getRecomms());
            // The amounts are put into format strings, so the label text comes from the resources.
            luochenMoneyTv.setText(getString(R.string.text_recharge_v_coin2, userInfo.getData().getVipMoney()));
            readMoneyTv.setText(getString(R.string.text_recharge_read_coin, userInfo.getData().getExtcredits2()));
        }
    }

    /**
     * SignContract's callback; a reply without data leaves the sign-in text and the red dot as
     * they were.
     */
    @Override
    public void onSuccess(SignInfoEntity signInfoEntity, int status) {
        if (signInfoEntity.getData() != null) {
            boolean signed = signInfoEntity.getData().isTodayIsSign();
            signActivityTv.setText(signed ? R.string.text_signed : R.string.text_none_sign);
            signRedIv.setVisibility(signed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFailStatus(int status, int state) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops sign-in replies from arriving after the views are released.
        mSignPresenter.unSubscribe();
        EventBus.getDefault().unregister(this);
    }
}
