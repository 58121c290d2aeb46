/*
 * A recharge panel that shows the user's coin balances and a grid of top-up amounts, lets the user
 * pick an amount and a payment button, then starts RechargeDialogActivity with the chosen type and
 * amount. Amounts arrive through setRechargeInfo or a presenter request and are rebuilt in
 * showMoneyList into a money list and a parallel selection-state list, which the inner adapter and
 * the item click listener both read and write. Balances come in through showUserInfo and are drawn
 * by updateView. While attached, the view listens on EventBus for a recharge-success message and
 * closes the DialogPlus handed to setDialog, and two dismiss listeners let a host chain a reward
 * dialog or the consume-record fragment after this one closes.
 */
package com.talvaro.dawenxue.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseActivity;
import com.talvaro.dawenxue.base.BaseFrameLayout;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.PropInfo;
import com.talvaro.dawenxue.bean.RechargeInfo;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.DialogManager;
import com.talvaro.dawenxue.ui.activity.RechargeDialogActivity;
import com.talvaro.dawenxue.ui.contract.RechargeContract;
import com.talvaro.dawenxue.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.dawenxue.ui.listener.OnItemClickListener;
import com.talvaro.dawenxue.ui.presenter.RechargePresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值界面
 */
public class RechargeView extends BaseFrameLayout<RechargePresenter> implements RechargeContract.View {
    /**
     * Used to inflate layouts, read strings and start activities; userConsumeDialog casts it to
     * BaseActivity, so that method needs an activity context.
     */
    private Context context;

    private TextView tvMoney;
    private TextView tvGiveMoney;
    private TextView rechargeTips;
    private GridView gridView;
    private RechargeGridViewAdapter adapter;

    /**
     * Only forwarded to RewardAuthor when onDismissListener fires; setPropInfoList stores the
     * caller's list reference.
     */
    private List<PropInfo> propInfoList = new ArrayList<>();

    /**
     * 充值列表数据
     */
    private RechargeInfo mRechargeInfo = null;
    /**
     * 存储用户信息
     */
    private UserInfo mUserInfo = null;
    /**
     * Book id handed to the consume-record fragment; stays "0" unless setBookId is called.
     */
    private String mBookId = "0";
    /**
     * 充值方式
     */
    private int payType = 0;
    /**
     * Chosen amount as integer text; "0" means nothing chosen and makes pay refuse. showMoneyList
     * also treats it as a floor and drops every smaller amount.
     */
    private String payMoney = "0";
    private boolean isReward = false;
    private TextView txSubscribe;
    /**
     * Host dialog set through setDialog; if it is null the recharge-success handler does nothing.
     */
    private DialogPlus dialog = null;

    /**
     * 点击背景或关闭按钮时关闭对话框
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.rvLayout:
                case R.id.ivClose:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Keeps a single selection: all flags are reset to 0 before the clicked one is set to 1. For
     * amounts [10, 30, 50], a click on position 2 gives payMoney "50" and states [0, 0, 1], then
     * the grid is redrawn and the payment chooser opens.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // mRechargeInfo is non-null here, because getCount returns 0 without it and no row can
            // be clicked.
            if (mRechargeInfo.getSelectState() != null) {
                if (mRechargeInfo.getSelectState().size() > position) {
                    for (int i = 0; i < mRechargeInfo.getSelectState().size(); i++) {
                        mRechargeInfo.getSelectState().set(i, 0);
                    }
                    payMoney = String.valueOf(mRechargeInfo.getMoneysList().get(position));
                    mRechargeInfo.getSelectState().set(position, 1);
                    adapter.notifyDataSetChanged();
                    showRechargeDialog();
                }
            }
        }
    };

    /**
     * Each constructor calls init after super, so inflation and presenter setup run whichever
     * constructor the layout system uses.
     */
    public RechargeView(Context context) {
        super(context);
        init(context);
    }

