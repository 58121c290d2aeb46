/*
 * Lets a user rate a book with one to five stars and spend a rating ticket on the vote. The tip
 * under the bar and the starting star count come from a GradeInfo that arrives in an EventBus
 * "UserConsumeData" message; until then, fixed string resources and five stars are used.
 * setTicketState picks one of three button modes from a stored flag and the ticket amount: log in,
 * vote, or vote after confirming a cost. The fragment registers with EventBus in configViews and
 * unregisters in onDestroy, and a successful vote posts refresh messages for other subscribers.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.GradeInfo;
import com.talvaro.dawenxue.bean.GradeItem;
import com.talvaro.dawenxue.bean.UserConsumeInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.contract.StarRatingContract;
import com.talvaro.dawenxue.ui.listener.OnDialogButtonClickListener;
import com.talvaro.dawenxue.ui.presenter.StarRatingPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.talvaro.dawenxue.view.StarRatingBar;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @decs:打分Fragment
 */
public class StarRatingFragment extends BaseFragment<StarRatingPresenter> implements StarRatingContract.View {

    @Bind(R.id.tvRatingCount)
    TextView tvRatingCount;
    @Bind(R.id.btnRating)
    TextView btnRating;
    @Bind(R.id.starRatingBar)
    StarRatingBar starRatingBar;
    @Bind(R.id.tvHelp)
    TextView tvHelp;
    @Bind(R.id.tvStarTips)
    TextView tvStarTips;

