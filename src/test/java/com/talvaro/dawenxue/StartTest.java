/*
 * Robolectric tests of the app's start: the launcher path through SplashActivity to MainActivity,
 * a later start by a logged-in user, the GuideActivity pages and the reading preference chosen
 * from the settings. Each test drives the UI, lets the main looper run timed work, then checks the
 * activity that next() reports, the stored preferences and, when logged in, the BookServer
 * account.
 */
package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talvaro.dawenxue.server.BookServer;
import com.talvaro.dawenxue.ui.activity.GuideActivity;
import com.talvaro.dawenxue.ui.activity.SettingActivity;
import com.talvaro.dawenxue.ui.activity.SplashActivity;
import com.talvaro.dawenxue.ui.fragment.HomePageFragment;
import com.talvaro.dawenxue.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends Harness {

    // J1: the launcher goes past the splash to MainActivity, whose store tab holds the service's channels
    @Test
    public void startsAtTheStoreWithTheServicesChannels() throws Exception {
        // The launch intent is taken from the package manager, so the manifest's launcher entry is
        // part of the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        assertTrue(splash instanceof SplashActivity);
        // One second of main-looper time lets the splash's timed step start MainActivity and
        // finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());

        final ViewPager pager = (ViewPager) HomePageFragment.newInstance().getView().findViewById(R.id.viewPager);
        // The test waits until the home pager has an adapter, then expects the service's three
        // channels.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null;
            }
        });
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem()); // 男生, the preference the first run keeps
    }

    // J1, later runs: a logged-in user goes straight to MainActivity and stays logged in
    @Test
    public void laterRunKeepsTheUser() throws Exception {
        // login() makes this a later run by a logged-in user; the stored uid is the same after the
        // splash.
        String uid = login().uid;
        Activity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next(splash) instanceof MainActivity);
        assertEquals(uid, SharedPreferencesUtil.getInstance().getString("uid"));
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("guide_activity"));
    }

    // J2: the intro pages (nothing in the tree starts GuideActivity): dots, skip on the first pages, start on the last
    @Test
    public void guidePages() throws Exception {
        GuideActivity guide = start(GuideActivity.class, null);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.splash_vp);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.guide_ll_point);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.splash_jump).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.splash_start).getVisibility());
        // Index 3 is the last of the four pages; skip and the dots are hidden there and start
        // leads on.
        pager.setCurrentItem(3);
        assertEquals(View.GONE, guide.findViewById(R.id.splash_jump).getVisibility());
        assertEquals(View.GONE, dots.getVisibility());
        guide.findViewById(R.id.splash_start).performClick();
        assertTrue(next(guide) instanceof MainActivity);
        assertTrue(guide.isFinishing());
    }

    // J3: the reading preference from the settings: saved locally when logged out, on the service too when logged in
    @Test
    public void setSexFromSettings() throws Exception {
        // Logged out, the choice is stored locally and the sex screen finishes right after the
        // tap, with no waiting.
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.set_sex_rl).performClick();
        Activity sex = next(settings);
        sex.findViewById(R.id.woman_ll).performClick();
        sex.findViewById(R.id.into_tv).performClick();
        assertEquals("female", SharedPreferencesUtil.getInstance().getString("preference"));
        assertTrue(sex.isFinishing());

        // After login the same flow also goes to the service, so the test waits for the screen to
        // finish before checking the account and the local value.
        final BookServer.Account acc = login();
        settings.findViewById(R.id.set_sex_rl).performClick();
        final Activity sex2 = next(settings);
        sex2.findViewById(R.id.man_ll).performClick();
        sex2.findViewById(R.id.into_tv).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sex2.isFinishing();
            }
        });
        assertEquals("male", acc.preference);
        assertEquals("male", SharedPreferencesUtil.getInstance().getString("preference"));
    }
}
