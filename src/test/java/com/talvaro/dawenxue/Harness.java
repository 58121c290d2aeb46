package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.bean.UserInfoEntity;
import com.talvaro.dawenxue.bean.base.AbsHashParams;
import com.talvaro.dawenxue.manager.UserInfoManager;
import com.talvaro.dawenxue.server.BookServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness, the base of the job tests: the book service stand-in, started once, with the app pointed at it;
 * activities started as the system would (and destroyed after each test, so the app's singleton tabs can be reused);
 * a bounded wait on the main looper; a logged-in user made through the service.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    private static BookServer server;
    private static int phones;
    private static final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /** the stand-in (smsCode, credit, accounts, cat), started on a free port on first use */
    public static synchronized BookServer server() {
        if (server == null) {
            try {
                server = new BookServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("dawenxue.api", server.url());
            BookApi.setInstanceUrl();
        }
        return server;
    }

    /** creates, starts and resumes the activity the intent names, as the system would */
    public static Activity start(Intent intent) throws ClassNotFoundException {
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
        server();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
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

    /** runs the main looper until done (up to 10 s) */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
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
        String phone = "139" + String.format("%08d", ++phones);
        server();
        Map<String, String> map = AbsHashParams.getMap();
        map.put("mob", phone);
        map.put("pType", "1");
        BookApi.getInstance().getVerifyCode(map).toBlocking().first();
        map.put("mobKey", server().smsCode(phone));
        map.put("pwd", "123456");
        UserInfoEntity user = BookApi.getInstance().register(map).toBlocking().first();
        UserInfoManager.getInstance().saveUserInfo(user);
        return server().accounts.get(user.getData().getUid());
    }

    @After
    public void destroyActivities() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).close();
        }
        controllers.clear();
    }
}
