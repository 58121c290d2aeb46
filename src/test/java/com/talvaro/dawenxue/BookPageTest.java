/*
 * Exercises the book detail screen against the book service reached through Harness, mostly by
 * tapping views and waiting on their texts. page opens BookDetailActivity with a BookId extra and
 * waits until the chapter line has any text, which each test treats as the sign that the book and
 * its catalog have arrived. consume taps a trigger and then searches the open consume dialog's
 * child fragments for the wanted tab's view, and until waits on a single view's text. Several
 * tests log in and then check both the screen and the account or catalogue fields held by
 * server(), so they share that object's state. j10SameBooksRefresh drops the ids it got from
 * sameKind in a finally block.
 */
package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.bean.SameBook;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.server.Catalogue;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.CatalogActivity;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.fragment.MonthTicketFragment;
import com.talvaro.dawenxue.ui.fragment.RecommendTicketFragment;
import com.talvaro.dawenxue.ui.fragment.RewardAuthorFragment;
import com.talvaro.dawenxue.ui.fragment.StarRatingFragment;
import com.talvaro.dawenxue.ui.fragment.UserConsumeDialogFragment;
import com.talvaro.dawenxue.ui.view.RechargeView;
import com.talvaro.dawenxue.view.tagview.TagListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book page (J10), supporting the author from it (J30-J33) and sharing the book (J34) */
public class BookPageTest extends Harness {

