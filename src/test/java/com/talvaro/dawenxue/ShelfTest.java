/*
 * Robolectric tests of the bookcase: its shelf and history lists, the long-press sheet, sorting,
 * the book page's add and remove button and the batch screen, each checked against the local
 * CollectionsManager lists and the BookServer account's shelf map. Helpers turn the UI into
 * strings: list finds a page's RecyclerView among the bookcase fragment's children, item lays that
 * view out so a position has a holder, and titles joins every row into one line, writing "+" for
 * the row whose title view is hidden. openBookcase brings MainActivity to the shelf page and waits
 * for its data; sheetItem and popupItem tap an entry and then drain the main looper, so the next
 * assertion sees the result.
 */
package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvaro.dawenxue.bean.DialogBookOperateBean;
import com.talvaro.dawenxue.bean.RecommendBook;
import com.talvaro.dawenxue.manager.CollectionsManager;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.ManageBookShelfActivity;
import com.talvaro.dawenxue.ui.activity.ReadActivity;
import com.talvaro.dawenxue.ui.fragment.BookCaseFragment;
import com.talvaro.dawenxue.ui.fragment.BookShelfFragment;
import com.talvaro.dawenxue.ui.fragment.HomePageFragment;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;
import com.talvaro.dawenxue.view.TitleLayout;
import com.talvaro.dawenxue.view.readview.BaseReadView;
import com.talvaro.dawenxue.view.shareview.SharePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShelfTest extends Harness {

    /**
     * Key of the shelf list in CollectionsManager; the history is kept under "read_record_list".
     */
    private static final String SHELF = "book_shelf_list";

    /** the shelf (0) or history (1) list of the bookcase tab */
    private static RecyclerView list(int tab) {
        // The pages are taken from the child fragments of the fragment that
        // BookCaseFragment.newInstance() returns.
        List<Fragment> fs = BookCaseFragment.newInstance().getChildFragmentManager().getFragments();
        for (int i = 0; fs != null && i < fs.size(); i++) {
            // Comparing the instanceof result with (tab == 0) picks the first BookShelfFragment
            // for tab 0 and the first child that is not one for tab 1; a child without a view yet
            // is skipped.
            if (fs.get(i) instanceof BookShelfFragment == (tab == 0) && fs.get(i).getView() != null) {
                return (RecyclerView) fs.get(i).getView().findViewById(R.id.swipe_target);
            }
        }
        // Null while the page has not been created, which the wait in openBookcase checks through
        // list(1).
        return null;
    }

    /** MainActivity on the bookcase tab, shelf page, once the shelf has the service's answer */
    private static MainActivity openBookcase() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_bookcase_tv).performClick();
        pager().setCurrentItem(0); // the shelf page
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The history page must exist and the shelf must hold more than the lone "+" row,
                // that is at least one book, before a test reads them.
                return list(1) != null && list(0).getAdapter().getItemCount() > 1;
            }
        });
        return main;
    }

    private static ViewPager pager() {
        return (ViewPager) BookCaseFragment.newInstance().getView().findViewById(R.id.viewPager);
    }

    private static String titles(RecyclerView rv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = item(rv, i).findViewById(R.id.book_name_tv);
            // A row whose title view is not visible is written as "+", so a shelf with one book
            // reads like "荒古战神 +".
            sb.append(v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() : "+").append(' ');
        }
        // trim drops the space after the last entry.
        return sb.toString().trim();
    }

    private static View item(RecyclerView rv, int i) {
        // Pending main-thread work, such as adapter updates, runs first so the holder shows the
        // latest data.
        shadowOf(Looper.getMainLooper()).idle();
        rv.requestLayout();
        // An exact 1080 by 5000 pixel measure and layout makes the RecyclerView create holders for
        // its rows; a position with no holder makes the itemView access below throw a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Builds a shelf entry for a catalog book id with the service's title and update time and no
     * reading progress.
     */
    private static RecommendBook book(int id) {
        RecommendBook b = new RecommendBook();
        b.setId(String.valueOf(id));
        b.setBooktitle(server().cat.books.get(id).title);
        b.setLastUpdate(server().cat.books.get(id).updated);
        return b;
    }

    // J12: the shelf merges the local shelf, the service's shelf and its hot books; sorts; opens a book; + leads to the store
    @Test
    public void j12Bookshelf() throws Exception {
        // Book 3 is on the account's shelf before the app opens, and book 6 is only on the local
        // shelf.
        BookServer.Account acc = login();
        acc.shelf.put(3, 0);
        RecommendBook local = book(6);
        // A reading time of now plus chapter 2 of 3 give book 6 the read tag checked below.
        local.setRecentReadingTime(String.valueOf(System.currentTimeMillis()));
        local.setCurrentChapter("2"); // 读到了三章中的第二章
        local.setTotalChapter("3");
        CollectionsManager.getInstance().add(local, SHELF);

        MainActivity main = openBookcase();
        RecyclerView rv = list(0);
        // The service's three hot books come first, then book 6 with its recent reading time, then
        // book 3, then the "+" row.
        assertEquals("星河剑主 凤唳九天 都市至尊医仙 时光里的你 荒古战神 +", titles(rv));
        // Chapter 2 of 3 is 2 / 3 = 66.67% with two decimals.
        assertEquals("已读66.67%", text(item(rv, 3), R.id.read_tag_tv));
        // Book 6, which was only local, is now on the service shelf too.
        assertEquals("[3, 6]", acc.shelf.keySet().toString());

        // 排序切换：最近更新
        BookCaseFragment.newInstance().getView().findViewById(R.id.action_model_iv).performClick();
        // Entry 0 of the sort menu; the stored rankingType becomes 1.
        popupItem(0);
        // Sorted by update time, book 3 (荒古战神) now comes before book 6, while the hot books keep
        // the front.
        assertEquals("星河剑主 凤唳九天 都市至尊医仙 荒古战神 时光里的你 +", titles(rv));
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("rankingType", 0));

        // Position 3 is now book 3, so the reader is started with book 3 as the RecommendBooksBean
        // extra.
        item(rv, 3).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("3", ((RecommendBook) read.getSerializableExtra("RecommendBooksBean")).getId());
        // 推荐书打开后进书架
        item(rv, 0).performClick();
        assertEquals("1", ((RecommendBook) shadowOf(main).getNextStartedActivity().getSerializableExtra("RecommendBooksBean")).getId());
        // Opening hot book 1 stores it on the shelf with isRecommend "0", so its row's recommend
        // badge is hidden.
        assertEquals("0", CollectionsManager.getInstance().isCollected("1", SHELF).getIsRecommend());
        assertEquals(View.GONE, item(rv, 0).findViewById(R.id.recommend_iv).getVisibility());

        // Position 5 is the "+" row; tapping it hides the bookcase fragment and shows the home
        // fragment once the looper has run the change.
        item(rv, 5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(HomePageFragment.newInstance().isHidden());
        assertTrue(BookCaseFragment.newInstance().isHidden());
    }

    private static void popupItem(int i) {
        // The sort menu is the application's latest PopupWindow; row i of its list is clicked with
        // position and id i and no view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) popup.getContentView().findViewById(R.id.popup_window_list_view);
        lv.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // J11: the book page adds the book to the shelf and removes it, on the service too when logged in
    @Test
    public void j11AddAndRemove() throws Exception {
        final BookServer.Account acc = login();
        Bundle extras = new Bundle();
        extras.putString("BookId", "5");
        final BookDetailActivity detail = start(BookDetailActivity.class, extras);
        final TextView add = (TextView) detail.findViewById(R.id.tvAddBookCase);
        // The test waits until the button shows the collect label before the first tap.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getString(R.string.text_reader_collect).contentEquals(add.getText());
            }
        });
        add.performClick();
        // The add reaches the account's shelf map after the tap returns, so the test waits for
        // book 5 there before checking the local shelf and the button's delete label.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return acc.shelf.containsKey(5);
            }
        });
        assertEquals("5", CollectionsManager.getInstance().isCollected("5", SHELF).getId());
        assertEquals(detail.getString(R.string.text_reader_delete), add.getText().toString());
        // A second tap on the same button removes the book from the service shelf and, as the last
        // assertion shows, from the local shelf.
        add.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !acc.shelf.containsKey(5);
            }
        });
        assertNull(CollectionsManager.getInstance().isCollected("5", SHELF));
    }

    // J15: a book read in the reader appears in the history, reopens from there and can be deleted
    @Test
    public void j15History() throws Exception {
        // Logged out, with book 3 only on the local shelf; the history starts empty, so its list
        // shows only the "+" row.
        CollectionsManager.getInstance().add(book(3), SHELF);
        MainActivity main = openBookcase();
        assertEquals("+", titles(list(1)));
        RecyclerView shelf = list(0);
        // Position 3 follows the three hot books, so this opens book 3.
        item(shelf, 3).performClick();
        // getNextStartedActivity only records the intent, so the reader is built from it here and
        // taken through its start-up by setup.
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final FrameLayout page = (FrameLayout) reader.get().findViewById(R.id.flReadWidget);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances the main looper by 100 ms so the reader's timed work can run
                // until the page view reports isPrepared.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return ((BaseReadView) page.getChildAt(0)).isPrepared;
            }
        });
        // The reader is closed through back press and the rest of its lifecycle, and the looper
        // drained, before the history page is read.
        reader.get().onBackPressed();
        reader.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        pager().setCurrentItem(1);
        RecyclerView history = list(1);
        assertEquals("荒古战神 +", titles(history));
        assertEquals("1", CollectionsManager.getInstance().isCollected("3", "read_record_list").getCurrentChapter());
        waitFor(new Callable<Boolean>() { // 书架上的进度也更新了
            @Override
            public Boolean call() {
                // The shelf row of book 3 is checked by waiting, until its tag starts with the
                // read prefix.
                return ((TextView) item(list(0), 3).findViewById(R.id.read_tag_tv)).getText().toString().startsWith("已读");
            }
        });
        item(history, 0).performClick();
        assertEquals("3", ((RecommendBook) shadowOf(main).getNextStartedActivity().getSerializableExtra("RecommendBooksBean")).getId());

        // On the history list, sheet entry 1 deletes at once, with no confirm dialog as the shelf
        // deletes have; the history then shows only "+".
        item(history, 0).performLongClick();
        sheetItem(main, 1);
        assertEquals("+", titles(history));
        assertNull(CollectionsManager.getInstance().isCollected("3", "read_record_list"));
    }

    // J13: the long-press sheet: pin / unpin, comments, share, the four consume dialogs, delete with its confirm
    @Test
    public void j13BookSheet() throws Exception {
        final BookServer.Account acc = login();
        acc.shelf.put(3, 0);
        MainActivity main = openBookcase();
        RecyclerView rv = list(0);
        // The same start as j12 without the local book: three hot books, book 3, then "+".
        assertEquals("星河剑主 凤唳九天 都市至尊医仙 荒古战神 +", titles(rv));

        item(rv, 0).performLongClick(); // 置顶推荐书：进书架，排在推荐书后
        sheetItem(main, 0);
        // Pinned hot book 1 moves behind the other two hot books and stays before book 3.
        assertEquals("凤唳九天 都市至尊医仙 星河剑主 荒古战神 +", titles(rv));
        assertTrue(CollectionsManager.getInstance().isCollected("1", SHELF).isTop());
        // Position 2 now holds book 1, whose sheet offers the unpin label first; entry 0 then
        // unpins it.
        item(rv, 2).performLongClick();
        GridView grid = (GridView) main.getWindow().getDecorView().findViewById(R.id.book_operate_gv);
        assertEquals(main.getString(R.string.book_cancle_zd), ((DialogBookOperateBean) grid.getAdapter().getItem(0)).getName());
        sheetItem(main, 0);
        assertFalse(CollectionsManager.getInstance().isCollected("1", SHELF).isTop());

        // Sheet entries used on book 3: 2 opens the comments, 3 shares, 4 to 7 open the consume
        // dialogs.
        item(rv, 3).performLongClick();
        sheetItem(main, 2);
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(BookCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("3", comments.getStringExtra("BookId"));
        // Share is tapped without a new long press, so the sheet's grid is still in the window
        // after the comments entry.
        sheetItem(main, 3);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow);
        for (int i = 0; i < 4; i++) {
            item(rv, 3).performLongClick();
            // Entry 4 + i opens the consume dialog on page i, for example entry 6 shows page 2;
            // the one-second idle lets the dialog fragment be added before it is found by its
            // empty tag.
            sheetItem(main, 4 + i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            DialogFragment consume = (DialogFragment) BookCaseFragment.newInstance().getChildFragmentManager().findFragmentByTag("");
            assertEquals(i, ((ViewPager) consume.getView().findViewById(R.id.viewPager)).getCurrentItem());
            assertEquals("3", consume.getArguments().getString("BookId"));
            consume.dismiss();
        }

        item(rv, 1).performLongClick(); // 删除推荐书：只在本地记下
        sheetItem(main, 1);
        // A delete first shows a dialog; its tvConfirm button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        item(rv, 2).performLongClick(); // 删除书架上的书：服务端也删
        sheetItem(main, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Only the shelf book's delete reaches the service, so the wait is on book 3 leaving the
        // account; the hot book deleted before it is gone from the list as well.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !acc.shelf.containsKey(3);
            }
        });
        assertEquals("凤唳九天 星河剑主 +", titles(rv));
        assertNull(CollectionsManager.getInstance().isCollected("3", SHELF));
    }

    // J13: after a recommended book was opened (it joins the shelf in its place), deleting a later recommended book
    // removes that one, also from the recommended books the shelf is sorted from again
    @Test
    public void j13DeleteRecommendedAfterOpeningOne() throws Exception {
        login();
        MainActivity main = openBookcase();
        RecyclerView rv = list(0);
        // Logged in with an empty service shelf, only the three hot books and "+" show.
        assertEquals("星河剑主 凤唳九天 都市至尊医仙 +", titles(rv));
        // Opening hot book 1 puts it on the shelf in its place; the delete that follows takes
        // position 2, 都市至尊医仙.
        item(rv, 0).performClick();
        item(rv, 2).performLongClick();
        sheetItem(main, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("星河剑主 凤唳九天 +", titles(rv));
        // Re-sorting by update time rebuilds the list with the hot books; the deleted one stays
        // gone and 凤唳九天 moves before 星河剑主.
        BookCaseFragment.newInstance().getView().findViewById(R.id.action_model_iv).performClick();
        popupItem(0);
        assertEquals("凤唳九天 星河剑主 +", titles(rv));
    }

    // J14: batch delete from the shelf, on the service too, with the result back to the bookcase
    @Test
    public void j14BatchDelete() throws Exception {
        final BookServer.Account acc = login();
        acc.shelf.put(3, 0);
        acc.shelf.put(6, 0);
        MainActivity main = openBookcase();
        final RecyclerView rv = list(0);
        // Service books 3 and 6 join the three hot books ahead of the "+" row.
        assertEquals("星河剑主 凤唳九天 都市至尊医仙 时光里的你 荒古战神 +", titles(rv));
        BookCaseFragment.newInstance().getView().findViewById(R.id.action_model_iv).performClick();
        popupItem(1);
        // Sort menu entry 1 starts the batch screen for a result; the recorded intent is started
        // here to bring that screen up.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity manage = start(intent);
        RecyclerView grid = (RecyclerView) manage.findViewById(R.id.book_shelf_cover_rv);
        // The batch grid lists the same five books, without the "+" row.
        assertEquals("星河剑主 凤唳九天 都市至尊医仙 时光里的你 荒古战神", titles(grid));
        // Positions 0 and 4 select hot book 1 and book 3, which the title counts as two.
        item(grid, 0).performClick();
        item(grid, 4).performClick();
        assertEquals("已选2本", ((TitleLayout) manage.findViewById(R.id.title_layout)).getTitleTv().getText().toString());
        manage.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        // Book 3 leaving the account shows the service delete ran; the screen finishes and only
        // book 6 stays on the service.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !acc.shelf.containsKey(3);
            }
        });
        assertTrue(manage.isFinishing());
        assertEquals("[6]", acc.shelf.keySet().toString());
        // The result is passed to MainActivity by hand, as the batch screen was started apart from
        // it; the bookcase then drops both deleted books.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "凤唳九天 都市至尊医仙 时光里的你 +".equals(titles(rv));
            }
        });
    }

    // J14/J15 rules, logged out: batch delete of the history touches neither the shelf nor the service; the reader's
    // progress update does not put a book on the shelf
    @Test
    public void historyBatchDeleteLoggedOut() throws Exception {
        CollectionsManager cm = CollectionsManager.getInstance();
        cm.add(book(3), SHELF);
        cm.add(book(3), "read_record_list");
        cm.add(book(6), "read_record_list");
        // update does not add book 2 to the shelf when it is not on it.
        cm.update(book(2), SHELF);
        assertNull(cm.isCollected("2", SHELF));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageBookShelfActivity.class);
        intent.putExtra("bookcase", "1");
        intent.putExtra("modelType", 2);
        // The history list is handed to the batch screen as the bookShelfBooks extra.
        intent.putExtra("bookShelfBooks", (Serializable) cm.getCollectionList("read_record_list"));
        Activity manage = start(intent);
        // Both history entries are gone after the delete, so this title-bar tap is what marks
        // them.
        manage.findViewById(R.id.right_layout_btn).performClick();
        manage.findViewById(R.id.delete_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(manage.isFinishing());
        // The screen ends with RESULT_OK, the history is empty and book 3 is still on the shelf,
        // so a history delete leaves the shelf alone.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
        assertTrue(cm.getCollectionList("read_record_list").isEmpty());
        assertEquals("3", cm.isCollected("3", SHELF).getId());
    }

    /** taps an action of the long-press sheet */
    private static void sheetItem(Activity activity, int i) {
        // The sheet's grid is looked up in the activity's own window, and entry i is clicked with
        // position and id i.
        GridView grid = (GridView) activity.getWindow().getDecorView().findViewById(R.id.book_operate_gv);
        grid.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
