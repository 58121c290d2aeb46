/*
 * Shows a panel for rewarding a book's author with one of up to four props, together with the
 * user's balance and a single action button. Data arrives through EventBus "UserConsumeData"
 * messages. setRewardData picks the selection, setRewardView sets the button's mode from a
 * preference and the balance, and updatePropView fills the item slots and gives them click
 * handlers that reselect. Depending on its mode, the button either posts a login or recharge
 * event, or sends a reward request through the presenter. The fragment registers with EventBus in
 * configViews and unregisters in onDestroy.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.PropInfo;
import com.talvaro.dawenxue.bean.RewardPropInfo;
import com.talvaro.dawenxue.bean.UserConsumeInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.contract.RewardAuthorContract;
import com.talvaro.dawenxue.ui.presenter.RewardAuthorPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through the contract methods showLoading, hideLoading and
 * showSaveProp.
 */
public class RewardAuthorFragment extends BaseFragment<RewardAuthorPresenter> implements RewardAuthorContract.View {

    @Bind(R.id.tvMoney)
    TextView tvMoney;
    @Bind(R.id.btnRewardAuthor)
    TextView tvRewardAuthor;
    @Bind(R.id.tvHelp)
    TextView tvHelp;

    /**
     * Four fixed slots. The prop at list position i is shown in slot i+1, and any props past the
     * fourth are not displayed.
     */
    @Bind(R.id.propItemLayout1)
    View propItemLayout1;
    @Bind(R.id.propItemLayout2)
    View propItemLayout2;
    @Bind(R.id.propItemLayout3)
    View propItemLayout3;
    @Bind(R.id.propItemLayout4)
    View propItemLayout4;

    /**
     * Read from the "bookId" argument, or "" when there are no arguments. It is sent as "bid" in
     * the reward request.
     */
    private String bookId;

    /**
     * Button modes: 1 requires login first, 2 asks for a recharge, 3 sends the reward. The mode
     * starts at 3 until setRewardView runs.
     */
    private int REWARD_TYPE_1 = 1;
    private int REWARD_TYPE_2 = 2;
    private int REWARD_TYPE_3 = 3;

    private int rewardType = REWARD_TYPE_3;

    private RewardPropInfo rewardPropInfo;
    /**
     * The current selection. index is its position in the props list, which is also the number of
     * its slot minus one.
     */
    private PropInfo selectPropInfo = null;
    private int index = 0;

