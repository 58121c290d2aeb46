package com.talvaro.dawenxue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.CacheManager;
import com.talvaro.dawenxue.manager.SettingManager;
import com.talvaro.dawenxue.manager.UserInfoManager;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.fragment.BookCaseFragment;
import com.talvaro.dawenxue.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.dawenxue.ui.view.RechargeView;
import com.talvaro.dawenxue.view.readview.BaseReadView;
import com.talvaro.dawenxue.view.readview.OverlappedWidget;
import com.talvaro.dawenxue.view.readview.PageWidget;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16-J23: reading, the table of contents, bookmarks, reader settings, the end of a book, VIP chapters */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // 分页要真实的文字宽度
public class ReadingTest extends Harness {

    /** a condition polled with the looper's clock running on (the reader posts delayed work) */
    private abstract static class Until implements Callable<Boolean> {
        abstract boolean done() throws Exception;

        @Override
        public Boolean call() throws Exception {
            // Each poll first runs 300 ms of the paused main looper's clock, so delayed posts can
            // fire. Without this, a condition that waits on postDelayed work would never become
            // true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return done();
        }
    }

    private static BaseReadView page(Activity read) {
        // Looked up on every call because the reader can swap the widget, as J19 does when it
        // changes the flip style. A kept reference would point at a removed view.
        return (BaseReadView) ((ViewGroup) read.findViewById(R.id.flReadWidget)).getChildAt(0);
    }

    private static int[] pos(Activity read) {
        // Index 0 is the chapter id, such as 301, and index 1 grows as pages turn forward within
        // that chapter.
        return page(read).getReadPos();
    }

    /** the reader, once it shows its first page */
    private static ReadActivity shown(final ReadActivity read) throws Exception {
        waitFor(new Until() {
            boolean done() {
                return page(read).isPrepared;
            }
        });
        return read;
    }