    //判断相关需求条件状态
    private String bookId;
    /**
     * Button modes: 1 asks the user to log in, 2 submits a vote directly, and 3 shows a
     * confirmation dialog before voting when no tickets are left.
     */
    private int RATING_TYPE_1 = 1;
    private int RATING_TYPE_2 = 2;
    private int RATING_TYPE_3 = 3;
    /**
     * Starts in direct-vote mode, but setGradeData(null) in configViews calls setTicketState,
     * which switches to login mode at once.
     */
    private int ratingType = RATING_TYPE_2;
    /**
     * Last non-null grade data received. It stays null until a message carries data, and later
     * null updates never clear it.
     */
    private GradeInfo gradeInfo = null;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_star_rating;
    }

    @Override
    public void configViews() {
        initPresenter(new StarRatingPresenter(mContext, this));
        EventBus.getDefault().register(this);
        // Shows five stars and the default tips before any grade data exists.
        setGradeData(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments bookId is empty, and bookIntegral then sends that empty id.
        bookId = bundle != null ? bundle.getString("bookId") : "";
    }

    @Override
    public void bindEvent() {
        btnRating.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);
        starRatingBar.setOnStarChangeListener(onStarChangeListener);
    }


    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvHelp: //帮助
                    // Does nothing until grade data has arrived, because the help page URL comes
                    // from it.
                    if (gradeInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", gradeInfo.getNotice());
                        mContext.baseStartActivity(WebH5Activity.class, bundle);
                    }
                    break;
                case R.id.btnRating: //打分或登陆

                    if (ratingType == RATING_TYPE_1) { //登陆
                        // Another subscriber handles the login; this fragment only posts the
                        // message.
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (ratingType == RATING_TYPE_2) { //打分
                        bookIntegral(); //投票
                    } else if (ratingType == RATING_TYPE_3) { //评分票不足 花费落初币
                        // The vote runs only on confirm; cancel leaves everything unchanged.
                        Dialog dialogTips = DialogManager.getInstance().initDialog(mContext, "当前剩余评分票不足，继续投票将花费100落初币", new OnDialogButtonClickListener() {
                            @Override
                            public void onDialogCancelClick() {
                            }

                            @Override
                            public void onDialogConfirmClick() {
                                bookIntegral(); //投票
                            }
                        });
                        dialogTips.show();
                    }
                    break;
            }
        }
    };

    /**
     * Mark n shows the description of item n-1 when the grade data has at least n items, otherwise
     * string resource n. Example: with three items, mark 2 uses item 1's description, and mark 4
     * falls back to the fourth resource. Marks outside 1 to 5 leave the tip text unchanged.
     */
    private void setStarTips(int mark) {
        switch (mark) {
            case 1: {
                String text_star_1 = mContext.getResources().getString(R.string.text_star_rating_1);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 1) {
                    text_star_1 = gradeInfo.getItems().get(0).getDescription();
                }
                tvStarTips.setText(text_star_1);
            }
            break;
            case 2: {
                String text_star_2 = mContext.getResources().getString(R.string.text_star_rating_2);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 2) {
                    text_star_2 = gradeInfo.getItems().get(1).getDescription();
                }
                tvStarTips.setText(text_star_2);
            }
            break;
            case 3: {
                String text_star_3 = mContext.getResources().getString(R.string.text_star_rating_3);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 3) {
                    text_star_3 = gradeInfo.getItems().get(2).getDescription();
                }
                tvStarTips.setText(text_star_3);
            }
            break;
            case 4: {
                String text_star_4 = mContext.getResources().getString(R.string.text_star_rating_4);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 4) {
                    text_star_4 = gradeInfo.getItems().get(3).getDescription();
                }
                tvStarTips.setText(text_star_4);
            }
            break;
            case 5: {
                String text_star_5 = mContext.getResources().getString(R.string.text_star_rating_5);
                if (gradeInfo != null && gradeInfo.getItems().size() >= 5) {
                    text_star_5 = gradeInfo.getItems().get(4).getDescription();
                }
                tvStarTips.setText(text_star_5);
            }
            break;
        }
    }

    // 接收消息
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // In POSTING mode this runs synchronously on the thread that posted the event. Other
        // messages are ignored, and a null payload leaves the state unchanged.
        if (messageEvent.getMessage().equals("UserConsumeData")) { //UserConsumeData登陆状态
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo != null) {
                setGradeData(userConsumeInfo.getGrade());
            }
        }
    }


    private StarRatingBar.OnStarChangeListener onStarChangeListener = new StarRatingBar.OnStarChangeListener() {
        @Override
        public void onStarChange(float mark) {
            // The float mark is truncated, so 3.0 gives tip 3; the integer mode set in
            // setGradeData keeps marks whole.
            setStarTips((int) mark);
        }
    };

    public void setGradeData(GradeInfo mGradeInfo) {
        // True only while no grade data is stored, which holds both at startup and when the first
        // non-null data arrives. The star count is therefore set from data once, and later updates
        // leave the bar alone.
        boolean isInit = gradeInfo == null ? true : false;
        if (mGradeInfo != null) {
            gradeInfo = mGradeInfo;
        }
        if (isInit) {
            int starCount = 5;
            if (gradeInfo != null && gradeInfo.getIntegrals() > 0) {
                // The cast applies before the division, so integrals of 9 give 9 / 2 = 4 stars;
                // zero or less keeps the default of five.
                starCount = (int) gradeInfo.getIntegrals() / 2;
            }
            starRatingBar.setIntegerMark(true);
            starRatingBar.setStarMark(starCount);
            setStarTips(starCount);
        }
        // Uses the argument, not the stored field, so a null argument switches to login mode even
        // when data was stored earlier.
        setTicketState(mGradeInfo);
    }


    public void setTicketState(GradeInfo mGradeInfo) {
        // Reset to 0 so login mode never shows an old ticket count.
        tvRatingCount.setText("0");
        // Flag read from shared preferences; the user counts as able to vote only when it is true
        // and data is present.
        boolean fristTag = SharedPreferencesUtil.getInstance().getBoolean("guide_activity");
        if (fristTag && mGradeInfo != null) {
            tvRatingCount.setText("" + (int) mGradeInfo.getAmount());
            btnRating.setText(R.string.book_pf);
            // Example: an amount of 3 shows "3" and votes directly; an amount of 0 shows "0" and
            // asks for confirmation first.
            if (mGradeInfo.getAmount() > 0) { //还有评分票
                ratingType = RATING_TYPE_2;
            } else { //无评分票
                ratingType = RATING_TYPE_3;
            }
        } else {
            ratingType = RATING_TYPE_1;
            btnRating.setText(R.string.text_rating_login);
        }
    }

    //打分 Start
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    //书籍评分
    public void bookIntegral() {
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("bid", bookId);
        maps.put("num", "1");
        // The star count is doubled into the score, so 4 stars send "8"; num is always one ticket.
        maps.put("score", "" + (int) (starRatingBar.getStarMark() * 2));
        mPresenter.bookIntegral(maps);
    }

    @Override
    public void showBookIntegral() {
        // Posts three messages so subscribers elsewhere refresh, then confirms success with a
        // toast.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));
        ToastUtils.showSingleToast(R.string.text_rating_success);
    }

}
