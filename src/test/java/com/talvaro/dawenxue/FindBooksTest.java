/*
 * Covers the book-finding screens against the book service held by server(): the store tab's web
 * pages and their JavaScript bridge, search, tag lists, categories with filters, rankings, module
 * lists and help pages. Most tests start MainActivity or a detail screen, tap through with
 * performClick, and wait on conditions built from rows, find or text before checking list rows and
 * the intents popped with getNextStartedActivity. addBooks and j9 change the shared catalogue, and
 * restoreCatalogue runs after each test to drop books with ids above 100 and modules without a
 * moduleId. page reads a pager page's view through its FragmentPagerAdapter, and click taps the
 * first list row that shows a text.
 */
package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talvaro.dawenxue.server.Catalogue;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.BookLabelListActivity;
import com.talvaro.dawenxue.ui.activity.ClassifyListActivity;
import com.talvaro.dawenxue.ui.activity.LoginActivity;
import com.talvaro.dawenxue.ui.activity.RankListActivity;
import com.talvaro.dawenxue.ui.activity.RecommondBookActivity;
import com.talvaro.dawenxue.ui.activity.SearchActivity;
import com.talvaro.dawenxue.ui.activity.SearchResultActivity;
import com.talvaro.dawenxue.ui.activity.WebH5Activity;
import com.talvaro.dawenxue.ui.fragment.BaseWebViewFragment;
import com.talvaro.dawenxue.ui.fragment.ClassifyFragment;
import com.talvaro.dawenxue.ui.fragment.HomePageFragment;
import com.talvaro.dawenxue.utils.ReadSharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of finding books: store tab, search, tags, categories, rankings, modules, help pages. */
public class FindBooksTest extends Harness {

