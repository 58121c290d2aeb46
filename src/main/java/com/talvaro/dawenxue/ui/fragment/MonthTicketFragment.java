/*
 * Lets the user choose one to four monthly tickets and cast them for the book named by the
 * "bookId" argument. The ticket balance arrives as a UserConsumeInfo on a "UserConsumeData"
 * EventBus event. setTicketData keeps that info, and setTicketState redraws the balance, the
 * button label and the four choices, and sets ticketType. Pressing the button then posts a login
 * event, submits the vote through MonthTicketPresenter, or shows a not-enough toast, according to
 * ticketType. After a successful vote, showTicket posts three refresh events.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.BaseFragment;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.TicketInfo;
import com.talvaro.dawenxue.bean.UserConsumeInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.contract.MonthTicketContract;
import com.talvaro.dawenxue.ui.presenter.MonthTicketPresenter;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthTicketFragment extends BaseFragment<MonthTicketPresenter> implements MonthTicketContract.View {
    /**
     * The three button states: 1 when the "guide_activity" preference is off or no ticket info
     * exists, 2 when the balance covers the choice, and 3 when it does not.
     */
    private int TICKET_TYPE_1 = 1, TICKET_TYPE_2 = 2, TICKET_TYPE_3 = 3;
    private int ticketType = TICKET_TYPE_2;
    /**
     * Last non-null TicketInfo received; it stays null until the first event arrives.
     */
    private TicketInfo ticketInfo = null;
    /**
     * Number of tickets chosen, from 1 to 4. setTicketState changes it only when ticket info is
     * present.
     */
    private int ticketCount = 0;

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

    private String bookId;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_month_ticket;
    }

    @Override
    public void configViews() {
        initPresenter(new MonthTicketPresenter(mContext, this));
        // Registered here and unregistered in onDestroy, so events are received for the whole time
        // in between.
        EventBus.getDefault().register(this);

        ticketCount = 1;
        // ticketInfo is still null here, so the first draw shows a balance of 0, the login label
        // and choice 1 as selected.
        setTicketState(ticketInfo, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // Falls back to an empty book id when the fragment has no arguments.
        bookId = null != arguments ? arguments.getString("bookId") : "";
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
     * POSTING runs this handler on the thread that posts the event, and the view updates it
     * triggers run on that thread too.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("UserConsumeData")) {
            UserConsumeInfo userConsumeInfo = (UserConsumeInfo) messageEvent.getObject();
            if (null != userConsumeInfo) {
                setTicketData(userConsumeInfo.getTicket());
            }
        }
    }

    public void setTicketData(TicketInfo ticketInfo) {
        if (null != ticketInfo) {
            this.ticketInfo = ticketInfo;
            // A count of zero falls back to one ticket; otherwise the user's current choice is
            // kept across balance refreshes.
            if (ticketCount == 0) {
                setTicketState(ticketInfo, 1);
            } else {
                setTicketState(ticketInfo, ticketCount);
            }
        }
    }

    public void setTicketState(TicketInfo ticketInfo, int sel) {
        // Resetting to "0" first means the balance shows 0 whenever the state-1 branch is taken.
        tvTicket.setText("0");
        if (SharedPreferencesUtil.getInstance().getBoolean("guide_activity")
                && null != ticketInfo) {
            // Example: a balance of 2 with sel 3 fails ticket >= sel, giving state 3, so the
            // button shows the not-enough toast. With sel 2 the check passes, giving state 2, and
            // the button submits the vote.
            int ticket = (int) (ticketInfo.getAmount());
            tvTicket.setText(ticket + "");
            btnTicket.setText(R.string.text_month_ticket);
            // In state 1 this assignment is skipped, so the highlighted item can change without
            // changing the count that would be sent.
            ticketCount = sel;
            if (ticket >= sel) {
                ticketType = TICKET_TYPE_2;
            } else {
                ticketType = TICKET_TYPE_3;
            }
        } else {
            ticketType = TICKET_TYPE_1;
            btnTicket.setText(R.string.text_ticket_login);
        }
        // The chosen item and its text view are disabled and the other three are enabled. A
        // disabled view does not deliver clicks, so tapping the current choice again does nothing.
        itemLayout1.setEnabled(sel != 1);
        itemLayout1.findViewById(R.id.item_text_view1).setEnabled(itemLayout1.isEnabled());
        itemLayout2.setEnabled(sel != 2);
        itemLayout2.findViewById(R.id.item_text_view2).setEnabled(itemLayout2.isEnabled());
        itemLayout3.setEnabled(sel != 3);
        itemLayout3.findViewById(R.id.item_text_view3).setEnabled(itemLayout3.isEnabled());
        itemLayout4.setEnabled(sel != 4);
        itemLayout4.findViewById(R.id.item_text_view4).setEnabled(itemLayout4.isEnabled());
    }

    /**
     * Sends the book id and the chosen count as "bid" and "num". Nothing is sent when the count is
     * not positive.
     */
    public void ticket() {
        if (ticketCount > 0) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", bookId);
            map.put("num", ticketCount + "");
            mPresenter.ticket(map);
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
    public void showTicket() {
        // Posts refresh events under three names once the presenter reports a successful vote,
        // then confirms it with a toast.
        EventBus.getDefault().post(new MessageEvent("UserConsumeDataSuccess"));
        EventBus.getDefault().post(new MessageEvent("BookDetail"));
        EventBus.getDefault().post(new MessageEvent("RechargeUserConsumeDialog"));
        ToastUtils.showSingleToast(R.string.text_ticket_success);
    }

    /**
     * A single listener serves all six clickable views, switching on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.itemLayout1:
                    setTicketState(ticketInfo, 1);
                    break;
                case R.id.itemLayout2:
                    setTicketState(ticketInfo, 2);
                    break;
                case R.id.itemLayout3:
                    setTicketState(ticketInfo, 3);
                    break;
                case R.id.itemLayout4:
                    setTicketState(ticketInfo, 4);
                    break;
                case R.id.tvHelp:
                    // The help page URL comes from the ticket info, so help opens only after the
                    // first balance event.
                    if (null != ticketInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", ticketInfo.getNotice());
                        mContext.baseStartActivity(WebH5Activity.class, bundle);
                    }
                    break;
                case R.id.btnTicket:
                    if (ticketType == TICKET_TYPE_1) {//未登录
                        EventBus.getDefault().post(new MessageEvent("UserConsumeDataLogin"));
                    } else if (ticketType == TICKET_TYPE_2) {//月票足够
                        ticket();
                    } else if (ticketType == TICKET_TYPE_3) {//月票不足
                        ToastUtils.showSingleToast(R.string.text_month_ticket_not_enough);
                    }
                    break;
            }
        }
    };
}
