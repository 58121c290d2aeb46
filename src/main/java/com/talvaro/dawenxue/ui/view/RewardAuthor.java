/*
 * Shows the "reward the author" panel inside a DialogPlus. It lists the available props in a grid,
 * remembers which one is selected, and turns the single action button into login, recharge or
 * reward, based on login state and balance. Props arrive through setPropInfoList, either directly
 * or later from the presenter's getProp, and both paths end in showProp. A button click reaches
 * onClickListener, which starts login, dismisses the dialog so onDismissListener can open a
 * RechargeView, or sends the reward through the presenter's saveProp, whose success comes back to
 * showSaveProp. The view registers itself with the current ReadActivity in init and clears that
 * registration on detach.
 */
package com.talvaro.dawenxue.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFrameLayout;
import com.talvaro.dawenxue.bean.BookInfo;
import com.talvaro.dawenxue.bean.PropInfo;
import com.talvaro.dawenxue.bean.RechargeInfo;
import com.talvaro.dawenxue.bean.UserInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.contract.RewardAuthorContract;
import com.talvaro.dawenxue.ui.presenter.RewardAuthorPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardAuthor extends BaseFrameLayout<RewardAuthorPresenter> implements RewardAuthorContract.View {

    private RechargeInfo rechargeInfo;

    private TextView tvMoney;
    private GridView gridView;
    private PropGridViewAdapter adapter;
    private Context context;
    private TextView tvRewardAuthor;

    /**
     * Button modes: 1 means the user must log in, 2 means the balance is below the selected prop's
     * price, and 3 means the reward can be sent. Mode 3 is the default until setRewardView runs.
     */
    private int REWARD_TYPE_1 = 1, REWARD_TYPE_2 = 2, REWARD_TYPE_3 = 3;
    private int rewardType = REWARD_TYPE_3;

    private List<PropInfo> propInfoList = new ArrayList<>();
    /**
     * Selected prop and its grid position. showProp re-applies them after each reload, so a
     * refreshed list keeps the user's choice.
     */
    private PropInfo selectPropInfo = null;
    private int index = 0;
    private DialogPlus dialogPlus;
    /**
     * Set when the button starts login. The next showProp reads it and clears it, then sends the
     * reward at once if the refreshed state is mode 3.
     */
    private boolean isLoginReward = false;
    /**
     * Tells onDismissListener that this dismissal should open the recharge dialog rather than only
     * close the panel.
     */
    private boolean isShowRechargeView = false;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().setRewardAuthor(null);
        }
    }

    public RewardAuthor(Context context) {
        super(context);
        init(context);
    }

    public RewardAuthor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RewardAuthor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout must be inflated before initView, because initView looks up its child views in
     * it.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_reward_prop, this);
        initView();
        initPresenter(new RewardAuthorPresenter(context, this));

        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().setRewardAuthor(this);
        }
    }

    public void setDialogPlus(DialogPlus dialogPlus) {
        this.dialogPlus = dialogPlus;
    }

    /**
     * With null, the list is fetched through the presenter, and the result later arrives through
     * showProp.
     */
    public void setPropInfoList(List<PropInfo> propInfos) {
        if (propInfos != null) {
            showProp(propInfos);
        } else {
            mPresenter.getProp(AbsHashParams.getMap());
        }
    }

    public void setRechargeInfo(RechargeInfo rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    /**
     * Header values come from the book detail held by the current ReadActivity. With no activity,
     * detail or book, the header keeps its layout defaults.
     */
    private void initView() {
        if (ReadActivity.getInstance() != null && ReadActivity.getInstance().getBookDetail() != null) {
            BookInfo bookInfo = ReadActivity.getInstance().getBookDetail().getBook();
            if (bookInfo != null) {
                ImageView ivCover = (ImageView) findViewById(R.id.ivCover);
                setImageUrl(ivCover, "http://images.novelsite.example/" + bookInfo.getCover(), R.mipmap.lc_book_image);
                if (bookInfo.getData() != null) {
                    TextView tvRewardCount = (TextView) findViewById(R.id.tvRewardCount);
                    tvRewardCount.setText("" + bookInfo.getData().getExtcredits3());
                    TextView tvRewardMoney = (TextView) findViewById(R.id.tvRewardMoney);
                    tvRewardMoney.setText("" + bookInfo.getData().getExtcredits1());
                }
            }
        }

        tvMoney = (TextView) findViewById(R.id.tvLuochenMoney);
        gridView = (GridView) findViewById(R.id.gridViewProp);
        adapter = new PropGridViewAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item is cleared first so that only the clicked one is marked, by
                // setRewardView.
                for (int i = 0; i < propInfoList.size(); i++) {
                    propInfoList.get(i).setSelected(false);
                }
                setRewardView(propInfoList.get(position), position);
                adapter.notifyDataSetChanged();
            }
        });

        tvRewardAuthor = (TextView) findViewById(R.id.tvRewardAuthor);
    }

    /**
     * Picks the button mode from login state and balance. The guide flag is unset or there is no
     * user: mode 1. A user exists but has no data: also mode 1. Otherwise vipMoney is parsed as a
     * float, with null treated as 0, and compared to the prop price. For example, balance "300"
     * with price 500 gives mode 2 (recharge), and with price 100 gives mode 3. A balance string
     * that is not numeric makes Float.valueOf throw NumberFormatException.
     */
    public void setRewardView(PropInfo propInfo, int position) {
        selectPropInfo = propInfo;
        selectPropInfo.setSelected(true);
        index = position;

        // Starts from "0" so that the login case shows no balance from an earlier call.
        tvMoney.setText("0");
        UserInfo userInfo = null;
        if (ReadActivity.getInstance() != null)
            userInfo = ReadActivity.getInstance().getUserInfo();
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity") || userInfo == null) {
            rewardType = REWARD_TYPE_1;
            tvRewardAuthor.setText(R.string.text_reward_login);
        } else {
            if (userInfo != null && userInfo.getData() != null) {
                String money = userInfo.getData().getVipMoney();
                tvMoney.setText(money);

                float currMoney = money == null ? 0 : Float.valueOf(money);
                if (propInfo == null) {
                    rewardType = REWARD_TYPE_2;
                } else {
                    if (currMoney >= propInfo.getPrice()) {
                        rewardType = REWARD_TYPE_3;
                        tvRewardAuthor.setText(R.string.text_reward_author);
                    } else {
                        rewardType = REWARD_TYPE_2;
                    }
                }
            } else {
                rewardType = REWARD_TYPE_1;
            }
        }

        // The button text is set here from the final mode, which overrides any text set in the
        // branches above.
        if (rewardType == REWARD_TYPE_1) {
            tvRewardAuthor.setText(R.string.text_reward_login);
        } else if (rewardType == REWARD_TYPE_2) {
            tvRewardAuthor.setText(R.string.text_recharge_tips);
        } else if (rewardType == REWARD_TYPE_3) {
            tvRewardAuthor.setText(R.string.text_reward_author);
        }
    }

    /**
     * The DialogPlus click listener. Only the action button is handled; its effect depends on the
     * mode last chosen by setRewardView.
     */
    public com.orhanobut.dialogplus.OnClickListener onClickListener = new com.orhanobut.dialogplus.OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.tvRewardAuthor:
                    if (rewardType == REWARD_TYPE_1) {
                        isLoginReward = true;
                        // Request code 19 identifies the login result for ReadActivity.
                        ReadActivity.getInstance().baseStartActivityForResult(LoginActivity.class, 19);
                    } else if (rewardType == REWARD_TYPE_2) {
                        // The flag is set before dismiss so that the dismiss listener opens the
                        // recharge dialog.
                        isShowRechargeView = true;
                        dialog.dismiss();
                    } else if (rewardType == REWARD_TYPE_3) {
                        isShowRechargeView = false;
                        rewardAuthor(dialog);
                    }
                    break;
            }
        }
    };

    /**
     * Sends one unit of the selected prop for the current book: bid is the book id, num is "1",
     * and iType is the prop id. The dialog is passed along so showSaveProp can close it on
     * success. Without a ReadActivity nothing happens.
     */
    public void rewardAuthor(DialogPlus dialog) {
        if (ReadActivity.getInstance() != null) {
            if (selectPropInfo != null) {
                Map<String, String> map = AbsHashParams.getMap();
                map.put("bid", ReadActivity.getInstance().getBookId());
                map.put("num", "1");
                map.put("iType", "" + selectPropInfo.getId());
                mPresenter.saveProp(map, dialog);
            } else {
                ToastUtils.showSingleToast(R.string.text_reward_prop_select);
            }
        }
    }

    /**
     * Runs on every dismissal but only acts when the button asked for recharge. It then opens a
     * RechargeView as a new bottom-aligned, non-cancelable DialogPlus that carries the same prop
     * list.
     */
    public OnDismissListener onDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogPlus dialog) {
            if (isShowRechargeView) {
                isShowRechargeView = false;
                if (ReadActivity.getInstance() != null) {
                    RechargeView view = new RechargeView(ReadActivity.getInstance());
                    int payMoney = selectPropInfo != null ? selectPropInfo.getPrice() : 0;
                    // Divides the price by 100, rounding up. For example, 150 gives (150+99)/100 =
                    // 2, 100 gives 1, and 0 gives 0.
                    payMoney = (payMoney + 99) / 100;
                    view.setPayMoney(String.valueOf(payMoney));
                    view.setRechargeInfo(null, ReadActivity.getInstance() != null ? ReadActivity.getInstance().getUserInfo() : null);
                    view.setTxSubscribeVisibility(GONE);
                    view.setPropInfoList(propInfoList);
                    DialogPlus dialogPlus = DialogPlus.newDialog(context)
                            .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(view))
                            .setAdapter(view.getAdapter())
                            .setCancelable(false)
                            .setOnClickListener(view.onClickListener)
                            .setOnDismissListener(view.onDismissListener)
                            .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                            .setGravity(Gravity.BOTTOM)
                            .create();
                    // The dialog is built around the view, so the view can only receive it once
                    // the dialog exists.
                    view.setDialog(dialogPlus);
                    dialogPlus.show();
                }
            }
        }
    };

    @Override
    public void showProp(List<PropInfo> propInfos) {
        // The list is kept by reference, so the removal below also changes the caller's list. The
        // adapter reads this field directly.
        propInfoList = propInfos;
        if (propInfoList != null && propInfoList.size() > 0) {
            // The prop priced 500 is not offered here
            for (int i = 0; i < propInfoList.size(); i++) {
                PropInfo propInfo = propInfoList.get(i);
                if (propInfo.getPrice() == 500) {
                    propInfoList.remove(propInfo);
                    // Only the first matching prop is removed. Breaking right after the removal
                    // also avoids stepping over the element that shifts into index i.
                    break;
                }
            }

            for (int i = 0; i < propInfoList.size(); i++) {
                propInfoList.get(i).setSelected(false);
            }
            // When nothing is selected yet, the second prop (index 1) is chosen by default. With a
            // single prop nothing is selected, and the mode stays as before. Otherwise the
            // remembered prop and position are applied again.
            if (selectPropInfo == null) {
                if (propInfoList.size() >= 2)
                    setRewardView(propInfoList.get(1), 1);
            } else {
                setRewardView(selectPropInfo, index);
            }

            if (isLoginReward) {
                isLoginReward = false;
                if (rewardType == REWARD_TYPE_3) {
                    // Uses the dialog given through setDialogPlus, so that setter must be called
                    // before login can finish here.
                    rewardAuthor(dialogPlus);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSaveProp(DialogPlus dialog) {
        if (ReadActivity.getInstance() != null) {
            ReadActivity.getInstance().updateBookDetail();
            ReadActivity.getInstance().updateUserInfo();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showSingleToast(R.string.text_reward_success);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }


    /**
     * Reads the outer propInfoList on every call, so replacing that list and calling
     * notifyDataSetChanged is enough to redraw.
     */
    public class PropGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return propInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return propInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view_prop, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.rlItemLayout = (RelativeLayout) convertView.findViewById(R.id.rlItemLayout);
                viewHolder.tvPropName = (TextView) convertView.findViewById(R.id.tvPropName);
                viewHolder.tvPropPrice = (TextView) convertView.findViewById(R.id.tvPropPrice);
                viewHolder.ivPropIcon = (ImageView) convertView.findViewById(R.id.ivPropIcon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Only the first four positions get a fixed icon. Later positions keep whatever icon
            // the recycled view last showed.
            if (position == 0) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.xl_icon);
            } else if (position == 1) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.ys_icon);
            } else if (position == 2) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.jj_icon);
            } else if (position == 3) {
                viewHolder.ivPropIcon.setImageResource(R.mipmap.hg_icon);
            }

            viewHolder.tvPropName.setText(propInfoList.get(position).getTitle());
            viewHolder.tvPropPrice.setText(context.getString(R.string.text_reward_luochen_money, String.valueOf(propInfoList.get(position).getPrice())));

            // The selected item is drawn disabled. Its name and price are set to the same enabled
            // state as the item layout.
            if (propInfoList.get(position).isSelected()) {
                viewHolder.rlItemLayout.setEnabled(false);
            } else
                viewHolder.rlItemLayout.setEnabled(true);

            viewHolder.rlItemLayout.findViewById(R.id.tvPropName).setEnabled(viewHolder.rlItemLayout.isEnabled());
            viewHolder.rlItemLayout.findViewById(R.id.tvPropPrice).setEnabled(viewHolder.rlItemLayout.isEnabled());
            return convertView;
        }

        class ViewHolder {
            RelativeLayout rlItemLayout;
            ImageView ivPropIcon;
            TextView tvPropName, tvPropPrice;
        }
    }
}
