package com.talvaro.dawenxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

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
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        assertTrue(splash instanceof SplashActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next(splash) instanceof MainActivity);
        assertTrue(splash.isFinishing());

        final ViewPager pager = (ViewPager) HomePageFragment.newInstance().getView().findViewById(R.id.viewPager);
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
        String uid = login().uid;
        Activity splash = start(SplashActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(next(splash) instanceof MainActivity);
        assertEquals(uid, SharedPreferencesUtil.getInstance().getString("uid"));
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("guide_activity"));
    }
}