    /** the book page of the book, once the service's book and catalog are shown */
    static BookDetailActivity page(String bookId) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("BookId", bookId);
        final BookDetailActivity page = start(BookDetailActivity.class, extras);
        // An empty string makes until accept any non-empty text, so page returns as soon as the
        // chapter line is filled, whatever it says.
        until(root(page), R.id.tvBookChapter, "");
        return page;
    }

    /** waits until the view shows the text (or, with "", any text) */
    static void until(final View root, final int id, final String s) throws Exception {
        // Each call reads text(root, id) afresh. When s is empty the condition is true once the
        // text is non-empty; otherwise it needs an exact match. For example, s "0" keeps waiting
        // while a balance still reads "1000".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String t = text(root, id);
                return s.isEmpty() ? t.length() > 0 : t.equals(s);
            }
        });
    }

    /** taps the view on the page (none: 0), then returns the tab of the open consume dialog */
    static View consume(final BookDetailActivity page, int tap, final Class<?> tab) throws Exception {
        // 0 means no tap. Callers pass it when the dialog is already open again, such as after the
        // recharge view closes or after returning from login.
        if (tap != 0) {
            page.findViewById(tap).performClick();
        }
        // A one-element array lets the anonymous Callable store the view it finds; the value
        // carries over from one call to the next.
        final View[] v = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment d : page.getSupportFragmentManager().getFragments()) {
                    // Only the child fragments of a UserConsumeDialogFragment are scanned; for any
                    // other fragment the empty list leaves the inner loop with nothing to do.
                    for (Fragment f : d instanceof UserConsumeDialogFragment ? d.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                        // The last matching fragment wins. A matching fragment whose view is not
                        // yet created sets the slot back to null, which keeps the wait going.
                        v[0] = tab.isInstance(f) ? f.getView() : v[0];
                    }
                }
                // The wait ends only when a matching tab has a view, so consume never returns
                // null.
                return v[0] != null;
            }
        });
        return v[0];
    }

    // J10: info, tags, the latest chapter, same-author books, the catalog, read, then continue reading
    @Test
    public void j10BookPage() throws Exception {
        BookDetailActivity page = page("1");
        View root = root(page);
        assertEquals("星河剑主", text(root, R.id.tvBookName));
        assertEquals("作者：林青山", text(root, R.id.tvBookAuthor));
        assertEquals(3, ((TagListView) root.findViewById(R.id.tag_list_view)).getTagViews().size());
        assertEquals("第六章 问剑", text(root, R.id.tvLastUpdateTitle));
        assertEquals("开始阅读", text(root, R.id.tvReaderState));
        assertEquals("第一章 剑匣", text(root, R.id.tvBookChapter));
        GridView same = (GridView) root.findViewById(R.id.gridView);
        assertEquals("荒古战神", text(same.getChildAt(0), R.id.tvBookTitle));

        page.findViewById(R.id.tvBookCatalog).performClick();
        // next returns the activity the page started, which must be the catalog screen, and its
        // list must hold six rows.
        Activity catalog = next(page);
        assertTrue(catalog instanceof CatalogActivity);
        assertEquals(6, ((RecyclerView) catalog.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        page.findViewById(R.id.llReaderState).performClick();
        // getNextStartedActivity removes the recorded intent without starting it, so the page
        // stays on top for the taps that follow.
        Intent read = shadowOf(page).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());

        page.findViewById(R.id.tvLastUpdateTitle).performClick();
        read = shadowOf(page).getNextStartedActivity();
        Catalogue.Book book = server().cat.books.get(1);
        // The latest-update tap must carry the chapter id that book.cid(6) gives for the
        // catalogue's book 1; "" + turns it into a string for the comparison.
        assertEquals("" + book.cid(6), ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getCid());
        // A fresh page for the same book must now show the continue-reading state and the sixth
        // chapter, which were stored by the previous taps.
        root = root(page("1"));
        assertEquals("继续阅读", text(root, R.id.tvReaderState));
        assertEquals("第六章 问剑", text(root, R.id.tvBookChapter));
    }

    // J10: seven books of the same kind, three at a time: the refresh shows the seventh alone, then the first three
    @Test
    public void j10SameBooksRefresh() throws Exception {
        // sameKind is asked for seven ids of class 31. The finally block removes those ids from
        // the catalogue even if an assertion fails, so later tests see the usual books.
        List<Integer> sameKind = sameKind(7, 31); // 凤唳九天的类
        try {
            BookDetailActivity page = page("4");
            final GridView same = (GridView) page.findViewById(R.id.gridView);
            // The expected first title after the initial load and after each of three refreshes.
            // Seven books at three a page give pages that start at 1, 4 and 7, and the page after
            // 7 wraps back to 1; only the third step (i == 2) holds a single book.
            String[] firsts = {"同类1", "同类4", "同类7", "同类1"};
            for (int i = 0; i < firsts.length; i++) {
                if (i > 0) {
                    page.findViewById(R.id.ivRefresh).performClick();
                }
                final String first = firsts[i];
                waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        // Waiting on the first title rather than on the count alone, because the
                        // previous page would also pass a count of three.
                        return same.getAdapter().getCount() > 0 && first.equals(((SameBook) same.getAdapter().getItem(0)).getBooktitle());
                    }
                });
                assertEquals(i == 2 ? 1 : 3, same.getAdapter().getCount());
            }
        } finally {
            server().cat.books.keySet().removeAll(sameKind);
        }
    }

    // J30: too few paid coins lead to recharge, whose closing brings the dialog back; with coins the gift is given
    // and the page shows the fan
    @Test
    public void j30RewardAuthor() throws Exception {
        BookServer.Account me = login();
        BookDetailActivity page = page("3");
        View reward = consume(page, R.id.tvReward, RewardAuthorFragment.class);
        // With no paid coins the button offers recharge. Tapping it puts a RechargeView inside the
        // page, which find locates by type.
        until(reward, R.id.btnRewardAuthor, "余额不足，去充值");
        reward.findViewById(R.id.btnRewardAuthor).performClick();
        // Runs the posted work so the recharge view is in the hierarchy before find searches for
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getMainLooper()).idle();
        View recharge = find(root(page), RechargeView.class);
        // The account is credited with 1000 coins before recharge closes, so the reopened dialog's
        // balance should read 1000.
        server().credit(me.uid, 1000);
        recharge.findViewById(R.id.ivClose).performClick();
        reward = consume(page, 0, RewardAuthorFragment.class);
        until(reward, R.id.tvMoney, "1000");
        assertEquals("香槟", text(reward.findViewById(R.id.propItemLayout2), R.id.tvPropName));
        reward.findViewById(R.id.btnRewardAuthor).performClick();
        toast("打赏成功");
        // The gift spends all 1000 coins: the user becomes the page's first fan at 1000, the
        // dialog balance falls to 0, and the account's paid field is 0.
        until(root(page), R.id.tvFansName1, me.nickName);
        assertEquals("1000落尘币", text(root(page), R.id.tvFansMoney1));
        until(reward, R.id.tvMoney, "0");
        assertEquals(0, me.paid);
    }

    // J31: more tickets than the user holds are refused; two are voted and the page counts them
    @Test
    public void j31MonthTickets() throws Exception {
        BookServer.Account me = login();
        BookDetailActivity page = page("4");
        View month = consume(page, R.id.tvTicket, MonthTicketFragment.class);
        // The user holds two month tickets, so choosing itemLayout4 asks for more than that and is
        // refused with a toast.
        until(month, R.id.tvTicket, "2");
        month.findViewById(R.id.itemLayout4).performClick();
        month.findViewById(R.id.btnTicket).performClick();
        assertEquals("月票不足", ShadowToast.getTextOfLatestToast());
        month.findViewById(R.id.itemLayout2).performClick();
        month.findViewById(R.id.btnTicket).performClick();
        toast("投票成功");
        // The expected count is read from book 4 after the vote, so it already includes the two
        // tickets.
        until(root(page), R.id.tvTicketCount, server().cat.books.get(4).tickets + "月票");
        until(month, R.id.tvTicket, "0");
        assertEquals(0, me.tickets);
    }

    // J32: two of the five recommendation tickets (the preset) are given; the page counts them
    @Test
    public void j32RecommendTickets() throws Exception {
        BookServer.Account me = login();
        BookDetailActivity page = page("4");
        View recommend = consume(page, R.id.tvRecommend, RecommendTicketFragment.class);
        until(recommend, R.id.tvTicket, "5");
        // No option is chosen, so the preset two of the five tickets are given, which leaves
        // three.
        recommend.findViewById(R.id.btnTicket).performClick();
        toast("推荐成功");
        until(root(page), R.id.tvRecommendCount, server().cat.books.get(4).recomm + "推荐票");
        until(recommend, R.id.tvTicket, "3");
        assertEquals(3, me.recomms);
    }

    // J33: 4 stars with the rating ticket, then again for 100 coins after the warning, then too few coins
    @Test
    public void j33Rating() throws Exception {
        BookServer.Account me = login();
        BookDetailActivity page = page("2");
        View star = consume(page, R.id.ratingBarLayout, StarRatingFragment.class);
        until(star, R.id.tvRatingCount, "1");
        View bar = star.findViewById(R.id.starRatingBar);
        long t = SystemClock.uptimeMillis();
        // A DOWN touch at 70% of the bar's width selects four stars, which is shown as the tip;
        // the account later holds 8 for book 2, twice the star count.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.7f, 1, 0));
        assertEquals("非常好看", text(star, R.id.tvStarTips));
        star.findViewById(R.id.btnRating).performClick();
        toast("评分成功");
        assertEquals(8, (int) me.scores.get(2));
        until(root(page), R.id.tvRating, server().cat.books.get(2).scores + "人评分");
        until(star, R.id.tvRatingCount, "0");
        // With the rating ticket used up, the first repeat passes the confirm dialog and succeeds
        // on coins, and the second finds too few. Resetting ShadowToast each round means the
        // latest toast comes from that round.
        for (String result : new String[]{"评分成功", "书币不足，请先充值"}) {
            ShadowToast.reset();
            star.findViewById(R.id.btnRating).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
            toast(result);
        }
        // Both coin balances, gift and paid, must end at zero.
        assertEquals(0, me.gift + me.paid);
    }

    // J30-J33 logged out: each tab's button leads to login; back logged in, the dialog shows the user's balance
    @Test
    public void loggedOutConsumeLeadsToLogin() throws Exception {
        BookDetailActivity page = page("5");
        View reward = consume(page, R.id.tvReward, RewardAuthorFragment.class);
        until(reward, R.id.btnRewardAuthor, "登录后打赏"); // the service's data reached the four tabs
        // Buttons and tabs are paired by index; the month and recommend tabs each use btnTicket
        // inside their own view.
        int[] buttons = {R.id.btnRewardAuthor, R.id.btnTicket, R.id.btnTicket, R.id.btnRating};
        Class<?>[] tabs = {RewardAuthorFragment.class, MonthTicketFragment.class, RecommendTicketFragment.class, StarRatingFragment.class};
        Intent login = null;
        for (int i = 0; i < 4; i++) {
            consume(page, 0, tabs[i]).findViewById(buttons[i]).performClick();
            // Each tap must start LoginActivity. Popping the intent empties the queue for the next
            // tab's check, and the last intent is kept for the result below.
            login = shadowOf(page).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }
        login();
        // After logging in, the page receives RESULT_OK for the last login intent; the reward tab
        // must then show the logged-in balance without being reopened.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        until(reward, R.id.btnRewardAuthor, "余额不足，去充值");
    }

    // J34: the share sheet hands the book on to the tapped platform, which reports back
    @Test
    public void j34Share() throws Exception {
        BookDetailActivity page = page("1");
        page.findViewById(R.id.ivMore).performClick();
        // The share sheet is a PopupWindow, and the application shadow keeps the one shown most
        // recently.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        View wechat = null;
        // Every touchable in the sheet is cast to TextView, and the one reading 微信 is kept. If
        // none matches, wechat stays null and the click below throws.
        for (View v : sheet.getContentView().getTouchables()) {
            wechat = "微信".equals(((TextView) v).getText().toString()) ? v : wechat;
        }
        wechat.performClick();
        // The tap closes the sheet before any toast appears; the platform's report then arrives as
        // the 已分享 toast.
        assertFalse(sheet.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        toast("已分享");
    }

    /**
     * Depth-first search for the first view of class c. A matching descendant replaces v, which
     * ends the loop; non-matching children leave v unchanged. Returns null when nothing in the
     * subtree matches; from the page root with c = RechargeView, the walk goes child by child
     * until one subtree returns the recharge view.
     */
    static View find(View v, Class<?> c) {
        for (int i = 0; !c.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), c);
            v = f != null ? f : v;
        }
        return c.isInstance(v) ? v : null;
    }
}
