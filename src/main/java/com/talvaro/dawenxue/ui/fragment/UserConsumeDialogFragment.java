/*
 * Bottom-anchored dialog that hosts four tab pages for one book and feeds them the user's consume
 * data. The presenter fetches the data, and showUserConsumeInfo rebroadcasts it on the EventBus as
 * "UserConsumeData". The pages post back "UserConsumeDataLogin", "UserConsumeDataSuccess" or
 * "Recharge", and this fragment answers by opening login, fetching again or swapping itself for a
 * recharge sheet. Its EventBus registration spans onCreate to onDestroy, and the first fetch waits
 * until the pager has built its pages.
 */
package com.talvaro.dawenxue.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.talvaro.dawenxue.R;
import com.talvaro.dawenxue.base.MessageEvent;
import com.talvaro.dawenxue.bean.UserConsumeInfo;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.adapter.BookCaseFragmentAdapter;
import com.talvaro.dawenxue.ui.contract.UserConsumeDialogContract;
import com.talvaro.dawenxue.ui.presenter.UserConsumeDialogPresenter;
import com.talvaro.dawenxue.ui.view.RechargeView;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打赏、月票、推荐票、评分弹窗：参数 "BookId"，"UserConsumeDialogIndex" 为先显示的页（0-3）
 */
public class UserConsumeDialogFragment extends DialogFragment implements UserConsumeDialogContract.View {

    /**
     * Created in onCreate and released in onDestroy; its results come back through
     * showUserConsumeInfo.
     */
    private UserConsumeDialogPresenter mPresenter;
    /**
     * Read once from the "BookId" argument, then sent as "bid" in every fetch and passed to each
     * page and to the recharge sheet.
     */
    private String mBookId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // The fragment must be created with an arguments Bundle, because getArguments() returns
        // null otherwise and this line throws.
        mBookId = getArguments().getString("BookId");
        mPresenter = new UserConsumeDialogPresenter(getActivity(), this);
        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime, including while the recharge sheet has replaced it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_consume, container, false);
        // The titles array is aligned index by index with pages, and that order fixes the tab
        // indexes used by "UserConsumeDialogIndex", so a new page needs its title at the same
        // position.
        Fragment[] pages = {new RewardAuthorFragment(), new MonthTicketFragment(), new RecommendTicketFragment(), new StarRatingFragment()};
        int[] titles = {R.string.book_ds, R.string.book_yp, R.string.book_tj, R.string.book_pf};
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            Bundle args = new Bundle();
            args.putString("bookId", mBookId);
            args.putString("text", getString(titles[i]));
            pages[i].setArguments(args);
            fragments.add(pages[i]);
        }
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // A limit of pages.length - 1 (here 3) keeps all four pages alive at once, so every page
        // stays registered and gets each broadcast, not only the visible page and its neighbours.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new BookCaseFragmentAdapter(getChildFragmentManager(), fragments));
        // Bundle.getInt gives 0 when the key is absent, so without an index the first tab shows.
        viewPager.setCurrentItem(getArguments().getInt("UserConsumeDialogIndex"));
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // 等 ViewPager 建好四页（各页在建视图时注册 EventBus）再取数据，它们才收得到 UserConsumeData
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                getUserConsumeData();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. It stretches the dialog to
        // full width with content height and pins it to the bottom.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onDestroy() {
        // Ends the registration made in onCreate before the presenter is released.
        EventBus.getDefault().unregister(this);
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void getUserConsumeData() {
        // Request parameters are the AbsHashParams map plus "bid", and the answer arrives through
        // showUserConsumeInfo.
        Map<String, String> params = AbsHashParams.getMap();
        params.put("bid", mBookId);
        mPresenter.getUserConsumeData(params);
    }

    @Override
    public void showUserConsumeInfo(UserConsumeInfo userConsumeInfo) {
        // Rebroadcasts the data to the pages. This fragment gets the same event too, but its
        // handler matches no branch for "UserConsumeData" and ignores it.
        EventBus.getDefault().post(new MessageEvent("UserConsumeData", userConsumeInfo));
    }

    /**
     * POSTING runs the handler on the thread that posted the event, with no switch to another
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // Unknown messages fall through all branches and are ignored; a null message would throw
        // here.
        if (message.equals("UserConsumeDataLogin")) {
            // Request code 19 is matched in onActivityResult, which fetches again after a
            // successful login.
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 19);
        } else if (message.equals("UserConsumeDataSuccess")) {
            getUserConsumeData();
        } else if (message.equals("Recharge")) {
            // The event's object must be an Integer price, because it is unboxed, so null or
            // another type throws.
            recharge((Integer) messageEvent.getObject());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returns RESULT_OK triggers a new fetch; a cancelled login leaves the
        // shown data as it was.
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            getUserConsumeData();
        }
    }

    /**
     * 落尘币不足：关闭本窗口，弹出充值框（金额不低于 price），充值框关闭后重新打开本窗口的打赏页
     */
    private void recharge(int price) {
        RechargeView view = new RechargeView(getActivity());
        view.setBookId(mBookId);
        // (price + 99) / 100 rounds up to whole hundreds: 250 gives 349 / 100 = 3, 200 gives 299 /
        // 100 = 2, 1 gives 1, 0 gives 0.
        view.setPayMoney(String.valueOf((price + 99) / 100));
        view.setRechargeInfo(null, null);
        view.setTxSubscribeVisibility(View.GONE);
        DialogPlus dialogPlus = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(view))
                .setCancelable(false)
                .setOnClickListener(view.onClickListener)
                .setOnDismissListener(view.onUserConsumeDismissListener)
                .setContentBackgroundResource(R.color.transparent)
                .setGravity(Gravity.BOTTOM)
                .create();
        // The view is handed its dialog before it is shown, since the click and dismiss listeners
        // attached above come from this view.
        view.setDialog(dialogPlus);
        // This dialog closes first, then the sheet appears; with setCancelable(false) only the
        // sheet's own controls can close it.
        dismiss();
        dialogPlus.show();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