    public RechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RechargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Paired with the unregister in onDetachedFromWindow, so events reach the view only while it
     * is in a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    /**
     * 取消订阅
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 充值成功后关闭对话框并通知订阅
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // POSTING runs this handler on the poster's thread; postDelayed moves the dismissal onto
        // this view's thread after 10 ms. The follow-up message has different text, so posting it
        // does not trigger this handler again.
        if (messageEvent.getMessage().equals("RechargeSuccess")) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent("RechargeSuccessAndSubscribe"));
                    }
                }
            }, 10);
        }
    }

    /**
     * 初始化界面
     *
     * @param context
     */
    private void init(Context context) {
        // Order matters: the layout must be inflated before findViewById, and the adapter must be
        // attached before the presenter is created and updateUserInfo sends its first request.
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_recharge_money, this);
        txSubscribe = findViewById(R.id.txSubscribe);
        tvMoney = findViewById(R.id.tvLuochenMoney);
        tvGiveMoney = findViewById(R.id.tvGiveMoney);
        rechargeTips = (TextView) findViewById(R.id.recharge_tips);
        gridView = (GridView) findViewById(R.id.gridViewRecharge);
        adapter = new RechargeGridViewAdapter();
        adapter.setOnItemClickListener(onItemClickListener);
        gridView.setAdapter(adapter);

        initPresenter(new RechargePresenter(context, this));

