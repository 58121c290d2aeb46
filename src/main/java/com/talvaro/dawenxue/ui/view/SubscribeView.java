/*
 * Builds the subscription panel shown for a chapter in the reader and turns touches on it into
 * login, recharge, purchase, free-read or one-yuan payment actions. setSubscribeView reads the
 * login flag and activeType from SharedPreferencesUtil and the balances from ReadActivity's static
 * instance, then picks one of three subscribeType states that set tvSubscribe's label and its
 * action. onTouchEvent hit-tests touches against button rectangles estimated from the screen
 * height, not the children's real positions. On release it dispatches to methods that act through
 * ReadActivity.getInstance() and do nothing when that is null. rechargeView registers with
 * EventBus, and onMessageEventPostThread unregisters on "RechargeSuccessAndSubscribe" and then
 * buys with the isSubscribe tick state.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.Chapters;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.manager.ThemeManager;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.utils.ScreenUtils;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.UIHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeView extends RelativeLayout {

    private Context context;
    /**
     * Looked up once in init from view_reader_subscribe; setSubscribeView, onTouchEvent and
     * setTextColor dereference them without null checks, so the layout must contain every one of
     * these ids.
     */
    private View layoutSubscribeView, layoutSubscribeActivityView, shapeSubscribeBg, shapeSubscribeBg2, layoutSubscribe, layoutSubscribe2;
    private TextView tvPrice, tvLuochenMoney, tvGiveMoney, tvSubscribe, tvFreeReader, tvAutoSubscribe, tvBuyTips, tvActivityTips;
    private TextView btnLogin, btnWxPay, btnAliPay;
    private View leftLine, rightLine, leftLine2, rightLine2;
    private TextView txPrice, txMoney, txPriceMoney, txMoney2, txMoney3;

    /**
     * The three states that setSubscribeView chooses between; each sets both the text of
     * tvSubscribe and which method a release on it calls: 1 login, 2 rechargeView, 3 subscribe.
     */
    private int SUBSCRIBE_TYPE_1 = 1; //未登录--登录
    private int SUBSCRIBE_TYPE_2 = 2; //luo币不足--充值
    private int SUBSCRIBE_TYPE_3 = 3; //luo币充足--订阅
    /**
     * Starts in the buy state, so a release on tvSubscribe before setSubscribeView has run calls
     * subscribe().
     */
    private int subscribeType = SUBSCRIBE_TYPE_3;

    /**
     * Auto-subscribe tick. It starts true and flips on each ACTION_DOWN on tvAutoSubscribe.
     * setSubscribeView sets it back to true only on a change of chapter id with isReset. Its value
     * is passed to ReadActivity.buyChapter.
     */
    private boolean isSubscribe = true;
    /**
     * Last chapter passed to setSubscribeView; it is read only to detect a change of chapter id.
     */
    private Chapters chapter = null;

    /**
     * Set on ACTION_DOWN so that ACTION_UP fires an action only when the press began on the same
     * button. ACTION_MOVE keeps claiming the gesture while any of these is true.
     */
    private boolean isTouchSubscribe = false;
    private boolean isTouchBtnLogin = false;
    private boolean isTouchBtnWxPay = false;
    private boolean isTouchBtnAliPay = false;
    private boolean isTouchFreeReader = false;
    private boolean isTouchAutoSubscribe = false;

    /**
     * Each constructor ends in init, so the panel is filled whether it is built in code or
     * inflated from XML.
     */
    public SubscribeView(Context context) {
        super(context);
        init(context);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 充值成功后再调购买章节
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Only the recharge-success message acts. Unregistering first means a repeat of this
        // message does nothing until rechargeView registers again. POSTING mode runs this on the
        // thread that posted the event.
        if (messageEvent.getMessage().equals("RechargeSuccessAndSubscribe")) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (ReadActivity.getInstance() != null) {
                ReadActivity.getInstance().buyChapter(isSubscribe);
            }
        }
    }

    /**
     * Inflates the layout into this view and caches the children. It then draws the tick icon and
     * applies the current reader theme to both panels and both shape backgrounds.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_reader_subscribe, this);

        layoutSubscribeView = findViewById(R.id.layout_subscribe_view);
        layoutSubscribeActivityView = findViewById(R.id.layout_subscribe_activity);

        shapeSubscribeBg = findViewById(R.id.shape_subscribe_bg);
        shapeSubscribeBg2 = findViewById(R.id.shape_subscribe_bg_2);


        layoutSubscribe = findViewById(R.id.layout_subscribe);
        layoutSubscribe2 = findViewById(R.id.layout_activity);

        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvLuochenMoney = (TextView) findViewById(R.id.tvLuochenMoney);
        tvGiveMoney = (TextView) findViewById(R.id.tvGiveMoney);


        tvSubscribe = (TextView) findViewById(R.id.tvSubscribe);
        tvFreeReader = (TextView) findViewById(R.id.tvFreeReader);
        tvAutoSubscribe = (TextView) findViewById(R.id.tvAutoSubscribe);

        tvBuyTips = (TextView) findViewById(R.id.tvBuyTips);
        tvActivityTips = (TextView) findViewById(R.id.tvActivityTips);

        leftLine = findViewById(R.id.leftLine);
        rightLine = findViewById(R.id.rightLine);

        leftLine2 = findViewById(R.id.leftLine2);
        rightLine2 = findViewById(R.id.rightLine2);

        txPrice = (TextView) findViewById(R.id.txPrice);//单价
        txPriceMoney = (TextView) findViewById(R.id.txPriceMoney);

        txMoney = (TextView) findViewById(R.id.txMoney);//持有落尘币
        txMoney2 = (TextView) findViewById(R.id.txMoney2);//持有赠币
        txMoney3 = (TextView) findViewById(R.id.txMoney3);//自动化订阅

        btnLogin = (TextView) findViewById(R.id.btn_login);
        btnWxPay = (TextView) findViewById(R.id.btn_weixin_pay);
        btnAliPay = (TextView) findViewById(R.id.btn_ali_pay);

        //标记page页的选择订阅状态
        Drawable image = getResources().getDrawable(isSubscribe ? R.mipmap.gx_con : R.mipmap.wxz_zh_icon);
        // Compound drawables are not drawn without bounds; the minimum size keeps the icon at its
        // natural size to the left of the text.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        tvAutoSubscribe.setCompoundDrawables(image, null, null, null);

        int curTheme = SettingManager.getInstance().getReadTheme();
        // Theme 8 takes the resource named for night on both panels; every other value goes
        // through ThemeManager.
        if (curTheme == 8) {
            getLayoutSubscribe().setBackgroundResource(R.drawable.theme_subscribe_night_bg);
            getLayoutSubscribe2().setBackgroundResource(R.drawable.theme_subscribe_night_bg);
        } else {
            ThemeManager.setReaderTheme(curTheme, getLayoutSubscribe());
            ThemeManager.setReaderTheme(curTheme, getLayoutSubscribe2());
        }
        // Each of these calls also recolors the tips, lines and labels through setTextColor.
        setReaderTheme(curTheme, getShapeSubscribeBg());
        setReaderTheme(curTheme, getShapeSubscribeBg2());
    }

    public View getShapeSubscribeBg() {
        return shapeSubscribeBg;
    }

    public View getShapeSubscribeBg2() {
        return shapeSubscribeBg2;
    }

    public View getLayoutSubscribe() {
        return layoutSubscribe;
    }

    public View getLayoutSubscribe2() {
        return layoutSubscribe2;
    }

    /**
     * Gives the main panel 280dp when the free-read button is gone and 305dp when it takes a row.
     * Call it after tvFreeReader's visibility is final, as setSubscribeView does;
     * isTouchPointInView shifts tvSubscribe's estimated top by the same condition.
     */
    public void setSubscribeLayout() {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) layoutSubscribe.getLayoutParams();
        layoutParams.height = (tvFreeReader.getVisibility() == View.GONE) ? UIHelper.dip2px(context, 280) : UIHelper.dip2px(context, 305);
        layoutSubscribe.setLayoutParams(layoutParams);
    }

    /**
     * Refreshes everything for a chapter in a fixed order: panel choice, buttons, subscribeType
     * and label, price and balances, then free-read visibility and the resize that depends on it.
     * The chapter is stored last so the id comparison sees the previous one.
     */
    public void setSubscribeView(Chapters chapter, boolean isReset) {
        // The boolean stored under this key is treated as the login state here.
        boolean isLogin = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");//true 已登录
        String activeType = SharedPreferencesUtil.getInstance().getString("activeType", "1");
        // activeType defaults to "1", so with nothing stored the activity panel shows and the
        // normal panel is hidden; any other value swaps them. Because isTouchPointInView rejects a
        // gone parent, only the visible panel's buttons respond.
        layoutSubscribeView.setVisibility("1".equals(activeType) ? View.GONE : View.VISIBLE);
        layoutSubscribeActivityView.setVisibility("1".equals(activeType) ? View.VISIBLE : View.GONE);

        btnLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        btnWxPay.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        btnAliPay.setVisibility(isLogin ? View.VISIBLE : View.GONE);

        // Three HTML font spans: grey text, the count 21 in red, then grey text. Html.fromHtml
        // turns them into styled text; logged-out users get the plain tip string instead.
        String tips = "<font color='#333333'>" + context.getResources().getString(R.string.text_reader_activity_tips2) + "</font><font color='#f25449'>" + "21" + "</font><font color='#333333'>" + context.getResources().getString(R.string.text_reader_activity_tips_count) + "</font>";
        tvActivityTips.setText(!isLogin ? context.getResources().getString(R.string.text_reader_activity_tips) : Html.fromHtml(tips));

        if (!isLogin) {
            subscribeType = SUBSCRIBE_TYPE_1;
        } else {
            // With no ReadActivity or no user data loaded, a logged-in user falls back to the buy
            // state.
            if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getUserInfo() != null && ReadActivity.getInstance().getUserInfo().getData() != null) {
                final String money = ReadActivity.getInstance().getUserInfo().getData().getVipMoney();//落尘币
                final String rMoney = ReadActivity.getInstance().getUserInfo().getData().getExtcredits2();//赠送币

                // A null balance counts as zero; a non-numeric string makes Float.valueOf throw
                // NumberFormatException.
                float vipMoney = money == null ? 0 : Float.valueOf(money);
                float readerMoney = rMoney == null ? 0 : Float.valueOf(rMoney);

                // Without a chapter there is no price to compare, so the recharge state is chosen.
                if (chapter == null) {
                    subscribeType = SUBSCRIBE_TYPE_2;
                } else {
                    // With non-negative balances the combined test decides. For a price of 20,
                    // balances of 12 and 9 sum to 21 and give the buy state; 12 and 7 sum to 19
                    // and give the recharge state.
                    if (vipMoney >= chapter.getChapterMoney() || readerMoney >= chapter.getChapterMoney() || vipMoney + readerMoney >= chapter.getChapterMoney()) {
                        subscribeType = SUBSCRIBE_TYPE_3;
                    } else {
                        subscribeType = SUBSCRIBE_TYPE_2;
                    }
                }
            } else {
                subscribeType = SUBSCRIBE_TYPE_3;
            }
        }

        if (subscribeType == SUBSCRIBE_TYPE_1) {
            tvSubscribe.setText(R.string.text_reader_subscribe_login);
        } else if (subscribeType == SUBSCRIBE_TYPE_2) {
            tvSubscribe.setText(R.string.text_reader_subscribe_recharge);
        } else if (subscribeType == SUBSCRIBE_TYPE_3) {
            tvSubscribe.setText(R.string.text_reader_subscribe);
        }

        // Shows the chapter price as a plain number, or "0" without a chapter.
        tvPrice.setText(chapter != null ? ("" + chapter.getChapterMoney()) : "0");

        // User info is read again here, so balances are filled whatever state was chosen above,
        // including the logged-out one, as long as data is loaded.
        UserInfo userInfo = (ReadActivity.getInstance() != null) ? ReadActivity.getInstance().getUserInfo() : null;
        if (userInfo != null && userInfo.getData() != null) {
            String money = userInfo.getData().getVipMoney();
            float vipMoney = money == null ? 0 : Float.valueOf(money);
            // The coin balance is truncated for display, so "15.8" shows 15; the gift balance is
            // shown exactly as stored.
            tvLuochenMoney.setText(String.valueOf((int) vipMoney));
            tvGiveMoney.setText(userInfo.getData().getExtcredits2());
        }

        // Logged-out users never see free reading.
        if (subscribeType == SUBSCRIBE_TYPE_1) {
            tvFreeReader.setVisibility(View.GONE);
        } else {
            // Hidden first, then shown only when the flag allows it and at least one free read
            // remains. Without user data the previous visibility is kept.
            if (userInfo != null && userInfo.getData() != null) {
                tvFreeReader.setVisibility(View.GONE);
                int freeCount = Integer.valueOf(userInfo.getData().getRemainFreelyTimes());
                if (userInfo.getData().isShowFreelyButton() && freeCount > 0) {
                    tvFreeReader.setVisibility(View.VISIBLE);
                }
            }
        }
        setSubscribeLayout();

        // A first call, a null chapter or the same id only store the chapter. Only a switch
        // between two different non-null chapters can re-tick auto-subscribe, and only when
        // isReset is true.
        if (this.chapter == null || chapter == null || chapter.getId() == this.chapter.getId()) {
            this.chapter = chapter;
        } else {
            this.chapter = chapter;
            if (isReset) {
                isSubscribe = true;
                Drawable image = getResources().getDrawable(isSubscribe ? R.mipmap.gx_con : R.mipmap.wxz_zh_icon);
                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                tvAutoSubscribe.setCompoundDrawables(image, null, null, null);
            }
        }
    }

    /**
     * The event is posted before the login screen opens and is posted even when no ReadActivity
     * exists. LoginActivity starts with request code 19.
     */
    public void login() {
        //发送登录事件并打开登录页面
        EventBus.getDefault().post(new MessageEvent("ReaderViewLoginSubscribe"));

        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, 19);
        }
    }

    /**
     * Registering before the dialog opens lets the success message reach onMessageEventPostThread.
     * The isRegistered check keeps repeated taps from registering twice, which EventBus rejects
     * with an exception.
     */
    public void rechargeView() {
        //注册eventbus 等待充值成功后购买章节
        if (ReadActivity.getInstance() != null) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            RechargeView view = new RechargeView(ReadActivity.getInstance());
            view.setPropInfoList(ReadActivity.getInstance().getPropInfoList());
            view.setRechargeInfo(null, ReadActivity.getInstance().getUserInfo());
            // Bottom-anchored dialog that cannot be cancelled and uses RechargeView's adapter and
            // click listener. The view receives the dialog through setDialog before show.
            DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(view))
                    .setAdapter(view.getAdapter())
                    .setCancelable(false)
                    .setOnClickListener(view.onClickListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create();
            view.setDialog(dialogPlus);
            dialogPlus.show();
        }
    }

    /**
     * Buys through ReadActivity with the current tick state; without a ReadActivity instance the
     * tap does nothing.
     */
    public void subscribe() {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().buyChapter(isSubscribe);
        }
    }

    /**
     * Delegates free reading to ReadActivity; nothing happens without an instance.
     */
    public void freelyReadChapter() {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().freelyReadChapter();
        }
    }

    /**
     * Both one-yuan payment methods open WebH5Activity with request code 48 and differ only in the
     * intent action.
     */
    public void payWx1RMBActivity() {
        if (ReadActivity.getInstance() != null) {
            Intent intent = new Intent(ReadActivity.getInstance(), WebH5Activity.class);
            intent.setAction("1_yuan_wx_pay");
            ReadActivity.getInstance().startActivityForResult(intent, 48);
        }
    }

    public void payAli1RMBActivity() {
        if (ReadActivity.getInstance() != null) {
            Intent intent = new Intent(ReadActivity.getInstance(), WebH5Activity.class);
            intent.setAction("1_yuan_ali_pay");
            ReadActivity.getInstance().startActivityForResult(intent, 48);
        }
    }

    /**
     * Current tick state for callers outside this view.
     */
    public boolean isSubscribe() {
        return isSubscribe;
    }

    /**
     * DOWN records which button the press began on and shows its pressed background. MOVE restores
     * a button's normal background once the finger leaves it. UP and CANCEL restore every
     * background and fire an action only when the release lands on the button where the press
     * began. A DOWN outside every button returns false, so the rest of that gesture is not
     * delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchPointInView(layoutSubscribeView, tvSubscribe, event.getX(), event.getY())) {
                    tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_pre);
                    isTouchSubscribe = true;
                    return true;
                } else if (isTouchPointInView(layoutSubscribeView, tvAutoSubscribe, event.getX(), event.getY())) {
                    // The tick flips on press, not on release, so sliding off the checkbox does
                    // not undo the change.
                    isSubscribe = !isSubscribe;

                    Drawable image = getResources().getDrawable(isSubscribe ? R.mipmap.gx_con : R.mipmap.wxz_zh_icon);
                    image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                    tvAutoSubscribe.setCompoundDrawables(image, null, null, null);
                    isTouchAutoSubscribe = true;

                    return true;
                } else if (tvFreeReader.getVisibility() == View.VISIBLE && isTouchPointInView(layoutSubscribeView, tvFreeReader, event.getX(), event.getY())) {
                    isTouchFreeReader = true;
                    return true;
                } else if (isTouchPointInView(layoutSubscribeActivityView, btnLogin, event.getX(), event.getY())) {
                    btnLogin.setBackgroundResource(R.drawable.shape_subscribe_login_pre);
                    isTouchBtnLogin = true;
                    return true;
                } else if (isTouchPointInView(layoutSubscribeActivityView, btnWxPay, event.getX(), event.getY())) {
                    btnWxPay.setBackgroundResource(R.drawable.shape_subscribe_login_pre);
                    isTouchBtnWxPay = true;
                    return true;
                } else if (isTouchPointInView(layoutSubscribeActivityView, btnAliPay, event.getX(), event.getY())) {
                    btnAliPay.setBackgroundResource(R.drawable.shape_subscribe_login_pre);
                    isTouchBtnAliPay = true;
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isTouchPointInView(layoutSubscribeView, tvSubscribe, event.getX(), event.getY())) {
                    tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                }
                if (!isTouchPointInView(layoutSubscribeActivityView, btnLogin, event.getX(), event.getY())) {
                    btnLogin.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                }
                if (!isTouchPointInView(layoutSubscribeActivityView, btnWxPay, event.getX(), event.getY())) {
                    btnWxPay.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                }
                if (!isTouchPointInView(layoutSubscribeActivityView, btnAliPay, event.getX(), event.getY())) {
                    btnAliPay.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                }
                // Returning true while any press flag is set keeps later events of the gesture
                // coming here.
                return isTouchSubscribe || isTouchBtnLogin || isTouchBtnWxPay || isTouchBtnAliPay || isTouchFreeReader || isTouchAutoSubscribe;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL shares this path, so the same position and flag checks decide whether an
                // action runs.
                tvSubscribe.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                btnLogin.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                btnWxPay.setBackgroundResource(R.drawable.shape_subscribe_login_nor);
                btnAliPay.setBackgroundResource(R.drawable.shape_subscribe_login_nor);

                if (isTouchPointInView(layoutSubscribeView, tvSubscribe, event.getX(), event.getY()) && isTouchSubscribe) {
                    isTouchSubscribe = false;

                    // The state chosen by the last setSubscribeView decides the action.
                    if (subscribeType == SUBSCRIBE_TYPE_1) { //未登录
                        login();
                    } else if (subscribeType == SUBSCRIBE_TYPE_2) { //落尘币不足，需要弹框充值
                        rechargeView();
                    } else if (subscribeType == SUBSCRIBE_TYPE_3) {
                        subscribe();
                    }
                    return true;
                } else if (isTouchPointInView(layoutSubscribeActivityView, btnLogin, event.getX(), event.getY()) && isTouchBtnLogin) {
                    isTouchBtnLogin = false;

                    // The activity panel's login button opens LoginActivity directly, without the
                    // event that login() posts.
                    if (ReadActivity.getInstance() != null) {
                        ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, 19);
                    }

                    return true;
                } else if (isTouchPointInView(layoutSubscribeActivityView, btnWxPay, event.getX(), event.getY()) && isTouchBtnWxPay) {
                    isTouchBtnWxPay = false;

                    payWx1RMBActivity();
                    return true;
                } else if (isTouchPointInView(layoutSubscribeActivityView, btnAliPay, event.getX(), event.getY()) && isTouchBtnAliPay) {
                    isTouchBtnAliPay = false;

                    payAli1RMBActivity();
                    return true;
                } else if (tvFreeReader.getVisibility() == View.VISIBLE && isTouchPointInView(layoutSubscribeView, tvFreeReader, event.getX(), event.getY()) && isTouchFreeReader) {
                    isTouchFreeReader = false;
                    freelyReadChapter();
                    return true;
                } else if (isTouchPointInView(layoutSubscribeView, tvAutoSubscribe, event.getX(), event.getY())) {//改变状态
                    tvAutoSubscribe.setPressed(false);
                    if (isTouchAutoSubscribe) {
                        isTouchAutoSubscribe = false;
                        return true;
                    }
                }
                // Any release that fired no action clears every flag, so a press left over from
                // this gesture cannot trigger on a later one.
                isTouchSubscribe = false;
                isTouchFreeReader = false;
                isTouchAutoSubscribe = false;
                isTouchBtnLogin = false;
                isTouchBtnWxPay = false;
                isTouchBtnAliPay = false;
                break;
        }
        return false;
    }

    /**
     * 按屏幕高度估算按钮位置，判断触摸点是否落在按钮内
     */
    private boolean isTouchPointInView(View parentView, View view, float x, float y) {
        // A gone panel never registers a hit, so the hidden panel's buttons stay inert.
        if (parentView == null || parentView.getVisibility() == View.GONE) {
            return false;
        }

        if (view == null) {
            return false;
        }

        Point size = new Point();
        ScreenUtils.getScreenSize(size);
        // Falls back to ScreenUtils.getScreenHeight when getScreenSize reports no height.
        int mScreenHeight = size.y > 0 ? size.y : ScreenUtils.getScreenHeight();

        // Every button is assumed to start 10dp from the left edge. Width and height come from the
        // last measure pass, so before the first layout the box is zero wide and 10px tall.
        int left = UIHelper.dip2px(context, 10);
        int top = 0;
        if (parentView == layoutSubscribeView) {
            // Tops are measured up from the bottom of the screen. With the free-read row shown,
            // tvSubscribe sits 190dp up, tvFreeReader 125dp and anything else 76dp; without it,
            // tvSubscribe drops to 125dp. For example, a 1920px screen with 125dp converted to
            // 375px gives a top of 1545.
            top = mScreenHeight - UIHelper.dip2px(context, (view == tvFreeReader) ? 125 : (view == tvSubscribe) ? 190 : 76);
            if (tvFreeReader != null && tvFreeReader.getVisibility() == View.GONE) {
                top = mScreenHeight - UIHelper.dip2px(context, (view == tvSubscribe) ? 125 : 76);
            }
        } else if (parentView == layoutSubscribeActivityView) {
            // Activity panel: btnWxPay 170dp up, btnLogin 135dp, any other view 100dp. A parent
            // matching neither panel keeps top at 0.
            top = mScreenHeight - UIHelper.dip2px(context, (view == btnLogin) ? 135 : (view == btnWxPay) ? 170 : 100);
        }

        int right = left + view.getMeasuredWidth();
        // The bottom gets 10 extra pixels and every edge is inclusive. The event's x and y are
        // relative to this view, so the estimate only matches if the view fills the screen from
        // its top-left corner.
        int bottom = top + view.getMeasuredHeight() + 10;

        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * 设置颜色
     *
     * @param theme
     * @param view
     */
    public void setReaderTheme(int theme, View view) {
        // Theme numbers 0 to 8 each pick a shaped background. Any other number leaves the
        // background unchanged but still recolors the text through setTextColor.
        if (view == null) return;
        switch (theme) {
            case 0:
                view.setBackgroundResource(R.drawable.shape_subscribe_bg);
                break;
            case 1:
                view.setBackgroundResource(R.drawable.shape_subscribe_gray);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.shape_subscribe_green);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.shape_subscribe_pink);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.shape_subscribe_yellow);
                break;
            case 5:
                view.setBackgroundResource(R.drawable.shape_subscribe_fresh);
                break;
            case 6:
                view.setBackgroundResource(R.drawable.shape_subscribe_sky);
                break;
            case 7:
                view.setBackgroundResource(R.drawable.shape_subscribe_sky_blue);
                break;
            case 8:
                view.setBackgroundResource(R.drawable.shape_subscribe_night);
                break;
        }
        setTextColor(theme);
    }

    /**
     * Only two palettes exist: theme 8 takes one set of text and divider colors, and every other
     * theme takes the other. Tips, both pairs of divider lines, the price and balance labels and
     * the tick text all follow the same choice.
     */
    public void setTextColor(int curTheme) {
        tvBuyTips.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_9999999 : R.color.gray_black));
        tvActivityTips.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_9999999 : R.color.gray_black));

        leftLine.setBackgroundColor(context.getResources().getColor(curTheme == 8 ? R.color.font_gray_black : R.color.color_d9d9d9));
        rightLine.setBackgroundColor(context.getResources().getColor(curTheme == 8 ? R.color.font_gray_black : R.color.color_d9d9d9));

        leftLine2.setBackgroundColor(context.getResources().getColor(curTheme == 8 ? R.color.font_gray_black : R.color.color_d9d9d9));
        rightLine2.setBackgroundColor(context.getResources().getColor(curTheme == 8 ? R.color.font_gray_black : R.color.color_d9d9d9));

        txPrice.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_C7C7C7 : R.color.gray_black));
        txPriceMoney.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_C7C7C7 : R.color.gray_black));
        txMoney.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_C7C7C7 : R.color.gray_black));
        txMoney2.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_C7C7C7 : R.color.gray_black));
        txMoney3.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_C7C7C7 : R.color.gray_black));
        tvAutoSubscribe.setTextColor(context.getResources().getColor(curTheme == 8 ? R.color.color_C7C7C7 : R.color.gray_black));
    }
}
