/*
 * Lets the user spend recommendation tickets on a book. One of four rows picks how many tickets to
 * spend, and one button asks for login, sends the recommendation through the presenter, or reports
 * too few tickets. Ticket data arrives in an EventBus "UserConsumeData" event and is cached in
 * recommendTicket. Every row click and data update goes through setTicketState, which recomputes
 * ticketType and the disabled row. The fragment registers with EventBus in configViews and
 * unregisters in onDestroy.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.RecommendTicket;
import com.talvaro.dawenxue.bean.UserConsumeInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.contract.RecommendTicketContract;
import com.talvaro.dawenxue.ui.presenter.RecommendTicketPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//推荐票
public class RecommendTicketFragment extends BaseFragment<RecommendTicketPresenter> implements RecommendTicketContract.View {
    private String bookId;

    @Bind(R.id.tvTicket)
    TextView tvTicket;
    @Bind(R.id.btnTicket)
    TextView btnTicket;
    @Bind(R.id.tvHelp)
    TextView tvHelp;
    @Bind(R.id.itemLayout1)
    View itemLayout1;
    @Bind(R.id.itemLayout2)
    View itemLayout2;
    @Bind(R.id.itemLayout3)
    View itemLayout3;
    @Bind(R.id.itemLayout4)
    View itemLayout4;

    private int TICKET_TYPE_1 = 1;//登录
    private int TICKET_TYPE_2 = 2;//推荐
    private int TICKET_TYPE_3 = 3;//充值

    /**
     * Starts as recommend, but initData at once recomputes it from a null ticket, which forces
     * login mode.
     */
    private int ticketType = TICKET_TYPE_2;

    private RecommendTicket recommendTicket = null;
    /**
     * Selected count. It stays 0 until setTicketState runs with ticket data and a true
     * "guide_activity" flag.
     */
    private int ticketCount = 0;

    private View.OnClickListener onClickListener;

    {
        // Attached by bindEvent to the button, help link and four rows. Row clicks reuse the
        // cached recommendTicket, so before data arrives they only move the disabled row.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.itemLayout1:
                        setTicketState(recommendTicket, 1);
                        break;
                    case R.id.itemLayout2:
                        setTicketState(recommendTicket, 2);
                        break;
                    case R.id.itemLayout3:
                        setTicketState(recommendTicket, 3);
                        break;
                    case R.id.itemLayout4:
                        setTicketState(recommendTicket, 4);
                        break;
                    // Help does nothing until ticket data has arrived, since the page URL comes
                    // from its notice.
                    case R.id.tvHelp:
                        if (recommendTicket != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", recommendTicket.getNotice());
                            mContext.baseStartActivity(WebH5Activity.class, bundle);
                        }
                        break;
                    case R.id.btnTicket:
                        if (ticketType == TICKET_TYPE_1) {//登录
                            EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                        } else if (ticketType == TICKET_TYPE_2) {//推荐
                            recommend();
                        } else if (ticketType == TICKET_TYPE_3) {//充值
                            ToastUtils.showSingleToast(R.string.text_recomm_ticket_not_enough);//推荐票不够
                        }
                        break;
                }
            }
        };
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recomm_ticket;
    }

    @Override
    public void configViews() {
        initPresenter(new RecommendTicketPresenter(mContext, this));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Bundle b = getArguments();
        // Without arguments bookId is empty, and recommend still sends it as "bid".
        bookId = (b != null) ? b.getString("bookId") : "";

        setTicketState(recommendTicket, 2);
    }

    @Override
    public void bindEvent() {
        btnTicket.setOnClickListener(onClickListener);
        tvHelp.setOnClickListener(onClickListener);
        itemLayout1.setOnClickListener(onClickListener);
        itemLayout2.setOnClickListener(onClickListener);
        itemLayout3.setOnClickListener(onClickListener);
        itemLayout4.setOnClickListener(onClickListener);
    }

    /**
     * POSTING runs this on the thread that posted the event, and it updates views.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData")) {//用户资产返回
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (userConsumeInfo != null) {
                setRecommendTicketData(userConsumeInfo.getRecomm());
            }
        }
    }

    //设置推荐票
    public void setRecommendTicketData(RecommendTicket recommTicket) {
        // A null ticket leaves the cache unchanged, but the argument is still passed on, so the
        // view switches to login mode. The last chosen count is reapplied, or 2 when none is
        // recorded.
        if (recommTicket != null) {
            recommendTicket = recommTicket;
        }
        if (ticketCount == 0) {
            setTicketState(recommTicket, 2);
        } else {
            setTicketState(recommTicket, ticketCount);
        }
    }

    //设置推荐票
    public void setTicketState(RecommendTicket recommTicket, int count) {
        tvTicket.setText("0");
        //是否登录
        if (!SharedPreferencesUtil.getInstance().getBoolean("guide_activity") || recommTicket == null) {
            // Login mode applies when the "guide_activity" preference is false or there is no
            // ticket data; ticketCount is left unchanged.
            ticketType = TICKET_TYPE_1;
            btnTicket.setText(R.string.text_ticket_login);
        } else {
            // Example: amount 3 with count 4 gives recharge mode, so the button only shows the
            // not-enough toast. Count 2 gives recommend mode.
            int amount = (int) recommTicket.getAmount();
            tvTicket.setText("" + amount);

            btnTicket.setText(R.string.text_recomm_ticket);
            ticketCount = count;
            if (amount >= ticketCount) {
                ticketType = TICKET_TYPE_2;//推荐
            } else {
                ticketType = TICKET_TYPE_3;//充值推荐票
            }
        }

        // The chosen row is disabled, so it looks selected and ignores clicks, and its text view
        // copies that state. This runs in login mode too.
        itemLayout1.setEnabled(count != 1);
        itemLayout1.findViewById(R.id.item_text_view1).setEnabled(itemLayout1.isEnabled());

        itemLayout2.setEnabled(count != 2);
        itemLayout2.findViewById(R.id.item_text_view2).setEnabled(itemLayout2.isEnabled());

        itemLayout3.setEnabled(count != 3);
        itemLayout3.findViewById(R.id.item_text_view3).setEnabled(itemLayout3.isEnabled());

        itemLayout4.setEnabled(count != 4);
        itemLayout4.findViewById(R.id.item_text_view4).setEnabled(itemLayout4.isEnabled());
    }

    //推荐
    public void recommend() {
        // 0 means no count was recorded with ticket data, so nothing is sent.
        if (ticketCount > 0) {
            Map<String, String> items = AbsHashParams.getMap();
            items.put("bid", bookId);
            items.put("num", "" + ticketCount);
            mPresenter.recommend(items);
        }
    }

//-------------------------------------RecommendTicketContract--------------------------------------------

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showRecommend() {
        // Posts requests to refresh user assets, book detail and recharge records. If a fresh
        // "UserConsumeData" event follows, the handler reapplies ticketCount against the new
        // amount.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));//请求用户资产
        EventBus.getDefault().post(new MessageEvent("BookDetail"));//请求书籍详情
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));//充值记录

        ToastUtils.showSingleToast(R.string.text_recomm_success);
    }

}
