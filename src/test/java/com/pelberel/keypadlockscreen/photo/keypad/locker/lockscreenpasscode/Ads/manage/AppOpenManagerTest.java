/*
 * Checks through Robolectric when the app-open ad is requested. A full HomeActivity foreground,
 * with a saved config that turns app-open ads on, triggers a load whose failure neither keeps the
 * ad marked as showing nor moves the user off the screen. A foreground while the "lockactivited"
 * pref is set, or with AppGetStartedActivity on top, triggers no load. Both tests share the static
 * AdManager.adConfig, so tearDown clears it and one test's saved config never reaches the next.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.AppGetStartedActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.HomeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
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
    /**
     * The Robolectric application; the second test casts it to MyApp, so the manifest's
     * application class must be MyApp.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A config as the splash saves it with app open ads on ("app_open" 1, one Google id), no retries. */
    private static AdConfig appOpenConfig() {
        // A new AdConfig on each call, so no test can change the values another test starts from.
        AdConfig config = new AdConfig();
        config.setAppOpen("1");
        config.setOpenAdId("local-google-app-open");
        config.setAppOpenAdsSequence("g");
        config.setAppOpenFail("0");
        return config;
    }

    @Before
    public void settleStartUp() {
        // Runs the main-looper work posted during application start-up first, so it cannot run in
        // the middle of a test's own steps and change the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // adConfig is static and outlives the test, so it is reset here; otherwise the next test
        // would start with this test's loading and showing flags.
        AdManager.adConfig = null;
    }

    @Test
    public void foregroundAsksForAnAdThatFailsAndTheUserStays() {
        // ProcessLifecycleOwner only sends the process start event once this initializer has run;
        // without it Home's start would never reach the ad manager and no load would be asked for.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class); // the manifest's; Robolectric installs none
        // Saved before Home is built, so the config is already in place when the foreground event
        // fires during setup().
        AdManager.saveAdConfig(appOpenConfig(), app);
        // Home asks for none of its permissions, so any screen it starts is the ad's.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // setup() runs create, start and resume; the first activity start is what moves the
        // process to the foreground.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the load request and its failure callback, both posted to the main looper, before
        // the flags are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdManager.adConfig.isLoadingDone()); // a load was asked for and failed
        assertFalse(AdManager.adConfig.isShowing());    // ... and does not hold back the next foreground's load
        assertFalse(home.get().isFinishing());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // Home is destroyed so the process drops back to the background.
        home.pause().stop().destroy(); // to the background again
        // ProcessLifecycleOwner sends its stop event after a short delay, so a full second of
        // looper time lets it fire inside this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void noAdWhileTheLockIsActiveNorOverTheSplash() {
        // Built directly and never registered for lifecycle events, so the test calls
        // onActivityStarted and onStart itself to act out a foreground with a chosen activity on
        // top.
        AppOpenManager manager = new AppOpenManager((MyApp) app);
        AdManager.saveAdConfig(appOpenConfig(), app);
        // First foreground: the lock is marked active, with Home on top.
        PrefsHelper.putBoolean(app, "lockactivited", true);
        // get() on an unbuilt controller returns the activity instance without running create; the
        // manager only needs it as the current activity.
        manager.onActivityStarted(Robolectric.buildActivity(HomeActivity.class).get());
        manager.onStart();
        // Second foreground: the lock flag is cleared, but the splash screen is on top.
        PrefsHelper.putBoolean(app, "lockactivited", false);
        manager.onActivityStarted(Robolectric.buildActivity(AppGetStartedActivity.class).get());
        manager.onStart();
        shadowOf(Looper.getMainLooper()).idle();
        // loadingDone stays false, which shows that neither of the two foregrounds asked for an
        // ad.
        assertFalse(AdManager.adConfig.isLoadingDone());
    }
}