    // J4: the service's channels as tabs of web pages, and the page bridge opening each screen with its extras
    @Test
    public void j4StoreTab() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // The view is read at once, so HomePageFragment.newInstance() must return the fragment
        // MainActivity already shows; a new fragment would have no view.
        final ViewPager pager = (ViewPager) HomePageFragment.newInstance().getView().findViewById(R.id.viewPager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is checked first because page() would throw while it is still null.
                return pager.getAdapter() != null && page(pager, 0) != null;
            }
        });
        // After the 女生 tab is selected, the wait below expects the third channel page to have a
        // view.
        find(main.findViewById(R.id.tabLayout), "女生").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page(pager, 2) != null;
            }
        });
        for (int i = 0; i < 3; i++) {
            // Channel i loads web/nav/i from the service, so the three pages show nav/0, nav/1 and
            // nav/2.
            assertEquals(server().url() + "web/nav/" + i, shadowOf((WebView) page(pager, i).findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        // The object registered under the name android on the third page's WebView; calling its
        // methods directly stands in for the page's script.
        BaseWebViewFragment.JavaScriptInterface bridge = (BaseWebViewFragment.JavaScriptInterface)
                shadowOf((WebView) page(pager, 2).findViewById(R.id.web_view)).getJavascriptInterface("android");
        String link = server().url() + "web/nav/2";
        // Each row holds the argument passed to open, the simple class name of the screen it must
        // start, and then key=value fragments that must appear in the extras. For example, the
        // read row expects ReadActivity with BookId=2 and BookCid=201.
        String[][] opens = {{"{path:'/book/search'}", "SearchActivity"},
                {"{path:'/book/detail',bookId:'2'}", "BookDetailActivity", "BookId=2"},
                {"{path:'/read/book',bid:'2',cid:'201'}", "ReadActivity", "BookId=2", "BookCid=201"},
                {"{path:'/category/detail',title:'玄幻',channelId:1,type:1,level1Data:'[{id:11,title:\"东方玄幻\"}]'}",
                        "ClassifyListActivity", "classifyTitle=玄幻", "channelId=1", "type=1"},
                {"{path:'/index/more',title:'畅销精选',mids:'1'}", "RecommondBookActivity", "title=畅销精选", "mids=1"},
                {"{path:'/book/rank'}", "RankListActivity"},
                {"{path:'/webview',URLString:'" + link + "',navTitle:'女生',showNavigationBar:true}", "WebH5Activity",
                        "url=" + link, "navTitle=女生", "showNavigationBar=true"}};
        for (String[] open : opens) {
            bridge.open(open[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.talvaro.dawenxue.ui.activity." + open[1], intent.getComponent().getClassName());
            for (int i = 2; i < open.length; i++) {
                // Matching substrings of the Bundle's string form checks the pairs without knowing
                // each extra's type; the message names the pair that is missing.
                assertTrue(open[i], String.valueOf(intent.getExtras()).contains(open[i]));
            }
            // The intent is then started, so each screen can be checked for what it does with its
            // extras: the class list shows its title and two rows, and the web screen loads the
            // given link.
            Activity screen = start(intent);
            if (screen instanceof ClassifyListActivity) {
                assertEquals("玄幻", text(screen, R.id.tv_title));
                assertEquals(2, ((RecyclerView) screen.findViewById(R.id.classify_recycler_view)).getAdapter().getItemCount());
            } else if (screen instanceof WebH5Activity) {
                assertEquals(link, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
            }
        }
        bridge.success("{\"payAmount\":\"0.5\"}"); // 网页报支付成功，金额带小数
        bridge.open("{path:'/category/detail',title:'玄幻',channelId:1,type:1}"); // no sub-classes: no row of them
        assertEquals("玄幻", text(start(shadowOf(main).getNextStartedActivity()), R.id.tv_title));
        // The category path switches the main screen's tab in place instead of starting an
        // activity: the class fragment is shown and the home fragment is hidden.
        bridge.open("{path:'/category'}");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ClassifyFragment.newInstance().isHidden();
            }
        });
        assertTrue(HomePageFragment.newInstance().isHidden());
    }

    // J5: hot words and recommended books; an empty keyword refused; a keyword's results in three tabs, the next
    // page when the list is pulled up past its end; a result opening the book page; the history kept and cleared
    @Test
    public void j5Search() throws Exception {
        addBooks("夏木集", 42, 2); // 21 titles with 夏木, beside 夏木's own 时光里的你
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_search).performClick();
        SearchActivity search = next(main);
        // Waits until the search screen's list holds four rows; only then is the hot word 剑道
        // looked up.
        waitFor(rows((RecyclerView) search.findViewById(R.id.recycler_view), 4));
        assertNotNull(find(search.findViewById(R.id.hot_list_view), "剑道"));
        EditText edit = (EditText) search.findViewById(R.id.edit_search);
        // Enter on an empty field shows the hint as a toast and starts nothing.
        enter(edit);
        assertEquals(search.getString(R.string.text_search_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        edit.setText("夏木");
        enter(edit);
        // A keyword finishes the search screen and opens the results screen.
        assertTrue(search.isFinishing());
        SearchResultActivity result = next(search);
        ViewPager pager = (ViewPager) result.findViewById(R.id.viewPager);
        RecyclerView all = (RecyclerView) page(pager, 0).findViewById(R.id.swipe_target);
        RecyclerView names = (RecyclerView) page(pager, 1).findViewById(R.id.swipe_target);
        RecyclerView author = (RecyclerView) page(pager, 2).findViewById(R.id.swipe_target);
        // Twenty-two books match 夏木: the 21 added titles and the author's own book. The all tab
        // and the title tab (21 titles) each show a first page of 20, and the author tab shows
        // just that one book.
        waitFor(rows(all, 20));
        waitFor(rows(names, 20));
        waitFor(rows(author, 1));
        assertEquals(1, author.getAdapter().getItemCount());
        assertEquals("完结", text(row(author, 0), R.id.book_state));
        // In these tests a negative pull loads the next page, which brings the all tab from 20 to
        // 22.
        pull(all, -300);
        waitFor(rows(all, 22));
        row(author, 0).performClick();
        // The author tab's only row opens book 6.
        assertEquals("6", shadowOf(result).getNextStartedActivity().getStringExtra("BookId"));
        // Advances the main looper by a second before the saved search history is read from
        // preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("夏木", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));
        edit = (EditText) result.findViewById(R.id.edit_search);
        edit.setText("林青山"); // 两本书的作者，书名里没有
        enter(edit);
        // No title contains the name, so the title tab empties and shows its none layout.
        waitFor(rows(names, 0));
        assertEquals(View.VISIBLE, page(pager, 1).findViewById(R.id.none_layout).getVisibility());
        result.findViewById(R.id.btn_clear).performClick();
        SearchActivity again = next(result);
        assertNotNull(find(again.findViewById(R.id.last_list_view), "夏木"));
        again.findViewById(R.id.btn_delete).performClick();
        // Deleting the history has to go through the confirm dialog; afterwards the history block
        // is gone and the stored list is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.last_layout).getVisibility());
        assertEquals("", ReadSharedPreferencesUtil.getInstance().getString("last_search_list"));
    }

    // J6: a tag of the book page lists its books, the next page when pulled up; a book opens its page
    @Test
    public void j6TagBookList() throws Exception {
        addBooks("青春集", 42, 2); // tagged 青春, like 时光里的你
        Bundle extras = new Bundle();
        extras.putString("BookId", "6");
        final BookDetailActivity detail = start(BookDetailActivity.class, extras);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return find(detail.findViewById(R.id.tag_list_view), "青春") != null;
            }
        });
        find(detail.findViewById(R.id.tag_list_view), "青春").performClick();
        BookLabelListActivity label = next(detail);
        assertEquals("青春", text(label, R.id.searchTitle));
        RecyclerView list = (RecyclerView) label.findViewById(R.id.swipe_target);
        // Twenty-two books carry the tag, the 21 added and 时光里的你, so 20 show first and 22 after
        // the pull.
        waitFor(rows(list, 20));
        pull(list, -300);
        waitFor(rows(list, 22));
        row(list, 0).performClick();
        assertEquals("6", shadowOf(label).getNextStartedActivity().getStringExtra("BookId"));
    }

    // J7: the class grids from the service; a class opens its list in three orders, narrowed by the filter rows, the
    // next page when pulled up; a book opens its page
    @Test
    public void j7Categories() throws Exception {
        addBooks("玄幻集", 11, 1); // 东方玄幻, newer than the catalogue's books
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_classify_tv).performClick();
        // As on the store tab, newInstance must return the fragment that is already shown, because
        // its view is read at once.
        View classify = ClassifyFragment.newInstance().getView();
        RecyclerView man = (RecyclerView) classify.findViewById(R.id.man_recycler_view);
        // The male channel's grid holds two classes; its first row opens 玄幻.
        waitFor(rows(man, 2));
        assertNotNull(find(classify.findViewById(R.id.woman_recycler_view), "现代言情"));
        row(man, 0).performClick();
        ClassifyListActivity list = next(main);
        assertEquals("玄幻", text(list, R.id.tv_title));
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        RecyclerView[] tabs = new RecyclerView[3];
        // Each of the three order tabs is its own pager page, and each first shows a page of 20
        // books.
        for (int i = 0; i < 3; i++) {
            tabs[i] = (RecyclerView) page(pager, i).findViewById(R.id.swipe_target);
            waitFor(rows(tabs[i], 20));
        }
        assertEquals("玄幻集1", text(row(tabs[0], 0), R.id.tv_book_title)); // latest
        assertEquals("星河剑主", text(row(tabs[1], 0), R.id.tv_book_title)); // most read
        assertEquals("星河剑主", text(row(tabs[2], 0), R.id.tv_book_title)); // most recommended
        pull(tabs[1], -300);
        waitFor(rows(tabs[1], 23)); // 星河剑主, 荒古战神 and the 21
        list.findViewById(R.id.btn_classify).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.classify_select).getVisibility());
        // Choosing the 东方玄幻 sub-class narrows every tab; the wait ends once 荒古战神 is no longer in
        // the recommended tab's second row.
        click((RecyclerView) list.findViewById(R.id.classify_recycler_view), "东方玄幻");
        final RecyclerView recommended = tabs[2];
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return find(row(recommended, 1), "荒古战神") == null; // 异世大陆
            }
        });
        pull(recommended, -300);
        // Within 东方玄幻 the tab holds 星河剑主 and the 21 added books: 20 before the pull and 22 after
        // it.
        waitFor(rows(recommended, 22));
        // Each added book has 1000 words, so the over-a-million-words filter leaves 星河剑主 alone in
        // all three tabs.
        click((RecyclerView) list.findViewById(R.id.text_count_recycler_view), "100万字以上");
        for (RecyclerView tab : tabs) {
            waitFor(rows(tab, 1));
            assertEquals("星河剑主", text(row(tab, 0), R.id.tv_book_title));
        }
        row(tabs[1], 0).performClick();
        assertEquals("1", shadowOf(list).getNextStartedActivity().getStringExtra("BookId"));
        // The finished filter on top of it leaves no book, because the added books are ongoing and
        // 星河剑主 is 连载. The empty layout sits in the list's grandparent.
        click((RecyclerView) list.findViewById(R.id.state_recycler_view), list.getString(R.string.text_reader_finish));
        waitFor(rows(tabs[0], 0));
        assertEquals(View.VISIBLE, ((View) tabs[0].getParent().getParent()).findViewById(R.id.empty_layout).getVisibility());
    }

    // J8: the ranking categories on the left, the ranked books on the right; a book opens its page
    @Test
    public void j8Rankings() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.btn_ranking).performClick();
        RankListActivity rank = next(main);
        final RecyclerView books = (RecyclerView) rank.findViewById(R.id.recyclerView);
        // The default ranking holds six books, with 星河剑主 first.
        waitFor(rows(books, 6));
        assertEquals("星河剑主", text(row(books, 0), R.id.rankinglist_right_book_title_tv)); // most read
        assertEquals("连载", text(row(books, 0), R.id.rankinglist_right_book_tv2));
        // The 月票榜 category reorders the list; the wait ends when 凤唳九天 heads it, and that row opens
        // book 4.
        find(rank.findViewById(R.id.rvCategory), "月票榜").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return find(row(books, 0), "凤唳九天") != null;
            }
        });
        // The tap goes to the inner rl_all layout, not to the row view itself.
        row(books, 0).findViewById(R.id.rl_all).performClick();
        assertEquals("4", shadowOf(rank).getNextStartedActivity().getStringExtra("BookId"));
    }

    // J9: a special item of the categories opens its module's books (RecommondBookActivity), one with a link its page
    @Test
    public void j9MoreRecommended() throws Exception {
        // Appends a module that has a link and no moduleId to the shared catalogue data, so the
        // special list grows to four with it last; restoreCatalogue drops it because it lacks
        // moduleId.
        JsonObject item = new JsonObject();
        item.addProperty("title", "活动");
        item.addProperty("linkUrl", server().url() + "web/nav/0");
        server().cat.data.getAsJsonArray("modules").add(item);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_classify_tv).performClick();
        RecyclerView special = (RecyclerView) ClassifyFragment.newInstance().getView().findViewById(R.id.recommend_recycler_view);
        waitFor(rows(special, 4));
        // The linked item opens the web screen on its URL rather than a book list.
        row(special, 3).performClick();
        WebH5Activity web = next(main);
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals(server().url() + "web/nav/0", shadowOf(view).getLastLoadedUrl());
        // the page's bridge opens its books, and a page of another site in the browser; once the view has gone on
        // to a page of another site, that page has no use of the bridge
        WebH5Activity.JavaScriptInterface bridge = (WebH5Activity.JavaScriptInterface) shadowOf(view).getJavascriptInterface("android");
        bridge.open("{path:'/book/detail',bookId:'4'}");
        assertEquals("4", shadowOf(web).getNextStartedActivity().getStringExtra("BookId"));
        // A link to another site is handed to an ACTION_VIEW intent instead of this web screen.
        bridge.open("{path:'/webview',URLString:'http://other.example/'}");
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        // The client's hooks are called by hand to put the view on the other site; the null intent
        // that follows shows the bridge then starts nothing.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/");
        shadowOf(view).getWebViewClient().onPageStarted(view, "http://other.example/", null);
        bridge.open("{path:'/book/detail',bookId:'4'}");
        assertNull(shadowOf(web).getNextStartedActivity());
        // The first special item opens RecommondBookActivity, whose list holds three books with
        // 凤唳九天 second.
        row(special, 0).performClick();
        RecommondBookActivity more = next(main);
        assertEquals("畅销精选", text(more, R.id.title_tv));
        RecyclerView books = (RecyclerView) more.findViewById(R.id.recyclerView);
        waitFor(rows(books, 3));
        assertEquals("凤唳九天", text(row(books, 1), R.id.tv_book_title));
        row(books, 1).findViewById(R.id.rl_all).performClick();
        assertEquals("4", shadowOf(more).getNextStartedActivity().getStringExtra("BookId"));
    }

    // J52: the agreement (login page), the help centre (my tab) and the month ticket help (book page) open in
    // WebH5Activity with the URL and title they are given
    @Test
    public void j52HelpAndAgreement() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.user_agreement_ll).performClick();
        WebH5Activity web = next(login);
        assertEquals("http://agreement.example/h5/UserAgreement.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(login.getString(R.string.text_luochen_agreement), text(web, R.id.title_tv));
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_person_tv).performClick();
        main.findViewById(R.id.help_center_rl).performClick();
        web = next(main);
        assertEquals("http://client.app.example/h5/Help.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(main.getString(R.string.text_help_center), text(web, R.id.title_tv));
        login(); // the ticket page then shows the user's tickets once the service has answered
        Bundle extras = new Bundle();
        extras.putString("BookId", "1");
        BookDetailActivity detail = start(BookDetailActivity.class, extras);
        detail.findViewById(R.id.tvTicket).performClick();
        // Runs the posted work so the consume dialog's fragment is in the manager before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = detail.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is taken as the consume dialog, and page 1 of its pager
        // as the month ticket tab.
        final View tickets = page((ViewPager) ((DialogFragment) shown.get(shown.size() - 1)).getDialog().findViewById(R.id.viewPager), 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The button showing the month ticket label is the sign that the logged-in data
                // has arrived.
                return text(tickets, R.id.btnTicket).equals(tickets.getContext().getString(R.string.text_month_ticket));
            }
        });
        tickets.findViewById(R.id.tvHelp).performClick();
        web = next(detail);
        // The help link is built from the service URL, under web/help/Ticket.
        assertEquals(server().url() + "web/help/Ticket", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** 21 books of the class, title1..title21, tagged 青春, ongoing, newer than the catalogue's; removed after the test */
    private static void addBooks(String title, int cls, int channel) {
        // Ids 101 to 121 lie above 100, the range restoreCatalogue removes. put is keyed by id, so
        // a second call in the same test replaces the same 21 entries instead of adding more.
        for (int i = 1; i <= 21; i++) {
            Catalogue.Book b = new Catalogue.Book();
            b.id = 100 + i;
            b.title = title + i;
            b.author = "无名";
            b.tags = "青春";
            b.cls = cls;
            b.channel = channel;
            // 1000 words each keeps these books out of j7's over-a-million-words filter.
            b.words = 1000;
            b.updated = "2024-06-01 00:00:00";
            b.chapters = Arrays.asList("第一章");
            server().cat.books.put(b.id, b);
        }
    }

    /**
     * Runs after every test, even a failing one, and undoes addBooks (ids above 100) and j9's
     * extra module (no moduleId). Removing through the iterators drops entries during the walk
     * without a ConcurrentModificationException.
     */
    @After
    public void restoreCatalogue() {
        for (Iterator<Integer> it = server().cat.books.keySet().iterator(); it.hasNext(); ) {
            if (it.next() > 100) {
                it.remove();
            }
        }
        for (Iterator<?> it = server().cat.data.getAsJsonArray("modules").iterator(); it.hasNext(); ) {
            if (!((JsonObject) it.next()).has("moduleId")) {
                it.remove();
            }
        }
    }

    /**
     * The waits on page(...) != null rely on getItem returning the pager's own fragment; the
     * result is null until that fragment has created its view.
     */
    private static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** true once the list holds n rows */
    private static Callable<Boolean> rows(final RecyclerView list, final int n) {
        // Counts must match exactly, so rows(list, 20) stays false at 22 and also proves no extra
        // page has loaded; rows(list, 0) waits for an emptied list. The adapter must already be
        // set, or call throws.
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == n;
            }
        };
    }

    /** taps the row that shows the text */
    private static void click(RecyclerView list, String text) throws Exception {
        // Scans rows in adapter order and taps the first whose view contains the text; if no row
        // shows it, the test fails with an AssertionError naming the text.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (find(row(list, i), text) != null) {
                row(list, i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void enter(EditText edit) {
        // Sends only the key-down event of Enter, which is enough here for the search screens to
        // act on the field.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

}