    /**
     * Set when the button is pressed in login mode, so that the next "UserConsumeData" message
     * sends the reward automatically.
     */
    private boolean isLoginReward = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_reward_author;
    }

    @Override
    public void configViews() {
        initPresenter(new RewardAuthorPresenter(mContext, this));
        // Registration is what lets onMessageEventPostThread receive consume data. Registering
        // twice without the unregister in onDestroy would make EventBus throw.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initData() {
        Bundle bundle = getArguments();
        bookId = bundle != null ? bundle.getString("bookId") : "";
    }


    @Override
    public void bindEvent() {
        // The prop slots get their listeners in updatePropView, once data exists.
        tvRewardAuthor.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.tvHelp:
                    // Help does nothing until reward data has arrived. After that it opens the
                    // notice URL in WebH5Activity.
                    if (rewardPropInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", rewardPropInfo.getNotice());
                        mContext.baseStartActivity(WebH5Activity.class, bundle);
                    }
                    break;

                case R.id.btnRewardAuthor:
                    if (rewardType == REWARD_TYPE_1) {
                        isLoginReward = true;
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (rewardType == REWARD_TYPE_2) {
                        // The recharge event carries the selected prop's price, or 0 when nothing
                        // is selected.
                        EventBus.getDefault().post(new MessageEvent("Recharge", selectPropInfo != null ? selectPropInfo.getPrice() : 0));
                    } else if (rewardType == REWARD_TYPE_3) {
                        rewardAuthor();
                    }
                    break;

            }
        }
    };

    /**
     * POSTING delivers on the thread that posted, so the view updates in setRewardData run on that
     * thread.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData")) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo != null) {
                setRewardData(userConsumeInfo.getReward());
                // The flag is cleared before rewarding, so later data refreshes do not send the
                // reward again.
                if (isLoginReward) {
                    isLoginReward = false;
                    rewardAuthor();
                }
            }
        }

    }

    /**
     * A null argument changes nothing. The props list passed in is changed in place, and the
     * object is kept for later clicks and help.
     */
    public void setRewardData(RewardPropInfo rewardPropInfo) {
        if (rewardPropInfo == null) {
            return;
        }
        this.rewardPropInfo = rewardPropInfo;
        if (rewardPropInfo.getProps() != null && rewardPropInfo.getProps().size() > 0) {


            // Only the first prop priced 500 is removed, and the break stops the loop right after
            // the list changes. Prices [100,500,1000,500] become [100,1000,500].
            for (int i = 0; i < rewardPropInfo.getProps().size(); i++) {
                PropInfo propInfo = rewardPropInfo.getProps().get(i);
                //移除价格为500的道具
                if (propInfo.getPrice() == 500) {
                    rewardPropInfo.getProps().remove(propInfo);
                    break;
                }
            }

            // The first time, the second prop (index 1) is selected by default, but only if at
            // least two remain. Otherwise setRewardView is not called and the button keeps its
            // earlier state.
            if (selectPropInfo == null) {
                if (rewardPropInfo.getProps().size() >= 2) {
                    setRewardView(rewardPropInfo.getProps().get(1), 1, rewardPropInfo.getVipMoney());
                }
            } else {

                // On a refresh, the same position is selected again from the new list. If the list
                // shrank, for example index 3 with only 3 props, the old selected object is kept.
                if (index < rewardPropInfo.getProps().size()) {
                    setRewardView(rewardPropInfo.getProps().get(index), index, rewardPropInfo.getVipMoney());
                } else {
                    setRewardView(selectPropInfo, index, rewardPropInfo.getVipMoney());
                }

            }

            updatePropView();
        }
    }

    /**
     * Stores the selection, works out rewardType, updates the button text, and disables the chosen
     * slot to mark it as selected.
     */
    public void setRewardView(final PropInfo propInfo, final int index, float vipMoney) {
        selectPropInfo = propInfo;
        this.index = index;
        tvMoney.setText("0");
        // Unless the "guide_activity" preference is true, the balance stays "0" and the button
        // asks for login.
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            rewardType = REWARD_TYPE_1;
            tvRewardAuthor.setText(R.string.text_reward_login);
        } else {
            // The balance is truncated for display, so 12.9 is shown as "12".
            tvMoney.setText((int) vipMoney + "");
            if (propInfo == null) { // 未选择道具时为充值
                rewardType = REWARD_TYPE_2;
            } else {
                // With a balance of 100, a prop priced 200 gives recharge mode, while a price of
                // 100 or less gives reward mode.
                if (vipMoney >= propInfo.getPrice()) {
                    rewardType = REWARD_TYPE_3;
                    tvRewardAuthor.setText(R.string.text_reward_author);
                } else {
                    rewardType = REWARD_TYPE_2;
                }
            }
        }

        // The recharge branch changes only the text and leaves the enabled state as it was.
        if (rewardType == REWARD_TYPE_1) {
            tvRewardAuthor.setText(R.string.text_reward_login);
            tvRewardAuthor.setEnabled(true);
        } else if (rewardType == REWARD_TYPE_2) {
            tvRewardAuthor.setText(R.string.text_recharge_tips);
        } else if (rewardType == REWARD_TYPE_3) {
            tvRewardAuthor.setText(R.string.text_reward_author);
            tvRewardAuthor.setEnabled(true);
        }

        // The slot at index is disabled, along with its name and price, to show that it is
        // selected. An index outside 0..3 leaves all four slots enabled.
        propItemLayout1.setEnabled(index != 0);
        propItemLayout1.findViewById(R.id.tvPropName).setEnabled(propItemLayout1.isEnabled());
        propItemLayout1.findViewById(R.id.tvPropPrice).setEnabled(propItemLayout1.isEnabled());


        propItemLayout2.setEnabled(index != 1);
        propItemLayout2.findViewById(R.id.tvPropName).setEnabled(propItemLayout2.isEnabled());
        propItemLayout2.findViewById(R.id.tvPropPrice).setEnabled(propItemLayout2.isEnabled());

        propItemLayout3.setEnabled(index != 2);
        propItemLayout3.findViewById(R.id.tvPropName).setEnabled(propItemLayout3.isEnabled());
        propItemLayout3.findViewById(R.id.tvPropPrice).setEnabled(propItemLayout3.isEnabled());

        propItemLayout4.setEnabled(index != 3);
        propItemLayout4.findViewById(R.id.tvPropName).setEnabled(propItemLayout4.isEnabled());
        propItemLayout4.findViewById(R.id.tvPropPrice).setEnabled(propItemLayout4.isEnabled());

    }

    /**
     * Requires rewardPropInfo to be set already; setRewardData does that before calling. Slots
     * with no prop at their position keep whatever they showed before.
     */
    public void updatePropView() {
        if (rewardPropInfo.getProps() == null || rewardPropInfo.getProps().size() <= 0) {
            return;
        }
        for (int i = 0; i < rewardPropInfo.getProps().size(); i++) {
            PropInfo propInfo = rewardPropInfo.getProps().get(i);
            if (i == 0) {
                updatePropView(propItemLayout1, propInfo, i);
            } else if (i == 1) {
                updatePropView(propItemLayout2, propInfo, i);
            } else if (i == 2) {
                updatePropView(propItemLayout3, propInfo, i);
            } else if (i == 3) {
                updatePropView(propItemLayout4, propInfo, i);
            }
        }
    }


    /**
     * The icon depends only on the slot position. Title and price come from the list at i, which
     * is the same object as propInfo.
     */
    public void updatePropView(View view, final PropInfo propInfo, final int i) {

        ImageView ivPropIcon = (ImageView) view.findViewById(R.id.ivPropIcon);
        if (i == 0) {
            ivPropIcon.setImageResource(R.mipmap.xl_icon);
        } else if (i == 1) {
            ivPropIcon.setImageResource(R.mipmap.ys_icon);
        } else if (i == 2) {
            ivPropIcon.setImageResource(R.mipmap.jj_icon);
        } else if (i == 3) {
            ivPropIcon.setImageResource(R.mipmap.hg_icon);
        }

        TextView tvPropName = (TextView) view.findViewById(R.id.tvPropName);
        tvPropName.setText(rewardPropInfo.getProps().get(i).getTitle());
        TextView tvPropPrice = (TextView) view.findViewById(R.id.tvPropPrice);
        tvPropPrice.setText(getContext().getString(R.string.text_reward_luochen_money, String.valueOf(rewardPropInfo.getProps().get(i).getPrice())));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click uses the balance as it is at click time. setRewardView has already
                // disabled this slot, so the following line repeats that.
                setRewardView(propInfo, i, rewardPropInfo.getVipMoney());
                v.setEnabled(false);
            }
        });
    }


    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    /**
     * Called by the button in reward mode and after the login flow. It builds the base hash
     * parameters, adds book id, count 1 and the prop id, and passes them to the presenter. Without
     * a selection, it only shows a toast.
     */
    public void rewardAuthor() {
        if (selectPropInfo != null) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("num", "1");
            map.put("iType", selectPropInfo.getId() + "");
            mPresenter.saveProp(map, null);
        } else {
            ToastUtils.showSingleToast(R.string.text_reward_prop_select);
        }

    }

    @Override
    public void showProp(List<PropInfo> propInfos) {

    }

    /**
     * After a successful reward, three events are posted so that consume data, book detail and the
     * recharge dialog can refresh.
     */
    @Override
    public void showSaveProp(DialogPlus dialog) {
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));
        ToastUtils.showSingleToast(R.string.text_reward_success);
    }
}
