/*
 * Shows a seven-slot daily sign-in screen and lets the user sign in for today. onCreate binds the
 * views, builds a SignInfoPresenter on this activity and then calls initData. If the
 * "guide_activity" preference is true, initData asks the presenter for the sign list; otherwise it
 * shows a login prompt, and tapping sign opens LoginActivity with request 19. The presenter
 * reports back through onSuccess: type 0 fills the slots, totals and progress, while type 1
 * follows a sign and reloads the list and shows a reward dialog. onDestroy cancels the timer and
 * unsubscribes the presenter.
 */
package com.talvaro.dawenxue.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.bean.SignInfo;
import com.talvaro.dawenxue.bean.SignInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.contract.SignContract;
import com.talvaro.dawenxue.ui.presenter.SignInfoPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.view.DownloadProgressView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the back and sign views and as the SignContract view the
 * presenter calls into.
 */
public class SignActivity extends Activity implements View.OnClickListener, SignContract.View {

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.sign_tv)
    TextView signTv;
    @Bind(R.id.sign_status_tv)
    TextView signStatusTv;
    @Bind(R.id.continue_sign_day_tv)
    TextView continueSignDayTv;
    @Bind(R.id.sign_day_num_tv)
    TextView signDayNumTv;
    @Bind(R.id.total_read_money_tv)
    TextView totalReadMoneyTv;
    @Bind(R.id.first_tv)
    TextView firstTv;
    @Bind(R.id.sign_line_v1)
    View signLineV1;
    @Bind(R.id.second_tv)
    TextView secondTv;
    @Bind(R.id.sign_iv1)
    ImageView signIv1;
    @Bind(R.id.sign_line_v2)
    View signLineV2;
    @Bind(R.id.sign_iv2)
    ImageView signIv2;
    @Bind(R.id.third_tv)
    TextView thirdTv;
    @Bind(R.id.sign_line_v3)
    View signLineV3;
    @Bind(R.id.sign_iv3)
    ImageView signIv3;
    @Bind(R.id.fourth_tv)
    TextView fourthTv;
    @Bind(R.id.sign_line_v4)
    View signLineV4;
    @Bind(R.id.sign_iv4)
    ImageView signIv4;
    @Bind(R.id.fifth_tv)
    TextView fifthTv;
    @Bind(R.id.sign_line_v5)
    View signLineV5;
    @Bind(R.id.sign_iv5)
    ImageView signIv5;
    @Bind(R.id.sixth_tv)
    TextView sixthTv;
    @Bind(R.id.sign_line_v6)
    View signLineV6;
    @Bind(R.id.sign_iv6)
    ImageView signIv6;
    @Bind(R.id.seventh_tv)
    TextView seventhTv;
    @Bind(R.id.sign_line_v7)
    View signLineV7;
    @Bind(R.id.sign_iv7)
    ImageView signIv7;
    @Bind(R.id.sign_pv)
    DownloadProgressView signPv;
    @Bind(R.id.first_money_tv)
    TextView firstMoneyTv;
    @Bind(R.id.second_money_tv)
    TextView secondMoneyTv;
    @Bind(R.id.third_money_tv)
    TextView thirdMoneyTv;
    @Bind(R.id.fourth_money_tv)
    TextView fourthMoneyTv;
    @Bind(R.id.fifth_money_tv)
    TextView fifthMoneyTv;
    @Bind(R.id.sixth_money_tv)
    TextView sixthMoneyTv;
    @Bind(R.id.seventh_money_tv)
    TextView seventhMoneyTv;

    /**
     * Created in configViews with this activity as its view, so it must exist before initData or
     * onClick sends a request.
     */
    private SignInfoPresenter mPresenter;
    /**
     * The last non-empty list from a type 0 response; index i fills slot i + 1 on screen.
     */
    private List<SignInfo.SignList> signLists;
    /**
     * Replaced by each type 1 response and dismissed by the dialog click listener, the timer or
     * the delayed Handler task.
     */
    private DialogPlus signDialog;
    /**
     * Request parameters, replaced from AbsHashParams.getMap() before each request and given a
     * "tid" entry.
     */
    private Map<String, String> map;

    /**
     * Request code 19 is the one onClick uses to start LoginActivity. A successful login reloads
     * the data and passes RESULT_OK to this activity's own caller; any other result closes the
     * screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                initData();
                setResult(RESULT_OK);
            } else {
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // Must follow setContentView so the binder can find the views, and must precede
        // configViews and initData because initData may write to signTv and signStatusTv.
        ButterKnife.bind(this);
        configViews();
        initData();
        bindEvent();
    }

    public void configViews() {
        BookApi.setInstanceUrl();
        mPresenter = new SignInfoPresenter(this);
    }

    /**
     * If the preference "guide_activity" is true, the presenter's reply comes back through
     * onSuccess with type 0; otherwise the screen is set up for a logged-out user.
     */
    public void initData() {
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            map = AbsHashParams.getMap();
            map.put("tid", "YOUR_TID");
            mPresenter.getSignList(map);
        } else {
            // Kept enabled and white so the same sign button sends the user to LoginActivity
            // through onClick.
            signTv.setEnabled(true);
            signTv.setText(R.string.text_sign_login);
            signStatusTv.setText(R.string.text_none_login);
            signTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public void bindEvent() {
        backIv.setOnClickListener(this);
        signTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.sign_tv:
                Intent intent;
                // Uses the same preference test as initData: when true, the presenter signs and
                // answers with onSuccess type 1; when false, login is started and handled in
                // onActivityResult.
                if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
                    map = AbsHashParams.getMap();
                    map.put("tid", "YOUR_TID");
                    mPresenter.doSign(map);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 19);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so no loading indicator is shown for presenter requests.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * type 0 carries the sign list and totals; type 1 is the answer to doSign. Other values are
     * ignored.
     */
    @Override
    public void onSuccess(SignInfoEntity entity, int type) {
        switch (type) {
            case 0:
                SignInfo signInfo = entity.getData();
                if (signInfo != null) {
                    // A null or empty list leaves the seven slots as they were, but the totals,
                    // button state and progress below are still updated.
                    if (signInfo.getList() != null && !signInfo.getList().isEmpty()) {
                        signLists = signInfo.getList();

                        int size = signLists.size();
                        // Only indices 0 to 6 match a slot in updateSignStatus; with a 10-item
                        // list, items 7 to 9 fall to its default case and are not shown.
                        for (int i = 0; i < size; i++) {
                            updateSignStatus(signLists.get(i), i);
                        }
                    }

                    // A null total becomes an empty string, so the formatted text still shows with
                    // a blank count.
                    signDayNumTv.setText(String.format(getString(R.string.text_sign_day), signInfo.getSignTotal() == null ? "" : signInfo.getSignTotal()));
                    totalReadMoneyTv.setText(signInfo.getMoneyTotal() == null ? "" : signInfo.getMoneyTotal());

                    // Once today is signed, the button is greyed and disabled so doSign cannot be
                    // sent twice from this screen.
                    if (signInfo.isTodayIsSign()) {
                        signTv.setText(R.string.text_signed);
                        signStatusTv.setText(R.string.text_signed);
                        signStatusTv.setTextColor(getResources().getColor(R.color.color_29ada3));
                        signTv.setTextColor(getResources().getColor(R.color.color_cccccc));
                        signTv.setEnabled(false);
                    } else {
                        signTv.setText(R.string.text_sign);
                        signStatusTv.setText(R.string.text_none_sign);
                        signStatusTv.setTextColor(getResources().getColor(R.color.font_gray_black));
                        signTv.setTextColor(getResources().getColor(R.color.white));
                        signTv.setEnabled(true);
                    }


                    // The bar runs over seven steps, one per slot; getContinueDays "3" gives
                    // progress 3 of 7 and the text "3天". It must hold a decimal integer, or
                    // parseInt throws NumberFormatException.
                    signPv.setMaxProgress(7);
                    signPv.setProgress(Integer.parseInt(signInfo.getContinueDays()));
                    continueSignDayTv.setText(signInfo.getContinueDays() + "天");
                }
                break;
            case 1:
                // Requests the list again so the slots and totals reflect the sign that was just
                // made; that reply arrives as type 0.
                map = AbsHashParams.getMap();
                map.put("tid", "YOUR_TID");
                mPresenter.getSignList(map);
                if (entity.getData() != null) {
                    SignInfo info = entity.getData();
                    signDialog = DialogManager.getInstance().creatDialog(info.getTodayMoney(), onClickListener, dismissListener);
                    signDialog.show();

                    // The Handler is tied to the looper of the calling thread and dismisses the
                    // reward dialog 2000 ms after it is shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            signDialog.dismiss();
                        }
                    }, 2000);

                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses the reward dialog on any click inside it.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            signDialog.dismiss();
        }
    };

    /**
     * Maps a list index to its day column: each position 0 to 6 picks that slot's day text, icon,
     * money text and connecting line.
     */
    private void updateSignStatus(SignInfo.SignList item, int position) {
        switch (position) {
            case 0:
                showSignStatus(item, firstTv, signIv1, firstMoneyTv, signLineV1, position);
                break;
            case 1:
                showSignStatus(item, secondTv, signIv2, secondMoneyTv, signLineV2, position);
                break;
            case 2:
                showSignStatus(item, thirdTv, signIv3, thirdMoneyTv, signLineV3, position);
                break;
            case 3:
                showSignStatus(item, fourthTv, signIv4, fourthMoneyTv, signLineV4, position);
                break;
            case 4:
                showSignStatus(item, fifthTv, signIv5, fifthMoneyTv, signLineV5, position);
                break;
            case 5:
                showSignStatus(item, sixthTv, signIv6, sixthMoneyTv, signLineV6, position);
                break;
            case 6:
                showSignStatus(item, seventhTv, signIv7, seventhMoneyTv, signLineV7, position);
                break;
            default:
                break;
        }
    }

    /**
     * Both branches write the same day text from getNumber and differ in colour, icon, line colour
     * and whether the money text shows.
     */
    private void showSignStatus(SignInfo.SignList item, TextView dayNumTv, ImageView signStatusIv, TextView moneyTv, View signLine, int position) {
        if (item.isHaveSign()) {
            dayNumTv.setText(String.format(getString(R.string.text_how_day), item.getNumber()));
            dayNumTv.setTextColor(getResources().getColor(R.color.color_29ada3));
            // Position 6 is the seventh slot, which has its own pair of icons for the signed and
            // unsigned states; every other slot uses the same pair.
            if (position == 6) {
                signStatusIv.setBackgroundResource(R.mipmap.hqdbx_icon);
            } else {
                signStatusIv.setBackgroundResource(R.mipmap.qdh_icon);
            }
            signLine.setBackgroundResource(R.color.color_29ada3);
            moneyTv.setVisibility(View.VISIBLE);
            // Prefixed with "+", so a getHaveMoney of "5" shows as "+5".
            moneyTv.setText("+" + item.getHaveMoney());
        } else {
            // GONE rather than INVISIBLE, so an unsigned slot takes up no space for its money
            // text.
            moneyTv.setVisibility(View.GONE);
            dayNumTv.setText(String.format(getString(R.string.text_how_day), item.getNumber()));
            dayNumTv.setTextColor(getResources().getColor(R.color.color_9999999));
            if (position == 6) {
                signStatusIv.setBackgroundResource(R.mipmap.qdbx_icon);
            } else {
                signStatusIv.setBackgroundResource(R.mipmap.qdq_icon);
            }
            signLine.setBackgroundResource(R.color.color_cccccc);
        }
    }

    /**
     * Total time and tick interval are both 2000 ms, so it finishes once without any useful tick
     * and then dismisses signDialog. dismissListener and onDestroy both cancel it.
     */
    private CountDownTimer timer = new CountDownTimer(2000, 2000) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            signDialog.dismiss();
        }
    };

    /**
     * Called when the reward dialog closes for any reason; it cancels the timer so onFinish does
     * not dismiss an already closed dialog.
     */
    private OnDismissListener dismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            if (timer != null) {
                timer.cancel();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops the presenter from delivering results to this activity after it
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }
}
