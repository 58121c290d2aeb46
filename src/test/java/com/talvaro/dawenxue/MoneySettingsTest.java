package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvaro.dawenxue.bean.BookChaptersEntity;
import com.talvaro.dawenxue.bean.ChapterContents;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.ui.activity.AutoSubRecordActivity;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.SettingActivity;
import com.talvaro.dawenxue.ui.activity.SubscribeRecordActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.fragment.MonthRecordFragment;
import com.talvaro.dawenxue.ui.fragment.WeekRecordFragment;
import com.talvaro.dawenxue.ui.fragment.YearRecordFragment;
import com.talvaro.dawenxue.utils.FileUtils;
import com.talvaro.dawenxue.utils.RxUtil;
import com.talvaro.dawenxue.utils.StringUtils;
import com.talvaro.dawenxue.view.readview.BaseReadView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.talvaro.dawenxue.AccountTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money, records, messages and settings (J24, J25, J45-J51), run through the screens as the app joins them */
public class MoneySettingsTest extends Harness {

    /** lets the main looper's clock run, so that views are laid out */
    static void frames() {
        // 200 ms of looper time, enough for layout and a few frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** true once the list or grid holds n items */
    static Callable<Boolean> count(final View list, final int n) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The view must be a GridView or a RecyclerView. If the adapter is not set yet,
                // the exception goes up through waitFor and fails the test.
                return n == (list instanceof GridView ? ((GridView) list).getAdapter().getCount()
                        : ((RecyclerView) list).getAdapter().getItemCount());
            }
        };
    }

    /** the stand-in's answer to a path, as a web view or a download would get it */
    static byte[] get(String path) throws Exception {
        // The empty temp file is deleted because Files.copy refuses a target that already exists.
        File f = File.createTempFile("get", null);
        f.delete();
        // The path is appended as it stands, so it must not start with a slash.
        Files.copy(new URL(server().url() + path).openStream(), f.toPath());
        return Files.readAllBytes(f.toPath());
    }

    static Uri loaded(Activity web) {
        return Uri.parse(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // J24: recharging from the person tab: the service's amounts, all shown, an amount and a channel chosen, the pay
    // gateway loaded with the order; the billing stand-in answers it unpaid, so no coins arrive
    @Test
    public void j24RechargesThroughTheGatewayUnpaid() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.btnRecharge);
        Activity recharge = next(main);
        GridView grid = (GridView) recharge.findViewById(R.id.gridView);
        waitFor(count(grid, 8));
        waitText(recharge, R.id.tvGiveMoney, "100");
        assertEquals("0", text(recharge, R.id.tvLuochenMoney));
        // With no amount chosen, paying only shows a toast.
        click(recharge, R.id.tvPay);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        // The grid has children only after layout, so frames run before they are counted.
        frames();
        assertEquals(8, grid.getChildCount()); // 每个金额都显示出来
        // The third amount; the gateway total below shows it is 30.
        click(grid.getChildAt(2), R.id.rlItemLayout);
        click(recharge, R.id.payZfb);
        click(recharge, R.id.tvPay);
        Uri url = loaded(next(recharge));
        assertEquals("30", url.getQueryParameter("total"));
        assertEquals("1107", url.getQueryParameter("mid"));
        assertEquals(a.uid, url.getQueryParameter("uid"));
        assertEquals(a.token, url.getQueryParameter("token"));
        // The gateway URL's path without its leading slash, plus its raw query, so the same
        // request is made again.
        assertTrue(new String(get(url.getPath().substring(1) + "?" + url.getEncodedQuery()), "UTF-8").contains("未支付"));
        assertEquals(0, a.paid);
        // The newest pay record, made by the request above, failed and added no coins.
        assertFalse(a.pays.get(a.pays.size() - 1).get("success").getAsBoolean());
    }

    // J24 from the reader: too few coins for a VIP chapter, the page's recharge button opens the recharge view,
    // whose amount and channel lead to the gateway too
    @Test
    public void j24RechargesFromTheReader() throws Exception {
        BookServer.Account a = login();
        // 5 coins and no free reads: too few for the VIP chapter, so the page shows its subscribe
        // box.
        a.gift = 5;
        a.freeReads = 0;
        Bundle extras = new Bundle();
        extras.putString("BookId", "1");
        extras.putString("BookCid", "104");
        ReadActivity read = start(ReadActivity.class, extras);
        final BaseReadView page = (BaseReadView) ((ViewGroup) read.findViewById(R.id.flReadWidget)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Frames run on every pass so the page can lay out and draw while the chapter
                // loads.
                frames();
                return page.isPrepared && page.isChapterVip();
            }
        });
        View window = root(read);
        drag(window, 10, 10, 10, 10); // a tap on the reading guide
        View box = page.getPagefactory().getSubscribeView(), button = box.findViewById(R.id.tvSubscribe);
        assertEquals("余额不足，充值并订阅", text(button, R.id.tvSubscribe));
        // The button is drawn by the page rather than laid out in the window, so its window
        // position is the page's plus the offsets of the button and its parents inside the box;
        // the box itself is taken to sit at the page's origin.
        int[] at = new int[2];
        page.getLocationInWindow(at);
        for (View v = button; v != box; v = (View) v.getParent()) {
            at[0] += v.getLeft();
            at[1] += v.getTop();
        }
        // 5 px inside the button's top left corner.
        drag(window, at[0] + 5, at[1] + 5, at[0] + 5, at[1] + 5); // a tap on the button the page draws
        GridView grid = (GridView) read.findViewById(R.id.gridViewRecharge);
        // The reader's recharge view lists 7 amounts.
        waitFor(count(grid, 7));
        frames();
        click(grid.getChildAt(0), R.id.rlItemLayout);
        click(ShadowDialog.getLatestDialog(), R.id.tvWeiXinPay);
        Uri url = loaded(next(read));
        assertEquals("6", url.getQueryParameter("total"));
        assertEquals("1102", url.getQueryParameter("mid"));
        assertEquals(a.uid, url.getQueryParameter("uid"));
    }

    // J25: the monthly VIP page from the person tab loads the pay site's monthly page for the user over https
    // (cancelling is not offered: SettingActivity hides its row in every case); the page's report of a month paid,
    // its amount in decimals, closes it for the tab to refresh
    @Test
    public void j25OpensTheMonthlyVipPage() throws Exception {
        BookServer.Account a = login();
        click(personTab(), R.id.account_vip_rl);
        Activity vip = next(main);
        assertEquals("包月VIP", text(vip, R.id.title_tv));
        Uri url = loaded(vip);
        assertTrue(url.getPath().endsWith("/pay/app/monthly.aspx"));
        assertEquals("https", url.getScheme());
        assertEquals(a.uid, url.getQueryParameter("uid"));
        assertEquals(a.token, url.getQueryParameter("token"));
        ((WebH5Activity.JavaScriptInterface) shadowOf((WebView) vip.findViewById(R.id.webview))
                .getJavascriptInterface("android")).success("{orderNumber:'P1',payAmount:'15.00',pType:'1102'}");
        assertTrue(vip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
    }

    /**
     * cid is "10" followed by the number of records already there: the first is "100" and the 44th
     * is "1043". addTime lies daysAgo days before now.
     */
    static void subscription(BookServer.Account a, int daysAgo, String chapter) {
        JsonObject r = new JsonObject();
        r.addProperty("bid", "1");
        r.addProperty("cid", "10" + a.subs.size());
        r.addProperty("chapterTitle", chapter);
        r.addProperty("addTime", LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        a.subs.add(r);
    }

    static RecyclerView records(Activity a, Class<? extends Fragment> tab) {
        // Null when the tab's fragment has not been added yet.
        for (Fragment f : ((SubscribeRecordActivity) a).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.swipe_target);
            }
        }
        return null;
    }

    // J47: subscription records of the last week, month and year (nothing starts the screen: it runs as the screen
    // it is); pulling the year's list up loads its second page; a record opens the reader at its chapter
    @Test
    public void j47ShowsSubscriptionRecords() throws Exception {
        BookServer.Account a = login();
        // 41 records older than a month; the year list first shows 40 and loads the other 4 on a
        // pull.
        for (int i = 0; i < 41; i++) {
            subscription(a, 300, "旧章" + i);
        }
        subscription(a, 20, "上月");
        subscription(a, 1, "昨天");
        // The week shows 2 records (today and yesterday), the month 3 and the year all 44.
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
        // The pull only loads more from the list's end.
        year.scrollToPosition(39);
        frames();
        View pull = (View) year.getParent();
        // Drags from 10 px above the bottom of the pull layout up to y = 10.
        drag(pull, 100, pull.getHeight() - 10, 100, 10);
        waitFor(count(year, 44));
        tabs.getTabAt(0).select();
        View today = row(week, 0);
        assertEquals("今天", text(today, R.id.chapter_tv));
        today.performClick();
        Intent read = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", read.getStringExtra("BookId"));
        // Today's record was added 44th, so its cid is "10" + 43.
        assertEquals("1043", read.getStringExtra("BookCid"));
    }

    // J48: auto-subscriptions (also started by nothing): one deleted by swiping its row, the others chosen and
    // deleted together on the manage screen, after which the list reloads
    @Test
    public void j48DeletesAutoSubscriptions() throws Exception {
        BookServer.Account a = login();
        for (int i = 1; i <= 3; i++) {
            // Keys 1 to 3, each with its own time.
            a.auto.put(i, "2024-01-0" + i + " 10:00:00");
        }
        Activity auto = start(AutoSubRecordActivity.class, null);
        RecyclerView list = (RecyclerView) auto.findViewById(R.id.swipe_target);
        waitFor(count(list, 3));
        ViewGroup first = (ViewGroup) row(list, 0);
        // Swipes left from near the right edge, opening the row's right menu.
        drag(first, first.getWidth() - 10, 10, 10, 10);
        ((ViewGroup) first.getChildAt(2)).getChildAt(0).performClick(); // the right menu's "删除"
        waitToast("记录已删除");
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(a.auto.containsKey(1));

        click(auto, R.id.right_layout_btn);
        // peek leaves the intent queued, so next(auto) still starts it, and the same intent is
        // used to hand back the result.
        Intent intent = shadowOf(auto).peekNextStartedActivity();
        Activity manage = next(auto);
        RecyclerView chosen = (RecyclerView) manage.findViewById(R.id.sub_record_rv);
        row(chosen, 0).performClick();
        row(chosen, 1).performClick();
        click(manage, R.id.delete_ll);
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        waitFor(count(chosen, 0));
        assertTrue(a.auto.isEmpty());
        // The harness starts the manage screen apart from auto, so its result is handed back by
        // hand; the list then reloads empty.
        shadowOf(auto).receiveResult(intent, shadowOf(manage).getResultCode(), null);
        waitFor(count(list, 0));
    }

    /** a push as JPush hands it to the app: its broadcast with the title, the text and the extras JSON */
    static void push(String title, String extras) {
        // Extras of type "1" carry a page URL in value; type "0" carry bid and cid, as the
        // assertions below read them.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_ALERT, title + "：点开看看");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling delivers the broadcast to the receiver before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // J45: messages from the person tab: no system messages; in the push history (kept by the app's push receiver,
    // newest first) a chapter message opens the reader and a page message its web page
    @Test
    public void j45OpensPushMessages() throws Exception {
        // Pushed in this order, so the newer chapter message is row 0.
        push("活动", "{\"type\":\"1\",\"value\":\"http://push.example/a\"}");
        push("新章节", "{\"type\":\"0\",\"bid\":\"2\",\"cid\":\"202\"}");
        click(personTab(), R.id.message_iv);
        Activity messages = next(main);
        // The messages screen opens on its second tab, the push history.
        assertEquals(1, ((ViewPager) messages.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.push_msg_rv);
        assertEquals("新章节", text(row(list, 0), R.id.title_tv));
        assertEquals("新章节：点开看看", text(row(list, 0), R.id.content_tv));
        row(list, 0).performClick();
        Intent read = shadowOf(messages).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("2", read.getStringExtra("BookId"));
        assertEquals("202", read.getStringExtra("BookCid"));
        row(list, 1).performClick();
        assertEquals("http://push.example/a", shadowOf(messages).getNextStartedActivity().getStringExtra("url"));
        ((TabLayout) messages.findViewById(R.id.tabLayout)).getTabAt(0).select();
        frames();
        assertNotNull(find(root(messages), "暂无系统消息"));
    }

    static Activity settings() throws Exception {
        click(personTab(), R.id.set_rl);
        return next(main);
    }

    // J46: the push switch in the settings stops and resumes push, and the setting is kept
    @Test
    public void j46TurnsPushOffAndOn() throws Exception {
        CompoundButton push = (CompoundButton) settings().findViewById(R.id.push_sb);
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals("已关闭推送", ShadowToast.getTextOfLatestToast());
        assertTrue(JPushInterface.sStopped);
        // A second settings screen reads the kept setting.
        push = (CompoundButton) start(SettingActivity.class, null).findViewById(R.id.push_sb);
        assertFalse(push.isChecked());
        push.performClick();
        assertEquals("已开启推送", ShadowToast.getTextOfLatestToast());
        assertFalse(JPushInterface.sStopped);
    }

    // J50: the settings show the size of the cached chapters; clearing the cache (confirmed) deletes them, and the
    // tables of contents a book page cached: 0
    @Test
    public void j50ClearsTheCache() throws Exception {
        ChapterContents chapter = new Gson().fromJson("{}", ChapterContents.class);
        // 2048 characters, which the settings show as 2.00K.
        chapter.setContents(new String(new char[2048]).replace('\0', 'x'));
        CacheManager.getInstance().saveChapterFile("1", 101, chapter);
        final Activity setting = settings();
        waitText(setting, R.id.cache_size_tv, "清除缓存 (2.00K)");
        Bundle extras = new Bundle();
        extras.putString("BookId", "1");
        // Opening the book page caches its table of contents; the wait below makes sure it is
        // there before clearing.
        start(BookDetailActivity.class, extras);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CacheManager.getInstance().getBookChapters(setting, "1") != null;
            }
        });
        click(setting, R.id.clear_cache_rl);
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        waitText(setting, R.id.cache_size_tv, "清除缓存 (0.00K)");
        assertNull(CacheManager.getInstance().getChapterFile("1", 101));
        assertNull(CacheManager.getInstance().getBookChapters(setting, "1"));
        // The disk entry under the book-toc key is gone too.
        assertNull(RxUtil.rxCreateDiskObservable(StringUtils.creatAcacheKey("book-toc", "1"), BookChaptersEntity.class)
                .toBlocking().firstOrDefault(null));
    }

    // J51: the service's version (1.1) is newer than the app's (1.0): the update, confirmed, downloads the package
    // from the stand-in with UpdateDataTask and hands it to the package installer (which the host does not have)
    @Test
    public void j51DownloadsTheUpdateForTheInstaller() throws Exception {
        final Activity setting = settings();
        waitText(setting, R.id.new_version_tv, "最新版本：1.1");
        assertEquals(":1.0", text(setting, R.id.old_version_tv));
        click(setting, R.id.update_version_rl);
        assertEquals("更新到1.1版本", text(ShadowDialog.getLatestDialog(), R.id.tvTitle));
        click(ShadowDialog.getLatestDialog(), R.id.tvConfirm);
        final File apk = new File(setting.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dawenxue-1.1.apk");
        // Fetched from the service separately, to compare bytes with the download.
        final byte[] served = get("download/dawenxue-1.1.apk");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Waits until the installer is started and the file matches the served bytes.
                return shadowOf(setting).peekNextStartedActivity() != null && Arrays.equals(served, Files.readAllBytes(apk.toPath()));
            }
        });
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A FileProvider URI, which forgetFileProviderRoots lets each test work out from its own
        // folders.
        assertEquals(FileUtils.getUriForFile(setting, apk), install.getData());
    }
}
