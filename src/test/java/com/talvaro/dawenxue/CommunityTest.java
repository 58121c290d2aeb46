package com.talvaro.dawenxue;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.ui.activity.BookCommentActivity;
import com.talvaro.dawenxue.ui.activity.BookDetailActivity;
import com.talvaro.dawenxue.ui.activity.CommentActivity;
import com.talvaro.dawenxue.ui.activity.FansListActivity;
import com.talvaro.dawenxue.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A book's comments (J26), posting (J27), replies (J28) and its fans (J29); a phone-sized screen shows the lists */
@Config(qualifiers = "h640dp")
public class CommunityTest extends Harness {

    static <T extends Activity> T open(Class<T> screen, String bookId) {
        Bundle extras = new Bundle();
        extras.putString("BookId", bookId);
        return start(screen, extras);
    }

    /** the list of the pager's page */
    static RecyclerView list(Activity a, int page) {
        // This relies on the pager's children being in page order and all being attached.
        return (RecyclerView) ((ViewGroup) ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(page)).findViewById(R.id.swipe_target);
    }

    /** scrolls to the row and waits until its view shows the text */
    static void until(final RecyclerView list, final int row, final int id, final String s) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The list is scrolled on every poll, because a row outside the visible area has
                // no view holder.
                list.scrollToPosition(row);
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(row);
                return h != null && text(h.itemView, id).equals(s);
            }
        });
    }

    static void send(Activity a, String s) {
        ((EditText) a.findViewById(R.id.editText)).setText(s);
        a.findViewById(R.id.tvSend).performClick();
    }

    /** waits until the book page's comments begin with the text; returns that comment's view */
    static View firstOnPage(Activity page, final String s) throws Exception {
        final ViewGroup shown = (ViewGroup) page.findViewById(R.id.commentLayout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getChildCount() > 0 && text(shown.getChildAt(0), R.id.tvComment).equals(s);
            }
        });
        return shown.getChildAt(0);
    }

    static void post(String bookId, String content) {
        Map<String, String> map = AbsHashParams.getMap();
        map.put("bid", bookId);
        map.put("content", content);
        // Blocking until the service answers keeps the posts in order and makes sure they exist
        // before any screen opens.
        BookApi.getInstance().addTopic(map).toBlocking().first();
    }

    // J26: the book page leads to the comments; 20 a page, more when pulled up, news when pulled down; the 3 tabs
    @Test
    public void j26Comments() throws Exception {
        login();
        // 21 comments make one page of 20 plus one more. Newest first, row 0 is 书评20, row 19 is
        // 书评1, and after loading more, row 20 is 书评0.
        for (int i = 0; i < 21; i++) {
            post("6", "书评" + i);
        }
        final BookDetailActivity page = open(BookDetailActivity.class, "6");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.findViewById(R.id.tvMoreComment).getVisibility() == View.VISIBLE;
            }
        });
        page.findViewById(R.id.tvMoreComment).performClick();
        BookCommentActivity comments = next(page);
        RecyclerView all = list(comments, 0);
        until(all, 19, R.id.tvComment, "书评1");
        assertEquals(20, all.getAdapter().getItemCount());
        // A negative pull is the pull up that loads the next page; the positive pull below is the
        // pull down that refreshes.
        pull(all, -300);
        until(all, 20, R.id.tvComment, "书评0");
        until(all, 0, R.id.tvComment, "书评20");
        post("6", "新书评");
        pull(all, 300);
        until(all, 0, R.id.tvComment, "新书评");

        comments = open(BookCommentActivity.class, "1");
        comments.findViewById(R.id.tvChoice).performClick();
        assertEquals(1, ((ViewPager) comments.findViewById(R.id.viewPager)).getCurrentItem());
        until(list(comments, 1), 0, R.id.tvComment, "开篇节奏很好，剑匣的设定有意思。");
        assertEquals(1, list(comments, 1).getAdapter().getItemCount());
        assertEquals("共1条书评", text(root(comments), R.id.tvCommentCount));
        comments.findViewById(R.id.tvAuthor).performClick();
        until(list(comments, 2), 0, R.id.tvNickName, "林青山");
        assertEquals(1, list(comments, 2).getAdapter().getItemCount());
    }

    // J27: logged out, sending leads to login; an empty comment is refused; a comment shows in the list and on the page
    @Test
    public void j27PostComment() throws Exception {
        BookDetailActivity page = open(BookDetailActivity.class, "2");
        BookPageTest.until(root(page), R.id.tvCommentCount, "");
        page.findViewById(R.id.ivComment).performClick();
        BookCommentActivity comments = next(page);
        send(comments, "好书");
        // While logged out, the first send opens login instead of posting.
        assertTrue(next(comments) instanceof LoginActivity);
        login();
        // A comment of whitespace only counts as empty.
        send(comments, "  ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        send(comments, "好书一本");
        until(list(comments, 0), 0, R.id.tvComment, "好书一本");
        firstOnPage(page, "好书一本");
    }

    // J28: from a comment on the book page to its replies (its emoticon shown as an image, \uFFFC, on both); a reply
    // shows in the list
    @Test
    public void j28Replies() throws Exception {
        BookServer.Account me = login();
        // The [em=5] markup must come out as a single U+FFFC in the shown text.
        post("5", "求更新[em=5]");
        BookDetailActivity page = open(BookDetailActivity.class, "5");
        firstOnPage(page, "求更新\uFFFC").findViewById(R.id.ivReplay).performClick();
        CommentActivity reply = next(page);
        assertEquals("求更新\uFFFC", text(root(reply), R.id.tvComment));
        send(reply, "同意");
        until((RecyclerView) reply.findViewById(R.id.recyclerView), 0, R.id.tvReplyComment, me.nickName + ":同意");
    }

    /** a new fan gives the prop to book 5 times times, through the service */
    static String reward(String prop, int times) {
        // Each call logs in its own account, so every reward comes from a different fan.
        BookServer.Account fan = login();
        server().credit(fan.uid, 5000);
        for (int i = 0; i < times; i++) {
            Map<String, String> map = AbsHashParams.getMap();
            map.put("bid", "5");
            map.put("num", "1");
            map.put("iType", prop);
            BookApi.getInstance().saveProp(map).toBlocking().first();
        }
        return fan.nickName;
    }

    // J29 (and J10's top fans): the ranking sums each fan's gifts, most first; the reward log lists each gift, newest first
    @Test
    public void j29Fans() throws Exception {
        // first gives prop 1 twice, second gives prop 3 once. The log below shows prop 3 at 1000
        // and first's total as 200 (2 × 100), so second ranks first.
        String first = reward("1", 2), second = reward("3", 1);
        BookDetailActivity page = open(BookDetailActivity.class, "5");
        BookPageTest.until(root(page), R.id.tvFansName1, second);
        page.findViewById(R.id.rewardMoneyLayout).performClick();
        FansListActivity fans = next(page);
        until(list(fans, 0), 0, R.id.tvNickName, second);
        until(list(fans, 0), 1, R.id.tvNickName, first);
        assertEquals("200", text(list(fans, 0).findViewHolderForAdapterPosition(1).itemView, R.id.tvRewardMoney));
        TabLayout.Tab log = ((TabLayout) fans.findViewById(R.id.tabLayout)).getTabAt(1);
        assertEquals("打赏记录", log.getText().toString());
        log.select();
        assertEquals(1, ((ViewPager) fans.findViewById(R.id.viewPager)).getCurrentItem());
        until(list(fans, 1), 0, R.id.tvRewardMoney, "1000");
        // Newest first, first's two gifts take rows 1 and 2 of the log.
        until(list(fans, 1), 2, R.id.tvNickName, first);
    }
}
