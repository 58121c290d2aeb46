package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.ui.activity.AutoSubRecordActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.SubscribeRecordActivity;
import com.talvaro.dawenxue.ui.fragment.MonthRecordFragment;
import com.talvaro.dawenxue.ui.fragment.WeekRecordFragment;
import com.talvaro.dawenxue.ui.fragment.YearRecordFragment;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static com.talvaro.dawenxue.AccountTest.click;
import static com.talvaro.dawenxue.AccountTest.idle;
import static com.talvaro.dawenxue.AccountTest.personTab;
import static com.talvaro.dawenxue.AccountTest.text;
import static com.talvaro.dawenxue.AccountTest.waitForText;
import static com.talvaro.dawenxue.AccountTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money, records, messages and settings (J24, J25, J43-J51), run through the screens as the app joins them */
public class MoneySettingsTest extends Harness {

    @Before
    public void startTheStandIn() {
        server();
    }

    /** lets the main looper's clock run, so that views are laid out */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static Callable<Boolean> count(final RecyclerView rv, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getAdapter().getItemCount() == n;
            }
        };
    }

    static View row(RecyclerView rv, int position) {
        frames();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** a finger drag across the view, from (x0, y0) to (x1, y1) */
    static void drag(View v, float x0, float y0, float x1, float y1) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
        frames();
    }

    // J24: recharging from the person tab: the service's amounts, an amount and a channel chosen, the pay gateway
    // loaded with the order; the billing stand-in answers unpaid, so no coins arrive
    @Test
    public void j24RechargeGoesToTheGatewayAndStaysUnpaid() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.btnRecharge);
        Activity recharge = next(AccountTest.main);
        final GridView grid = (GridView) recharge.findViewById(R.id.gridView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() == 8;
            }
        });
        waitForText(recharge.getWindow().getDecorView(), R.id.tvGiveMoney, "100");
        assertEquals("0", text(recharge.getWindow().getDecorView(), R.id.tvLuochenMoney));
        click(recharge.getWindow().getDecorView(), R.id.tvPay);
        assertEquals("请选择充值金额", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        frames();
        click(grid.getChildAt(2), R.id.rlItemLayout);
        click(recharge.getWindow().getDecorView(), R.id.payZfb);
        click(recharge.getWindow().getDecorView(), R.id.tvPay);
        Activity pay = next(recharge);
        Uri url = Uri.parse(shadowOf((WebView) pay.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("30", url.getQueryParameter("total"));
        assertEquals("1107", url.getQueryParameter("mid"));
        assertEquals(a.uid, url.getQueryParameter("uid"));
        assertEquals(a.token, url.getQueryParameter("token"));

        // the page the web view shows, from the billing stand-in
        InputStream in = new URL(server().url() + url.getEncodedPath().substring(1) + "?" + url.getEncodedQuery()).openStream();
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("未支付"));
        in.close();
        assertEquals(0, a.paid);
        assertFalse(a.pays.get(a.pays.size() - 1).get("success").getAsBoolean());
    }

    // J25: the monthly VIP page from the person tab loads the pay site's monthly page for the user
    @Test
    public void j25OpensTheMonthlyVipPage() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.account_vip_rl);
        Activity vip = next(AccountTest.main);
        assertEquals("包月VIP", text(vip.findViewById(R.id.title_layout), R.id.title_tv));
        Uri url = Uri.parse(shadowOf((WebView) vip.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(url.getPath().endsWith("/pay/app/monthly.aspx"));
        assertEquals(a.uid, url.getQueryParameter("uid"));
        assertEquals(a.token, url.getQueryParameter("token"));
    }

    static void subscription(BookServer.Account a, int daysAgo, String chapter) {
        JsonObject r = new JsonObject();
        r.addProperty("bid", "1");
        r.addProperty("cid", "10" + a.subs.size());
        r.addProperty("bookTitle", "星河剑主");
        r.addProperty("chapterTitle", chapter);
        r.addProperty("chapterMoney", 10);
        r.addProperty("addTime", LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        a.subs.add(r);
    }

    static RecyclerView records(Activity a, Class<? extends Fragment> tab) {
        for (Fragment f : ((SubscribeRecordActivity) a).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    // J47: subscription records of the last week, month and year (nothing in the tree starts the screen: it runs as
    // the screen it is); pulling the year's list up loads its second page; a record opens the reader at its chapter
    @Test
    public void j47ShowsSubscriptionRecordsByWeekMonthAndYear() throws Exception {
        BookServer.Account a = login();
        for (int i = 0; i < 41; i++) {
            subscription(a, 300, "旧章" + i);
        }
        subscription(a, 20, "上月");
        subscription(a, 1, "昨天一");
        subscription(a, 0, "今天");
        Activity screen = start(SubscribeRecordActivity.class, null);
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabLayout);
        RecyclerView week = records(screen, WeekRecordFragment.class);
        waitFor(count(week, 2));
        tabs.getTabAt(1).select();
        waitFor(count(records(screen, MonthRecordFragment.class), 3));
        tabs.getTabAt(2).select();
        frames();
        RecyclerView year = records(screen, YearRecordFragment.class);
        waitFor(count(year, 40));
        year.scrollToPosition(39);
        frames();
        View pull = (View) year.getParent();
        drag(pull, pull.getWidth() / 2, pull.getHeight() - 10, pull.getWidth() / 2, 10);
        waitFor(count(year, 44));

        tabs.getTabAt(0).select();
        View today = row(week, 0);
        assertEquals("今天", text(today, R.id.chapter_tv));
        today.performClick();
        Intent read = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra("BookId"));
        assertEquals("1043", read.getStringExtra("BookCid"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    // J48: auto-subscriptions (also started by nothing in the tree): one deleted by swiping its row, the others
    // chosen and deleted together on the manage screen, after which the list reloads
    @Test
    public void j48DeletesAutoSubscriptions() throws Exception {
        BookServer.Account a = login();
        a.auto.put(1, "2024-01-01 10:00:00");
        a.auto.put(2, "2024-01-02 10:00:00");
        a.auto.put(3, "2024-01-03 10:00:00");
        Activity auto = start(AutoSubRecordActivity.class, null);
        RecyclerView list = (RecyclerView) auto.findViewById(R.id.swipe_target);
        waitFor(count(list, 3));
        ViewGroup first = (ViewGroup) row(list, 0);
        drag(first, first.getWidth() - 10, 10, 10, 10);
        ((ViewGroup) first.getChildAt(2)).getChildAt(0).performClick(); // the right menu's "删除"
        waitForToast("记录已删除");
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(a.auto.containsKey(1));

        click(auto.findViewById(R.id.title_layout), R.id.right_layout_btn);
        Intent intent = shadowOf(auto).peekNextStartedActivity();
        Activity manage = next(auto);
        RecyclerView chosen = (RecyclerView) manage.findViewById(R.id.sub_record_rv);
        row(chosen, 0).performClick();
        row(chosen, 1).performClick();
        click(manage.getWindow().getDecorView(), R.id.delete_ll);
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvConfirm);
        waitForToast("记录已删除");
        assertTrue(a.auto.isEmpty());
        assertEquals(0, chosen.getAdapter().getItemCount());
        shadowOf(auto).receiveResult(intent, shadowOf(manage).getResultCode(), null);
        waitFor(count(list, 0));
    }
}
