/*
 * Runs the recharge screen: the user's account and balances, a grid of amounts to recharge, a
 * choice of payment channel, and a pay button that opens RechargeDialogActivity. `initData` either
 * loads data at once or first starts a login screen for result 19. `getData` asks the presenter
 * for user info and for the amount list, and the answers come back through `showUserInfo` and
 * `showMoneyList`. `showMoneyList` fills `rechargeInfo`, which the grid adapter reads directly. A
 * grid click and a channel click set `payMoney` and `payType`, which the pay button checks before
 * starting the payment screen.
 */
package com.talvaro.dawenxue.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.bean.RechargeInfo;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.contract.RechargeContract;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.ui.presenter.RechargePresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity<RechargePresenter> implements
        RechargeContract.View {

    @Bind(R.id.tvAccount)
    TextView tvAccount;
    @Bind(R.id.tvLuochenMoney)
    TextView tvMoney;
    @Bind(R.id.tvGiveMoney)
    TextView tvGiveMoney;
    @Bind(R.id.tvRechargeTips)
    TextView tvRechargeTips;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.payWx)
    TextView payWx;
    @Bind(R.id.payZfb)
    TextView payZfb;
    @Bind(R.id.payBank)
    TextView payBank;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.tvTips)
    TextView tvTips;

    /**
     * Stays null until `showMoneyList` runs; until then the adapter reports zero items.
     */
    private RechargeInfo rechargeInfo = null;

    private RechargeGridViewAdapter adapter;

    /**
     * Zero means no channel has been chosen yet; `setSelectPayType` sets it to a nonzero code.
     */
    private int payType = 0;

    /**
     * Holds the chosen amount as text; "0" means nothing is picked. The pay button turns it into
     * an int.
     */
    private String payMoney = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 19 pairs with the login launch in `initData`. RESULT_OK loads the data; any
        // other result closes this screen. Other request codes go straight to super.
        if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                getData();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void configViews() {
        // The presenter is created here because `getData` and `updateUserInfo` call `mPresenter`.
        initPresenter(new RechargePresenter(this, this));
        adapter = new RechargeGridViewAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // When the stored "guide_activity" flag is false, data loading waits until the login
        // screen returns.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            getData();
        } else {
            Intent intent = new Intent(RechargeActivity.this, LoginActivity.class);
            startActivityForResult(intent, 19);
        }
    }

    @Override
    public void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(onClickListener);
        payWx.setOnClickListener(onClickListener);
        payZfb.setOnClickListener(onClickListener);
        payBank.setOnClickListener(onClickListener);
        tvPay.setOnClickListener(onClickListener);
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivBack:
                    finish();
                    break;
                case R.id.payWx:
                case R.id.payZfb:
                case R.id.payBank:
                    setSelectPayType(v);
                    break;
                case R.id.tvPay:
                    // Payment needs both a channel and an amount. For example, with payType 1102
                    // and payMoney "50", the bundle carries payType=1102 and totalMoney=50.
                    if (payType == 0 || payMoney.equals("0")) {
                        ToastUtils.showSingleToast(R.string.text_recharge_select_tips);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("payType", payType);
                        bundle.putInt("totalMoney", Integer.valueOf(payMoney));
                        baseStartActivity(RechargeDialogActivity.class, bundle);
                    }
                    break;
            }
        }
    };


    /**
     * 设置选中的支付渠道
     */
    public void setSelectPayType(View v) {
        // All three channels are re-enabled first, so after the click only the chosen one stays
        // disabled; the disabled state marks the selection.
        payWx.setEnabled(true);
        payZfb.setEnabled(true);
        payBank.setEnabled(true);

        if (v.getId() == payWx.getId()) {
            payType = 1102;
        } else if (v.getId() == payZfb.getId()) {
            payType = 1107;
        } else {
            // Any view other than the first two channels, which here means payBank, gets 240.
            payType = 240;
        }
        v.setEnabled(false);
    }

    /**
     * 获取所有数据
     */
    private void getData() {
        // Sends two separate requests, one for user info and one for the amount list with pType
        // "202".
        updateUserInfo();
        Map<String, String> map = AbsHashParams.getMap();
        map.put("pType", "202");
        mPresenter.getMoneyList(map);
    }

    /**
     * 更新界面
     */
    public void updateView(UserInfo userInfo) {
        // Does nothing when the user or its data is missing, so the previous text stays on screen.
        if (userInfo != null && userInfo.getData() != null) {
            tvAccount.setText(getString(R.string.text_recharge_account, String.valueOf(userInfo.getAccount())));
            tvMoney.setText(userInfo.getData().getVipMoney());
            tvGiveMoney.setText(userInfo.getData().getExtcredits2());
        }
    }


    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // A position past the end of the state list is ignored. Otherwise every state is
            // cleared and only the clicked one is set to 1. For example, with amounts [10, 50,
            // 365], clicking position 1 sets payMoney to "50" and the states to [0, 1, 0].
            if (rechargeInfo.getSelectState() != null
                    && rechargeInfo.getSelectState().size() > position) {
                for (int i = 0; i < rechargeInfo.getSelectState().size(); i++) {
                    rechargeInfo.getSelectState().set(i, 0);
                }
                payMoney = String.valueOf(rechargeInfo.getMoneysList().get(position));
                rechargeInfo.getSelectState().set(position, 1);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 获取用户信息
     */
    public void updateUserInfo() {
        Map<String, String> map = AbsHashParams.getMap();
        mPresenter.getUserInfo(map);
    }

    /**
     * Reads the outer `rechargeInfo`, and the same position indexes `moneysList`, `receiveMoney`
     * and `selectState`.
     */
    public class RechargeGridViewAdapter extends BaseAdapter {

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getCount() {
            return rechargeInfo == null ? 0 : rechargeInfo.getMoneysList().size();
        }

        @Override
        public Object getItem(int position) {
            return rechargeInfo == null ? null : rechargeInfo.getMoneysList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a new row only when there is no recycled one, and keeps its child views in
            // a ViewHolder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_view, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rlItemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemLayout);
                viewHolder.tvRechargeMoney = (TextView) convertView.findViewById(R.id.tvRechargeMoney);
                viewHolder.tvSendMoney = (TextView) convertView.findViewById(R.id.tvSendMoney);
                viewHolder.tvLuochenMoney = (TextView) convertView.findViewById(R.id.tvLuochenMoney);
                viewHolder.ivSendBg = (ImageView) convertView.findViewById(R.id.ivSendBg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }


            if (rechargeInfo.getSelectState() != null
                    && rechargeInfo.getSelectState().size() > position) {
                // A nonzero state disables the item layout, which is how the selected amount is
                // shown.
                if (rechargeInfo.getSelectState().get(position) != 0) {
                    viewHolder.rlItemLayout.setEnabled(false);
                } else {
                    viewHolder.rlItemLayout.setEnabled(true);
                }
            }

            // The listener is set again on every bind, so a recycled row reports its current
            // position and not the old one.
            viewHolder.rlItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            viewHolder.tvRechargeMoney.setText(mContext.getString(R.string.text_recharge_money_rmb, String.valueOf(rechargeInfo.getMoneysList().get(position))));


            // A positive gift shows the badge. A gift of 365 shows the year texts instead of a
            // coin amount. Other rows show amount times level; for example, amount 50 at level 10
            // passes "500".
            if (rechargeInfo.getReceiveMoney().get(position) > 0) {
                viewHolder.ivSendBg.setVisibility(View.VISIBLE);
                viewHolder.tvSendMoney.setVisibility(View.VISIBLE);

                if (rechargeInfo.getReceiveMoney().get(position) == 365) {
                    viewHolder.tvSendMoney.setText(mContext.getString(R.string.text_recharge_year));
                    viewHolder.tvLuochenMoney.setText(mContext.getString(R.string.text_recharge_year_vip));
                } else {
                    viewHolder.tvSendMoney.setText(mContext.getString(R.string.text_recharge_gift_money, String.valueOf(rechargeInfo.getReceiveMoney().get(position))));
                    viewHolder.tvLuochenMoney.setText(mContext.getString(R.string.text_recharge_v_coin2,
                            String.valueOf(rechargeInfo.getMoneysList().get(position) * rechargeInfo.getLevel())));
                }
            } else {
                // Hides the badge views again, because a recycled row may have shown them.
                viewHolder.ivSendBg.setVisibility(View.GONE);
                viewHolder.tvSendMoney.setVisibility(View.GONE);
                viewHolder.tvLuochenMoney.setText(mContext.getString(R.string.text_recharge_v_coin2,
                        String.valueOf(rechargeInfo.getMoneysList().get(position) * rechargeInfo.getLevel())));
            }

            return convertView;
        }


        /**
         * Caches a row's child views so `getView` avoids repeated `findViewById` calls.
         */
        class ViewHolder {

            RelativeLayout rlItemLayout;

            TextView tvRechargeMoney;

            TextView tvSendMoney;

            TextView tvLuochenMoney;

            ImageView ivSendBg;

        }

    }


    @Override
    public void hideLoading() {
        // Called by the presenter when a request ends, to close the loading dialog.
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showUserInfo(UserInfo data) {
        // Hands the presenter's result to `updateView`, which skips null data.
        updateView(data);
    }

    /**
     * Splits the comma-separated `moneys` string into ints, each with state 0, then adds 365 as
     * the last grid entry. A piece that is not a number throws NumberFormatException.
     */
    @Override
    public void showMoneyList(RechargeInfo data) {
        if (data != null) {
            rechargeInfo = data;
            List<Integer> money = new ArrayList<>();
            List<Integer> state = new ArrayList<>();
            String[] temp = data.getMoneys().split(",");
            for (int i = 0; i < temp.length; i++) {
                money.add(Integer.valueOf(temp[i]));
                state.add(0);
            }
            // 追加年费会员选项
            money.add(Integer.valueOf("365"));
            state.add(0);
            // Adding 365 to the gift list keeps the last index aligned with the appended amount,
            // provided `receiveMoney` already has one entry per parsed amount; the adapter then
            // shows it as the year option.
            rechargeInfo.getReceiveMoney().add(365);
            rechargeInfo.setMoneysList(money);
            rechargeInfo.setSelectState(state);
            // Redraws the grid, which was empty until `rechargeInfo` was set.
            adapter.notifyDataSetChanged();
        }
    }
}