    private static ReadActivity reader(String bid, String cid) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("BookId", bid);
        extras.putString("BookCid", cid);
        return shown(start(ReadActivity.class, extras));
    }

    /** the book page, once the table of contents is cached */
    private static BookDetailActivity book(final String bid) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("BookId", bid);
        final BookDetailActivity detail = start(BookDetailActivity.class, extras);
        waitFor(new Until() {
            boolean done() {
                return CacheManager.getInstance().getBookChapters(detail, bid) != null;
            }
        });
        return detail;
    }

    private static void touch(Activity a, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        a.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(Activity a, float x, float y) {
        // Tapping the activity would reach the page even under a showing dialog, which a user's
        // tap could not, so any open tip must be closed first.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog covers the page", d.isShowing());
        }
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
        // A second of looper time lets the page turn and its posted work finish before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** a tap half way down, at the part of the page's width: 0.1 previous page, 0.5 the bars, 0.9 next page */
    private static void tapAt(Activity read, float part) {
        tap(read, page(read).getWidth() * part, page(read).getHeight() / 2);
    }

    private static void nextChapter(Activity read) {
        // Reads the chapter once and keeps turning forward until the first page of a different
        // chapter shows.
        for (int cid = pos(read)[0]; pos(read)[0] == cid; ) {
            tapAt(read, 0.9f);
        }
    }

    /** a tap on the middle of a button of the box a VIP page draws over itself (SubscribeView, laid out page-sized) */
    private static void tapBox(Activity read, int id) {
        // Adds each ancestor's left and top up to the box, giving the button's centre in the box's
        // coordinates. For example, a 200 by 80 button at left 40 inside a row at left 100 gives x
        // = 100 + 40 + 100 = 240. The tap uses these as window coordinates, so the box must start
        // where the page does.
        View box = page(read).getPagefactory().getSubscribeView(), v = box.findViewById(id);
        int x = v.getWidth() / 2, y = v.getHeight() / 2;
        for (View p = v; p != box; p = (View) p.getParent()) {
            x += p.getLeft();
            y += p.getTop();
        }
        tap(read, x, y);
    }

    private static void waitChapter(final Activity read, final int cid, final boolean vip) throws Exception {
        waitFor(new Until() {
            boolean done() {
                // A non-VIP chapter also needs more than 100 characters of page text, so the wait
                // ends on the chapter's content and not only on its id and VIP state.
                return pos(read)[0] == cid && page(read).isChapterVip() == vip
                        && (vip || page(read).getPagefactory().getPageText().length() > 100);
            }
        });
    }

    private static String started(Activity a) {
        // Each call takes the next started intent off the queue, so a second call sees the
        // following start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** the list on the page of the screen's pager, shown */
    private static RecyclerView tab(View screen, int page) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(page);
        final Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        waitFor(new Until() {
            boolean done() {
                return fragment.getView() != null;
            }
        });
        return find(fragment.getView(), RecyclerView.class);
    }

    private static <T> T find(View v, Class<T> cls) {
        // Depth-first and pre-order, so the first match wins. A view that matches itself skips the
        // loop, and null comes back when nothing matches.
        for (int i = 0; !cls.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) {
                return t;
            }
        }
        return cls.isInstance(v) ? cls.cast(v) : null;
    }

    /** the last shown dialog that holds the view */
    private static Dialog dialog(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last match, so a newer dialog wins over an older one with the same view,
            // and null means none was shown.
            found = d.findViewById(id) != null ? d : found;
        }
        return found;
    }

    /** in the recharge view on the page the first amount (6 元) paid by WeChat: the pay gateway credits the coins, the pay page reports it */
    private static void payFirstAmount(Activity read, BookServer.Account account) throws Exception {
        final GridView amounts = (GridView) find(read.getWindow().getDecorView(), RechargeView.class).findViewById(R.id.gridViewRecharge);
        waitFor(new Until() {
            boolean done() {
                return amounts.getChildCount() > 0;
            }
        });
        amounts.getChildAt(0).findViewById(R.id.rlItemLayout).performClick();
        dialog(R.id.tvWeiXinPay).findViewById(R.id.tvWeiXinPay).performClick();
        Activity pay = next(read);
        // 6 元 at 100 coins each is 600 coins. They are credited before the pay page reports
        // success, so the purchase that follows finds the coins.
        server().credit(account.uid, 600); // 支付网关到账
        Object bridge = shadowOf((WebView) pay.findViewById(R.id.webview)).getJavascriptInterface("android");
        // Calls success(String) on the page's JavaScript interface named "android" by reflection,
        // as the pay page's script would.
        bridge.getClass().getMethod("success", String.class).invoke(bridge, "{\"payAmount\":\"6\"}");
    }

    /** a logged-out reader first shows the day's login tip (on a VIP chapter a login hint too): the user closes them */
    private static void closeTips() throws Exception {
        waitFor(new Until() {
            boolean done() {
                return dialog(R.id.login_tip_title) != null;
            }
        });
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Tips use either cancel_tv or tvCancel, and only dialogs still showing are closed.
            View cancel = d.findViewById(d.findViewById(R.id.cancel_tv) != null ? R.id.cancel_tv : R.id.tvCancel);
            if (d.isShowing() && cancel != null) {
                cancel.performClick();
            }
        }
    }

    /** spends on the service, for book 1: a score (a rating ticket, else 100 coins) or a free read of a chapter */
    private static void spend(boolean score, String value) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", "1");
        map.put(score ? "score" : "cid", value);
        (score ? BookApi.getInstance().bookIntegral(map) : BookApi.getInstance().freelyReadChapter(map)).toBlocking().first();
    }

    // J16: from the book page the first chapter is fetched, cached and shown; pages turn across a chapter's end both
    // ways (page curl); a centre tap shows and hides the bars; opened again from the history, the page is kept
    @Test
    public void j16ReadTurnPagesReopen() throws Exception {
        BookDetailActivity detail = book("3");
        detail.findViewById(R.id.llReaderState).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // Built through a controller so the first reader can be paused, stopped and destroyed
        // before it is opened again from the history.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, intent).setup();
        ReadActivity read = shown(controller.get());
        assertTrue(page(read) instanceof PageWidget);
        assertEquals(301, pos(read)[0]);
        // The chapter file must hold over 1500 bytes, so the whole chapter was cached and not just
        // a title.
        assertTrue(CacheManager.getInstance().getChapterFile("3", 301).length() > 1500);
        closeTips();
        tapAt(read, 0.5f); // 阅读引导
        tapAt(read, 0.9f);
        assertEquals(301, pos(read)[0]);
        nextChapter(read);
        assertEquals(302, pos(read)[0]);
        // Going back from the first page of 302 lands on the last page of 301, so one more step
        // back still leaves a position above 0.
        tapAt(read, 0.1f);
        assertEquals(301, pos(read)[0]);
        tapAt(read, 0.1f);
        int[] kept = pos(read);
        assertTrue(kept[1] > 0);

        tapAt(read, 0.5f);
        assertEquals(View.VISIBLE, read.findViewById(R.id.llBookReadTop).getVisibility());
        tapAt(read, 0.5f);
        assertEquals(View.GONE, read.findViewById(R.id.llBookReadTop).getVisibility());
        read.onBackPressed();
        assertTrue(read.isFinishing());
        controller.pause().stop().destroy();

        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_bookcase_tv).performClick();
        row(tab(BookCaseFragment.newInstance().getView(), 1), 0).performClick(); // 阅读记录
        ReadActivity again = shown((ReadActivity) next(main));
        assertEquals(kept[0], pos(again)[0]);
        assertEquals(kept[1], pos(again)[1]);
    }

    // J17: the table of contents from the book page, in both orders, opens the tapped chapter; from the reader's bar
    // it jumps within the open book (and leaves no loading box over the page)
    @Test
    public void j17Catalog() throws Exception {
        BookDetailActivity detail = book("6");
        detail.findViewById(R.id.tvBookCatalog).performClick();
        Activity catalog = next(detail);
        RecyclerView chapters = tab(catalog.getWindow().getDecorView(), 0);
        assertEquals(3, chapters.getAdapter().getItemCount());
        assertEquals(server().cat.books.get(6).chapters.get(0), text(row(chapters, 0), R.id.tvCatalogTitle));
        catalog.findViewById(R.id.tvRanking).performClick();
        // After reversing the order, row 0 holds the last of the three chapters, which the reader
        // opens as 603.
        assertEquals(server().cat.books.get(6).chapters.get(2), text(row(chapters, 0), R.id.tvCatalogTitle));
        row(chapters, 0).performClick();
        ReadActivity read = shown((ReadActivity) next(catalog));
        assertEquals(603, pos(read)[0]);
        closeTips();
        tapAt(read, 0.5f); // 阅读引导
        tapAt(read, 0.1f); // 上一章：前后章节都已缓存
        tapAt(read, 0.5f);
        read.findViewById(R.id.tvCatalog).performClick();
        Activity catalog2 = next(read);
        row(tab(catalog2.getWindow().getDecorView(), 0), 0).performClick();
        waitChapter(read, 601, false);
        // Jumping from the catalog closes it and keeps the open reader.
        assertTrue(catalog2.isFinishing());
        tapAt(read, 0.9f);
        assertTrue(pos(read)[1] > 0);
    }

    // J18: a bookmark added from the reader's bar is listed, jumps back to its page, and is deleted
    @Test
    public void j18Bookmarks() throws Exception {
        final ReadActivity read = reader("3", "303");
        closeTips();
        tapAt(read, 0.5f); // 阅读引导
        tapAt(read, 0.9f);
        final int[] marked = pos(read);
        tapAt(read, 0.5f);
        read.findViewById(R.id.tvBookMark).performClick();
        // After adding the bookmark, the bar's button turns into the delete action.
        assertEquals(read.getString(R.string.text_reader_bookmark_del), text(read.getWindow().getDecorView(), R.id.tvBookMark));
        assertEquals(1, SettingManager.getInstance().getBookMarks("3").size());
        tapAt(read, 0.5f);
        tapAt(read, 0.9f);
        tapAt(read, 0.9f);
        assertTrue(pos(read)[1] > marked[1]);

        tapAt(read, 0.5f);
        read.findViewById(R.id.tvCatalog).performClick();
        row(tab(next(read).getWindow().getDecorView(), 1), 0).performClick();
        waitFor(new Until() {
            boolean done() {
                return pos(read)[1] == marked[1];
            }
        });
        assertEquals(marked[0], pos(read)[0]);

        read.findViewById(R.id.tvCatalog).performClick();
        RecyclerView marks = tab(next(read).getWindow().getDecorView(), 1);
        // The row's third child is the menu that slides out to the left, and its first button
        // deletes the mark.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(marks, 0)).getChildAt(2); // 向左滑出的菜单
        menu.getChildAt(0).performClick();
        dialog(R.id.tvConfirm).findViewById(R.id.tvConfirm).performClick();
        assertTrue(SettingManager.getInstance().getBookMarks("3").isEmpty());
        assertEquals(View.VISIBLE, ((View) marks.getParent()).findViewById(R.id.bookmark_empty_view).getVisibility());
    }

    // J19: the settings screen turns the open page to the overlapping flip style (a drag turns it), the default font
    // and a background theme; the bar's night mode turns the page dark
    @Test
    public void j19ReaderSettings() throws Exception {
        final ReadActivity read = reader("3", "302");
        closeTips();
        tapAt(read, 0.5f); // 阅读引导
        tapAt(read, 0.9f);
        int[] at = pos(read);
        tapAt(read, 0.5f);
        read.findViewById(R.id.tvMoreOption).performClick();
        Activity options = next(read);
        RecyclerView items = (RecyclerView) options.findViewById(R.id.recycler_view);
        row(items, 1).findViewById(R.id.rl_content).performClick(); // 覆盖
        waitFor(new Until() {
            boolean done() {
                return page(read) instanceof OverlappedWidget && page(read).isPrepared;
            }
        });
        // Switching the flip style keeps the position within the chapter.
        assertEquals(at[1], pos(read)[1]);
        row(items, 2).findViewById(R.id.rl_content).performClick(); // 默认字体
        assertEquals("", SettingManager.getInstance().getFont());
        int white = ((ColorDrawable) page(read).getBackground()).getColor();
        row(items, 5).findViewById(R.id.rl_content).performClick(); // 绿色
        assertEquals(2, SettingManager.getInstance().getReadTheme());
        int green = ((ColorDrawable) page(read).getBackground()).getColor();
        assertFalse(white == green);
        options.findViewById(R.id.left_layout_btn).performClick();

        read.findViewById(R.id.tvNight).performClick();
        assertEquals(read.getString(R.string.text_reader_day), text(read.getWindow().getDecorView(), R.id.tvNight));
        final int night = ((ColorDrawable) page(read).getBackground()).getColor();
        assertFalse(green == night);
        tapAt(read, 0.5f);
        int w = page(read).getWidth(), h = page(read).getHeight();
        // Dragging from 0.8 to 0.3 of the width, right to left, turns to the next page in the
        // overlapping style.
        touch(read, MotionEvent.ACTION_DOWN, w * 0.8f, h / 2);
        touch(read, MotionEvent.ACTION_MOVE, w * 0.5f, h / 2);
        touch(read, MotionEvent.ACTION_UP, w * 0.3f, h / 2);
        assertTrue(pos(read)[1] > at[1]);
        // the book opened again is still at night
        assertEquals(night, ((ColorDrawable) page(reader("3", "302")).getBackground()).getColor());
    }

    // J20: past the book's last page the end page opens; its actions lead to a reward, the comments, a book of the same
    // kind (four of them: three, then the fourth after a refresh), and back to the shelf or the store tab
    @Test
    public void j20EndOfBook() throws Exception {
        List<Integer> sameKind = sameKind(3, 41);
        start(MainActivity.class, null);
        ReadActivity read = reader("6", "603");
        closeTips();
        tapAt(read, 0.5f); // 阅读引导
        // Every tap on the last page of the book keeps turning until the reader finishes and opens
        // the end page.
        while (!read.isFinishing()) {
            tapAt(read, 0.9f);
        }
        AppCompatActivity finish = next(read);
        View screen = finish.getWindow().getDecorView();
        assertEquals(server().cat.books.get(6).title, text(screen, R.id.tvTitle));
        finish.findViewById(R.id.tvReward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reward dialog is added with an empty tag.
        assertTrue(finish.getSupportFragmentManager().findFragmentByTag("") instanceof UserConsumeDialogFragment);
        finish.findViewById(R.id.tvBookComment).performClick();
        assertEquals(BookCommentActivity.class.getName(), started(finish));
        final GridView same = (GridView) finish.findViewById(R.id.gridView);
        assertEquals(3, same.getAdapter().getCount());
        same.getAdapter().getView(0, null, same).findViewById(R.id.llItemLayout).performClick();
        Intent book = shadowOf(finish).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertNotNull(server().cat.books.get(Integer.parseInt(book.getStringExtra("BookId"))));
        finish.findViewById(R.id.ivRefresh).performClick();
        waitFor(new Until() {
            boolean done() {
                // After a refresh only one book is left, the fourth of the kind.
                return same.getAdapter().getCount() == 1;
            }
        });
        server().cat.books.keySet().removeAll(sameKind);

        finish.findViewById(R.id.tvBookShelf).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(finish));
        assertFalse(BookCaseFragment.newInstance().isHidden());
        finish.findViewById(R.id.tvBooKChoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookCaseFragment.newInstance().isHidden());
    }

    // J21: logged out, the box leads to login and back, then buys the chapter once; the next one is bought with
    // auto-subscribe, and then the one after it on the way
    @Test
    public void j21BuyVipChapter() throws Exception {
        final BookServer.Account account = login();
        // Clears only the local user data; the account stays on the service, so the login screen
        // can sign it in again.
        UserInfoManager.getInstance().clearUserInfo();
        ReadActivity read = reader("1", "104");
        closeTips();
        tapAt(read, 0.5f); // 阅读引导
        assertTrue(page(read).isChapterVip());
        tapBox(read, R.id.tvAutoSubscribe); // 自动订阅：不选
        tapBox(read, R.id.tvSubscribe);
        final Activity login = next(read);
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.switch_login_tv).performClick();
        ((EditText) login.findViewById(R.id.phone_et)).setText(account.phone);
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_tv).performClick();
        waitFor(new Until() {
            boolean done() {
                return login.isFinishing();
            }
        });
        // The login screen's result is not delivered back here on its own, so the request the
        // reader started for a result is answered with RESULT_OK, as finishing the login would do.
        shadowOf(read).receiveResult(shadowOf(read).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitChapter(read, 104, false);
        assertTrue(account.bought.contains(104));
        // The box's auto-subscribe choice was unticked, so buying 104 leaves nothing set to
        // auto-buy.
        assertTrue(account.auto.isEmpty());

        nextChapter(read);
        waitChapter(read, 105, true);
        tapBox(read, R.id.tvSubscribe);
        waitChapter(read, 105, false);
        // On 105 the box is left as it is, which sets auto-subscribe for book 1, and the following
        // chapter is then bought without a tap.
        assertTrue(account.auto.containsKey(1));
        waitFor(new Until() {
            boolean done() {
                return account.bought.contains(106);
            }
        });
    }

    // J21: with too few coins the box opens the recharge view (also when the user's data that came after the box was
    // drawn would show the free-read button); once the pay page reports the payment (coins credited on the stand-in)
    // the view closes and the chapter is bought
    @Test
    public void j21TooFewCoins() throws Exception {
        BookServer.Account account = login();
        spend(true, "8"); // 评分券
        spend(true, "9"); // 100 赠币
        // The two spends use up the rating ticket and the 100 coins, leaving no coins at all.
        assertEquals(0, account.gift + account.paid);
        ReadActivity read = reader("2", "203");
        tapAt(read, 0.5f); // 阅读引导
        waitChapter(read, 203, true);
        tapBox(read, R.id.tvSubscribe);
        assertNotNull(find(read.getWindow().getDecorView(), RechargeView.class));
        assertFalse(account.bought.contains(203));
        payFirstAmount(read, account);
        waitChapter(read, 203, false);
        assertTrue(account.bought.contains(203));
        assertNull(find(read.getWindow().getDecorView(), RechargeView.class));
    }

    // J21: a recharge view closed unpaid in a reader the user then left plays no part in the next reader's purchase,
    // which keeps that box's choice of no auto-subscription
    @Test
    public void j21RechargeClosedInALeftReader() throws Exception {
        BookServer.Account account = login();
        spend(true, "8");
        spend(true, "9");
        Bundle extras = new Bundle();
        extras.putString("BookId", "2");
        extras.putString("BookCid", "203");
        // Kept as a controller so this reader can be destroyed before the second one opens.
        ActivityController<ReadActivity> left = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtras(extras)).setup();
        ReadActivity read = shown(left.get());
        tapAt(read, 0.5f); // 阅读引导
        waitChapter(read, 203, true);
        tapBox(read, R.id.tvSubscribe);
        find(read.getWindow().getDecorView(), RechargeView.class).findViewById(R.id.ivClose).performClick();
        read.onBackPressed();
        left.pause().stop().destroy();

        read = reader("2", "203");
        waitChapter(read, 203, true);
        tapBox(read, R.id.tvAutoSubscribe); // 自动订阅：不选
        tapBox(read, R.id.tvSubscribe);
        payFirstAmount(read, account);
        waitChapter(read, 203, false);
        assertTrue(account.bought.contains(203));
        assertTrue(account.auto.isEmpty());
    }

    // J22: a free-read credit opens a VIP chapter
    @Test
    public void j22FreeRead() throws Exception {
        BookServer.Account account = login();
        ReadActivity read = reader("4", "402");
        tapAt(read, 0.5f); // 阅读引导
        nextChapter(read);
        waitChapter(read, 403, true);
        assertEquals(View.VISIBLE, page(read).getPagefactory().getSubscribeView().findViewById(R.id.tvFreeReader).getVisibility());
        // Holding the cache manager's monitor keeps any thread that synchronizes on it waiting, so
        // the chapter has to stay closed until this block ends even though the free read has
        // already succeeded.
        synchronized (CacheManager.getInstance()) { // 写章节缓存的线程被挡住，如存储慢时：这一章要等写完才打开
            tapBox(read, R.id.tvFreeReader);
            toast("免费阅读成功");
            // Twenty rounds of 100 ms of real sleep plus 100 ms of looper time give background
            // threads and posted work 2 s to run while the lock is still held.
            for (int i = 0; i < 20; i++, Thread.sleep(100)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        waitChapter(read, 403, false);
        assertEquals(1, account.freeReads);
        assertTrue(account.bought.contains(403));
    }

    // J23: logged out, the reader shows the login tip once a day; a user with activeType "1" (no coins, no free reads)
    // is offered the membership on a VIP chapter, by a dialog and by the box on the page
    @Test
    public void j23LoginTipAndMembershipOffer() throws Exception {
        Activity read = reader("3", "301");
        waitFor(new Until() {
            boolean done() {
                return dialog(R.id.login_tip_title) != null;
            }
        });
        Dialog tip = dialog(R.id.login_tip_title);
        assertEquals("登录有礼", text(tip.getWindow().getDecorView(), R.id.login_tip_title));
        tip.findViewById(R.id.login_tv).performClick();
        assertEquals(LoginActivity.class.getName(), started(read));
        // Dialogs shown so far are counted, so only those of the second reader are checked.
        int shown = ShadowDialog.getShownDialogs().size();
        reader("3", "301");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertNull(d.findViewById(R.id.login_tip_title)); // 一天一次
        }

        login();
        // These spends use the ticket, the coins and the free reads on 104 and 105, which leaves
        // the kind of user the J23 comment describes.
        spend(true, "8");
        spend(true, "9");
        spend(false, "104");
        spend(false, "105");
        read = reader("1", "106");
        waitFor(new Until() {
            boolean done() {
                return dialog(R.id.btn_wx_pay) != null;
            }
        });
        dialog(R.id.btn_wx_pay).findViewById(R.id.btn_wx_pay).performClick();
        Intent pay = shadowOf(read).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), pay.getComponent().getClassName());
        // The action names the offer the pay page is opened for.
        assertEquals("1_yuan_wx_pay", pay.getAction());
        tapAt(read, 0.5f); // 阅读引导
        tapBox(read, R.id.btn_ali_pay); // 页面上的活动框
        assertEquals("1_yuan_ali_pay", shadowOf(read).getNextStartedActivity().getAction());
    }
}
