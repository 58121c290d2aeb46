package com.talvaro.dawenxue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.UserInfoManager;
import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.server.Catalogue;

import java.io.IOException;
import java.time.Duration;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness, the base of the job tests: the book service stand-in, started once, with the app pointed at it;
 * activities started as the system would (and destroyed after each test, the app's singleton tabs with them);
 * a bounded wait on the main looper; a logged-in user made through the service.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /**
     * One server per sandbox, kept across tests and replaced by pointAtTheStandIn when the test
     * class changes.
     */
    private static BookServer server;
    /**
     * The test class whose tests the current server's data belongs to.
     */
    private static Class<?> serverOwner;
    /**
     * Only ever grows, so every login registers a phone number the service has not seen before.
     */
    private static int phones;
    /**
     * Kept in start order, so destroyActivities can close the newest first.
     */
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * the stand-in (smsCode, credit, accounts, cat), started on a free port on first use; each Robolectric sandbox has
     * its own, so the JVM-wide service setting is pointed at this sandbox's one whenever another sandbox moved it
     */
    public static synchronized BookServer server() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port.
                server = new BookServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // The property is JVM-wide while the server is per sandbox, so it is rewritten whenever it
        // names another server; the property is set before BookApi is told to take up the address.
        if (!server.url().equals(System.getProperty("dawenxue.api"))) {
            System.setProperty("dawenxue.api", server.url());
            BookApi.setInstanceUrl();
        }
        return server;
    }

    /** n books of the class on the stand-in (ids 101 on, titles 同类1 on), for the lists of a book's kind; the caller takes them away */
    public static List<Integer> sameKind(int n, int cls) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            Catalogue.Book b = new Catalogue.Book();
            // Ids run 101 to 100 + n (n = 3 gives 101, 102, 103) and replace any catalogue book
            // with the same id.
            b.id = 100 + i;
            b.title = "同类" + i;
            b.author = "无名";
            b.cls = cls;
            b.updated = "2024-06-01 00:00:00";
            b.chapters = Arrays.asList("第一章");
            server().cat.books.put(b.id, b);
            ids.add(b.id);
        }
        return ids;
    }

    /** creates, starts and resumes the activity the intent names, as the system would */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is read from the intent's component, so the intent must be explicit; an
        // implicit one has no component and fails here with a NullPointerException.
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    public static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(cls, intent);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Points the app at this sandbox's server before the activity can make its first request.
        server();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Registered before setup, so an activity whose setup throws is still closed after the
        // test.
        controllers.add(controller);
        return controller.setup().get();
    }

    /** starts the activity that the given one started last */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return (T) start(intent);
    }

    /** the activity destroyed and made again from its saved state, as the system does while another app is in front */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        // Matched by identity, so only activities started through the harness can be recreated;
        // the controller then holds the new instance for later calls.
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get() == activity) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError("not started by the harness");
    }

    /** runs the main looper, its clock going on as time passes (frames, delayed tasks), until done (up to 10 s) */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The 10 s limit is wall-clock time; each pass also moves the looper clock by 10 ms and
        // sleeps 10 ms so network threads can answer. The condition is checked before the
        // deadline, so a last pass that succeeds still counts.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the book service stand-in");
            }
        }
    }

    /** registers a new account with the service and keeps it as the app's logged-in user, as the login screens do */
    public static BookServer.Account login() {
        // The first login gets 13900000001 and the second 13900000002; %08d keeps the number at 11
        // digits.
        String phone = "139" + String.format("%08d", ++phones);
        // One map serves both calls: the code request sends mob and pType, and register sends
        // those plus mobKey and pwd.
        Map<String, String> map = AbsHashParams.getMap();
        map.put("mob", phone);
        map.put("pType", "1");
        BookApi.getInstance().getVerifyCode(map).toBlocking().first();
        // The code is read from the service only after the request above asked for one for this
        // phone.
        map.put("mobKey", server().smsCode(phone));
        map.put("pwd", "123456");
        UserInfoEntity user = BookApi.getInstance().register(map).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
        // The service's own account record, so tests can set its balances directly.
        return server().accounts.get(user.getData().getUid());
    }

    /** the view tree of an activity, a dialog or a view */
    public static View root(Object o) {
        // Anything that is not a View or a Dialog is cast to Activity and throws
        // ClassCastException otherwise.
        return o instanceof View ? (View) o : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView()
                : ((Activity) o).getWindow().getDecorView();
    }

    /** the text of the TextView id under an activity, a dialog or a view */
    public static String text(Object o, int id) {
        return ((TextView) root(o).findViewById(id)).getText().toString();
    }

    /** the TextView under v that shows the text, or null */
    public static TextView find(View v, String text) {
        // Depth first, in child order; the whole text must match exactly.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** the list's row at the position, scrolled to and laid out */
    public static View row(final RecyclerView list, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Scrolls only while the row is missing; the next looper pass in waitFor lays it
                // out.
                if (list.findViewHolderForAdapterPosition(position) == null) {
                    list.scrollToPosition(position);
                }
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        // Not null here: waitFor only returned once this lookup found the row.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** waits until the latest toast shows the text */
    public static void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts; an earlier toast with the same text is ignored.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** a finger moving over v from (x0, y0) to (x1, y1) (a tap where both are one point), then the frames it caused */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Four events: down at the start, a move to the midpoint, a move to the end and up at the
        // end. A drag from (0, 0) to (0, 100) moves through y = 50 and y = 100.
        float[] xs = {x0, (x0 + x1) / 2, x1, x1};
        float[] ys = {y0, (y0 + y1) / 2, y1, y1};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Every event carries the same time t.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], ys[i], 0));
        }
        // 200 ms of looper time for the animations and frames the gesture started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * pulls the list's pull-to-load layout by dy, from the list's end up (dy < 0: load more) or from its top down
     * (refresh), once its last load has ended
     */
    public static void pull(final RecyclerView list, final float dy) throws Exception {
        // The list's direct parent must be a SwipeToLoadLayout, or this cast throws.
        final SwipeToLoadLayout layout = (SwipeToLoadLayout) list.getParent();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Overshoots on purpose; scrollBy stops at the list's end, or at its top for a
                // refresh.
                list.scrollBy(0, dy < 0 ? 100000 : -100000);
                // The pull happens only when no refresh or load is running and the list cannot
                // scroll any further that way.
                return !layout.isRefreshing() && !layout.isLoadingMore() && !list.canScrollVertically(dy < 0 ? 1 : -1);
            }
        });
        // Starts halfway down the layout, 10 px from its left edge.
        float y = layout.getHeight() / 2f;
        drag(layout, 10, y, 10, y + dy);
    }

    /** each test class starts from the stand-in's own data */
    @Before
    public void pointAtTheStandIn() {
        // Tests of one class share the server and the data they change; a new class gets a fresh
        // server.
        if (serverOwner != getClass() && server != null) {
            server.stop();
            server = null;
        }
        serverOwner = getClass();
        server();
    }

    /** FileProvider keeps the roots it worked out from the folders of the first test that used it; each test has its own */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // sCache is FileProvider's private static field; clearing it makes the roots be worked out
        // again from this test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void destroyActivities() {
        // Newest first, so an activity is destroyed before the one that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        controllers.clear();
    }
}