        updateUserInfo();
    }

    public void setDialog(DialogPlus dialog) {
        this.dialog = dialog;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTxSubscribeVisibility(int visible) {
        if (txSubscribe != null) {
            txSubscribe.setVisibility(visible);
        }
    }

    /**
     * vipMoney is parsed as a float and truncated for display, so "12.9" shows as 12; extcredits2
     * is shown as it is. Nothing changes while user info is missing.
     */
    public void updateView() {

        if (mUserInfo != null && mUserInfo.getData() != null) {
            float coins = Float.valueOf(mUserInfo.getData().getVipMoney());
            tvMoney.setText(String.valueOf((int) coins));
            tvGiveMoney.setText(mUserInfo.getData().getExtcredits2());
        }
    }

    /**
     * Set this before setRechargeInfo to hide amounts below it, because the filter in
     * showMoneyList reads this value.
     */
    public void setPayMoney(String money) {
        payMoney = money;
    }

    public void setBookId(String bookId) {
        mBookId = bookId;
    }

    /**
     * 设置打赏道具信息
     *
     * @param list
     */
    public void setPropInfoList(List<PropInfo> list) {
        propInfoList = list;
    }

    /**
     * When a list is given, it is shown at once and the stored user info is kept if userInfo is
     * null. Otherwise the presenter is asked for the list with the shared hash params plus a pType
     * entry.
     */
    public void setRechargeInfo(RechargeInfo rechargeInfo, UserInfo userInfo) {
        if (rechargeInfo != null) {
            if (userInfo != null) {
                mUserInfo = userInfo;
            }
            showMoneyList(rechargeInfo);
        } else {
            Map<String, String> paramsMap = AbsHashParams.getMap();
            paramsMap.put("pType", "202");
            mPresenter.getMoneyList(paramsMap);
        }
    }

    /**
     * init always creates the adapter, so this returns the one the grid already uses, with its
     * click listener.
     */
    public BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RechargeGridViewAdapter();
        }
        return adapter;
    }

    /**
     * 消费记录界面
     *
     * @param bookId
     */
    public void userConsumeDialog(String bookId, int index) {
        // The fragment gets the book id and the tab index as arguments and is shown with an empty
        // tag.
        UserConsumeDialogFragment fragment = new UserConsumeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BookId", bookId);
        bundle.putInt("UserConsumeDialogIndex", index);
        fragment.setArguments(bundle);
        fragment.show(((BaseActivity) context).getSupportFragmentManager(), "");
    }

    /**
     * 充值对话框
     */
    public void showRechargeDialog() {
        // A new chooser is inflated on every call. The local dialog hides the field, so the
        // recharge-success handler closes the host dialog but not this chooser. Each button
        // dismisses the chooser and calls pay with its own fixed type code.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_view, null);
        Dialog dialog = DialogManager.getInstance().initDialog(context, dialogView, null);
        dialog.show();
        dialogView.findViewById(R.id.tvAlipay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pay(1107);
            }
        });
        dialogView.findViewById(R.id.tvWeiXinPay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pay(1102);
            }
        });
        dialogView.findViewById(R.id.tvBank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pay(240);
            }
        });
    }

    /**
     * 支付
     *
     * @param type
     */
    public void pay(int type) {
        // The type is stored even when the request is refused. payMoney "30" becomes totalMoney
        // 30; REORDER_TO_FRONT brings an existing RechargeDialogActivity forward instead of
        // stacking a new one.
        payType = type;
        if (payType == 0 || payMoney.equals("0")) {
            ToastUtils.showSingleToast(R.string.text_recharge_select_tips);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("payType", payType);
        bundle.putInt("totalMoney", Integer.valueOf(payMoney));
        Intent intent = new Intent();
        intent.setClass(context, RechargeDialogActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo() {
        // Balances are fetched only when the "guide_activity" preference is true; otherwise they
        // stay as inflated until showUserInfo is called.
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
        }
    }

    /**
     * The contract's loading callbacks do nothing in this view.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result keeps the previous user info but still redraws the balances.
        if (userInfo != null) {
            mUserInfo = userInfo;
        }
        updateView();
    }

    /**
     * 显示充值金额列表
     *
     * @param info
     */
    @Override
    public void showMoneyList(RechargeInfo info) {
        // A null info clears the stored list, and getCount then reports 0.
        mRechargeInfo = info;
        if (mRechargeInfo != null) {
            // The tip row is shown only for non-empty text; otherwise its visibility is left as it
            // was.
            if (rechargeTips != null && !TextUtils.isEmpty(mRechargeInfo.getTip())) {
                rechargeTips.setText(mRechargeInfo.getTip());
                rechargeTips.setVisibility(View.VISIBLE);
            }

            final List<Integer> moneys = new ArrayList<>();
            final List<Integer> moneysState = new ArrayList<>();

            // Each comma-separated entry must be plain integer text: "10,30,50" gives amounts [10,
            // 30, 50] and states [0, 0, 0].
            String[] temp = mRechargeInfo.getMoneys().split(",");
            for (int i = 0; i < temp.length; i++) {
                moneys.add(Integer.valueOf(temp[i]));
                moneysState.add(0);
            }

            mRechargeInfo.setMoneysList(moneys);
            mRechargeInfo.setSelectState(moneysState);
            // receiveMoney is padded at the front with zeros to at least seven entries; with five
            // entries, two zeros are inserted at index 0 and the existing values shift right.
            if (mRechargeInfo.getReceiveMoney().size() < 7) {
                int motCount = 7 - mRechargeInfo.getReceiveMoney().size();
                for (int i = 0; i < motCount; i++) {
                    mRechargeInfo.getReceiveMoney().add(0, 0);
                }
            }
            // 移除低于当前支付金额的选项
            if (mRechargeInfo.getMoneysList() != null && mRechargeInfo.getReceiveMoney() != null && mRechargeInfo.getSelectState() != null) {
                // Removes index i from all three lists whenever that amount is below payMoney,
                // then steps i back so the element that moved into slot i is checked. With
                // payMoney "30" and [10, 30, 50], 10 is removed and [30, 50] remain; with "0",
                // nothing is removed.
                for (int i = 0; i < mRechargeInfo.getMoneysList().size(); i++) {
                    int mm = Integer.valueOf(mRechargeInfo.getMoneysList().get(i));
                    if (Integer.valueOf(payMoney) > mm) {
                        if (mRechargeInfo.getReceiveMoney().size() > i) {
                            mRechargeInfo.getReceiveMoney().remove(i);
                        }
                        if (mRechargeInfo.getSelectState().size() > i) {
                            mRechargeInfo.getSelectState().remove(i);
                        }
                        if (mRechargeInfo.getMoneysList().size() > i) {
                            mRechargeInfo.getMoneysList().remove(i);
                            i--;
                        }
                    }
                }
            }

            // Redraws the grid once all lists are rebuilt.
            adapter.notifyDataSetChanged();
        }
        updateView();
    }

    /**
     * 充值余额列表适配器
     */
    public class RechargeGridViewAdapter extends BaseAdapter {
        /**
         * Row count and items come from moneysList. getView reads selectState and receiveMoney at
         * the same position, so receiveMoney needs an entry for every row shown.
         */
        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
        }


        @Override
        public int getCount() {
            return mRechargeInfo == null ? 0 : mRechargeInfo.getMoneysList().size();
        }

        @Override
        public Object getItem(int i) {
            return mRechargeInfo == null ? null : mRechargeInfo.getMoneysList().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // New rows are inflated and cache their views in a ViewHolder tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_recharge, viewGroup, false);

                viewHolder = new ViewHolder();
                viewHolder.rlItemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemLayout);
                viewHolder.tvRechargeMoney = (TextView) convertView.findViewById(R.id.tvRechargeMoney);
                viewHolder.tvSendMoney = (TextView) convertView.findViewById(R.id.tvSendMoney);
                viewHolder.tvLuochenMoney = (TextView) convertView.findViewById(R.id.tvLuochenMoney);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (mRechargeInfo.getSelectState() != null) {
                if (mRechargeInfo.getSelectState().size() > position) {
                    // Any non-zero state draws the selected background; 0 draws the normal one.
                    if (mRechargeInfo.getSelectState().get(position) != 0) {
                        viewHolder.rlItemLayout.setBackgroundResource(R.drawable.shape_rect_corners_pre);
                    } else {
                        viewHolder.rlItemLayout.setBackgroundResource(R.drawable.btn_prop);
                    }
                }
            }

            // The listener is set again on every bind, so a recycled row reports its current
            // position.
            viewHolder.rlItemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

            viewHolder.tvRechargeMoney.setText(context.getString(R.string.text_recharge_money, String.valueOf(mRechargeInfo.getMoneysList().get(position))));

            // A positive bonus shows the "send" label. Both branches show the coin amount as the
            // money value times 100, so 30 is shown as "3000"; they differ only in the string
            // resource used.
            if (mRechargeInfo.getReceiveMoney().get(position) > 0) {
                viewHolder.tvSendMoney.setVisibility(View.VISIBLE);
                viewHolder.tvSendMoney.setText(context.getString(R.string.text_recharge_send, String.valueOf(mRechargeInfo.getReceiveMoney().get(position))));

                int money = mRechargeInfo.getMoneysList().get(position) * 100;
                int money1 = 0;
                if(mRechargeInfo.getReceiveMoney() != null && mRechargeInfo.getReceiveMoney().size() > position){
                    money1 = mRechargeInfo.getReceiveMoney().get(position);
                }
                viewHolder.tvLuochenMoney.setText(context.getString(R.string.text_recharge_v_read_coin, String.valueOf(money)));
                viewHolder.tvLuochenMoney.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.tvSendMoney.setVisibility(View.GONE);

                int money = mRechargeInfo.getMoneysList().get(position) * 100;
                int money1 = 0;
                if(mRechargeInfo.getReceiveMoney() != null && mRechargeInfo.getReceiveMoney().size() > position){
                    money1 = mRechargeInfo.getReceiveMoney().get(position);
                }
                viewHolder.tvLuochenMoney.setText(context.getString(R.string.text_recharge_read_coin, String.valueOf(money)));
                viewHolder.tvLuochenMoney.setPadding(0, 0, 0, 0);
            }

            return convertView;
        }

        class ViewHolder {
            RelativeLayout rlItemLayout;
            TextView tvRechargeMoney;
            TextView tvSendMoney;
            TextView tvLuochenMoney;
        }
    }

    /**
     * 关闭时弹出打赏窗口
     */
    OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dismissed) {
            // Builds a fresh RewardAuthor with no recharge info and the current prop list, then
            // shows it in a bottom-anchored DialogPlus that uses RewardAuthor's own click and
            // dismiss listeners.
            RewardAuthor rewardAuthor = new RewardAuthor(context);
            rewardAuthor.setRechargeInfo(null);
            rewardAuthor.setPropInfoList(propInfoList);

            DialogPlus dialog = DialogPlus.newDialog(context)
                    .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(rewardAuthor))
                    .setOnClickListener(rewardAuthor.onClickListener)
                    .setOnDismissListener(rewardAuthor.onDismissListener)
                    .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                    .setGravity(Gravity.BOTTOM)
                    .create();
            dialog.show();
        }
    };

    /**
     * 关闭时打开消费记录界面
     */
    public OnDismissListener onUserConsumeDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            // Always opens the consume-record fragment at index 0 for the stored book id.
            userConsumeDialog(mBookId, 0);
        }
    };
}
