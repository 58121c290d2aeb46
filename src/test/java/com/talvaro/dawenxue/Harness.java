package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvaro.dawenxue.api.BookApi;
import com.talvaro.dawenxue.server.BookServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Test harness: the book service stand-in, started once, with the app pointed at it; a bounded wait on the main looper. */
public final class Harness {
    private static BookServer server;

    private Harness() {
    }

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
        server();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** starts the activity that the given one started last */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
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
}
