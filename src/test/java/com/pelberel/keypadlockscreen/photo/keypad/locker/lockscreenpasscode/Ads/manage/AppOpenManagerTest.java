package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.AppGetStartedActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.HomeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app-open ad MyApp sets up: asked for when the app comes to the foreground; the stand-in never fills. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> front;

    /** A config as the splash saves it with app open ads on ("app_open" 1, one Google id), no retries. */
    private static AdConfig appOpenConfig() {
        AdConfig config = new AdConfig();
        config.setBannerId("1");
        config.setOpenAdId("local-google-app-open");
        config.setLastError("g");
        config.setShownMode("0");
        return config;
    }

    /** The manifest's process-lifecycle provider, which Robolectric does not install by itself. */
    @Before
    public void setUp() {
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    /** The app goes to the background, so that the next test's first screen brings it to the foreground. */
    @After
    public void tearDown() {
        front.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdManager.adConfig = null;
    }

    @Test
    public void foregroundAsksForAnAdThatFailsAndTheUserStays() {
        AdManager.saveAdConfig(appOpenConfig(), app);
        front = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.adConfig.isLoadingDone()); // a load was asked for and failed
        assertFalse(AdManager.adConfig.isShowing());    // ... and does not hold back the next foreground's load
        assertFalse(front.get().isFinishing());
        assertNull(shadowOf(front.get()).getNextStartedActivity());
    }

    @Test
    public void noAdWhileTheLockIsActive() {
        PrefsHelper.putBoolean(app, "lockactivited", true);
        AdManager.saveAdConfig(appOpenConfig(), app);
        front = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.adConfig.isLoadingDone());
    }

    @Test
    public void noAdOverTheSplash() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        front = Robolectric.buildActivity(AppGetStartedActivity.class).create();
        AdManager.saveAdConfig(appOpenConfig(), app); // the splash dropped any earlier one
        front.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.adConfig.isLoadingDone());
    }
}
