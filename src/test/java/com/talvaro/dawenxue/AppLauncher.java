/*
 * Drives the app from its launch intent to the screen that follows the splash, then records what
 * that screen shows. The test asks the package manager for the manifest's launch intent, starts it
 * through Harness, advances the main looper by two seconds, takes the next started activity, and
 * then pauses a further 1.5 seconds. It draws the top window's decor view into a bitmap, saves it
 * as a PNG, and walks the view tree for shown, non-empty TextViews. main runs the test through
 * JUnitCore, so the class can be launched as a program that exits with 0 or 1.
 */
package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric against the book service stand-in, from the manifest's launcher activity
 * past the splash, then writes a PNG of the top activity's window and prints its visible texts.
 * Run with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        System.out.println("Book service stand-in at " + Harness.server().url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Harness.start(launch);
        // Advances the main looper's clock by two seconds and runs the posts that fall due in that
        // span, so work the launcher activity delayed by up to two seconds has run before
        // Harness.next looks for the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity = Harness.next(activity);
        // The condition turns true only once 1500 ms of wall time have passed, so waitFor acts as
        // a plain 1.5 s pause; until is final so the anonymous Callable can read it.
        final long until = System.currentTimeMillis() + 1500;
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > until;
            }
        });
        System.out.println("Top activity: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, and createBitmap throws if either side is
        // zero, so the window must have been laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The png.out system property overrides the default target/app-screen.png; the path is
        // made absolute so the printed location is exact, and mkdirs creates missing parent
        // folders with its result ignored.
        File png = new File(System.getProperty("png.out", "target/app-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Wrote " + png);
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("Visible texts:" + texts);
    }

    /**
     * Depth-first walk that appends each shown, non-empty TextView as " [text]". A hidden or
     * not-shown view cuts off its whole subtree. TextView subclasses such as buttons count as
     * well, so a title above one button yields " [Title] [OK]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Entry point for exec: runs the test class, prints each failure's stack trace to stderr, and
     * maps the overall result to exit code 0 or 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println("AppLauncher finished, ok=" + result.wasSuccessful());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
