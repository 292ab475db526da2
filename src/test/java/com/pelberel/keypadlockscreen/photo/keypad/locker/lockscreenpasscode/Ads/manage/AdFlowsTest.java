/*
 * Robolectric tests for the ad manager's flows as screens call them: opening a screen through
 * startActivityWithAd, back-press ads and native ad slots, followed by the sequence counters the
 * flows rest on. Every ad load fails, so each flow's path is its failure chain, read back from log
 * lines of the form "showOnFailAd Fail AD: x  Load New Ad: y". install saves an AdConfig and
 * returns it, and tests change that object afterwards; the flows see those changes, so AdManager
 * reads the same object that was saved. setUp calls AdManager.refreshAdState before each new
 * screen is built.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.backpress.BackPressPreloadAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads.NativeAdHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads.NativeAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.preload.PreloadAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ad flows as the screens start them, with the stand-in SDKs (every load fails with no fill),
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {
    /**
     * A plain BaseActivity that plays the screen starting the flows; its shadow records what it
     * started.
     */
    private BaseActivity screen;

    @Before
    public void setUp() {
        AdManager.refreshAdState();
        screen = newScreen();
    }

    private static BaseActivity newScreen() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Installs a config as the splash does: an ad on every screen and back press, fail flags off. */
    private AdConfig install(String sequence) {
        AdConfig config = new AdConfig();
        config.setAdsSequence(sequence);
        // Priority 1 and AdsOnBack 1 put an ad on every screen open and every back press.
        // PreloadAds "0" makes the flows load their ads on demand.
        config.setAdsPriority(1);
        config.setAdsOnBack(1);
        config.setShowNative("1");
        config.setPreloadAds("0");
        config.setInterstitialId("google-interstitial");
        config.setFacebookInterstitialId("facebook-interstitial");
        config.setGoogleNativeId("google-native");
        AdManager.saveAdConfig(config, screen.getApplicationContext());
        return config;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hand-overs of a failure chain as its loaders log them, "failed>next". */
    private static List<String> handOvers(String tag) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith("showOnFailAd Fail AD: ")) {
                // The prefix "showOnFailAd Fail AD: " is 22 characters long, so a line such as
                // "showOnFailAd Fail AD: g  Load New Ad: f" becomes "g>f".
                found.add(item.msg.substring(22).replace("  Load New Ad: ", ">"));
            }
        }
        // Clearing the log means the next call sees only hand-overs logged after this one.
        ShadowLog.clear();
        return found;
    }

    /**
     * Opens a screen through startActivityWithAd: while the ad loads the dialog is up; once the
     * chain ends the screen is started exactly once (for a result, as its intent asks), also after
     * the watchdog's time, and the dialog is gone. Returns the chain's hand-overs.
     */
    private List<String> openWithAd() {
        // RESULT_EXTRA asks for a start for result, and the extra 7 becomes the request code
        // checked below.
        Intent target = new Intent(screen, BaseActivity.class)
                .putExtra(AdManager.RESULT_EXTRA, true).putExtra("onactivityresultcode", 7);
        AdManager.startActivityWithAd(screen, target);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing starts before the looper runs, because the screen opens only when the ad chain
        // ends.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        idle();
        assertEquals(7, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        // Thirty-one seconds runs past the watchdog's time, and no second start may follow the
        // first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return handOvers("LoadDialogAd");
    }

    @Test
    public void savedConfigIsTheOneTheFlowsRead() {
        AdConfig fromServer = install("g");
        // resetAdConfig changes the saved object itself, so AdsOnBack drops to 0 on fromServer.
        // The back press below then exits at once, and the screen opens with no dialog.
        AdConfigDefaults.resetAdConfig(screen);
        assertEquals(0, fromServer.getAdsOnBack());

        BackButtonAds.onBackPressed(screen);
        assertTrue(screen.isFinishing());
        AdManager.startActivityWithAd(screen, new Intent(screen, BaseActivity.class));
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialBeforeAScreenOpensItOnceTheChainEnds() {
        install("g,f");
        // Without the fail flag, g's failure hands over to null and the chain ends, despite f
        // being in the sequence.
        assertEquals(Arrays.asList("g>null"), openWithAd());
    }

    @Test
    public void failedNetworkHandsToTheNextPerTheFailFlags() {
        AdConfig config = install("g,f");
        // InterstitialFail "1" makes a failed network hand over to the next one in the sequence.
        config.setInterstitialFail("1");
        assertEquals(Arrays.asList("g>f"), openWithAd());

        // The sequence has moved on to f; with the recheck flag the chain goes round once more.
        config.setInterstitialFailRecheck("1");
        // The next open starts at f because the sequence counter moved on. With the recheck flag,
        // f hands back to g and g to f again before the chain ends.
        assertEquals(Arrays.asList("f>g", "g>f"), openWithAd());
    }

    @Test
    public void preloadModeFallsBackWhenNothingWasPreloaded() {
        AdConfig config = install("g,f");
        // Preload mode with nothing preloaded takes the same load-and-fail chain as on-demand
        // mode.
        config.setPreloadAds("1");
        config.setInterstitialFail("1");
        assertEquals(Arrays.asList("g>f"), openWithAd());
    }

    @Test
    public void backPressExitsAtOnceUntilDueThenAfterTheAdChain() {
        // AdsOnBack 2 makes the first back press exit at once and the second one show the ad. The
        // second press needs a new screen because the first screen is already finishing.
        install("g").setAdsOnBack(2);
        BackButtonAds.onBackPressed(screen);
        assertTrue(screen.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        BaseActivity second = newScreen();
        BackButtonAds.onBackPressed(second);
        assertFalse(second.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertTrue(second.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("g>null"), handOvers("AdFailBackButtonAd"));
    }

    @Test
    public void backPressWithoutAPreloadSettingLoadsItsAd() {
        // A null preload setting is taken as on-demand loading, and the back press still finishes
        // the screen once its chain ends.
        install("g").setPreloadAds(null);
        BackButtonAds.onBackPressed(screen);
        idle();
        assertTrue(screen.isFinishing());
    }

    /** A preloaded ad that fails to show (the Unity stand-in's show always does) ends as a closed one. */
    @Test
    public void preloadedAdThatFailsToShowStillMovesOn() {
        install("u").setPreloadAds("1");
        // unityReady marks a Unity ad as preloaded. After the failed show the flag must be cleared
        // and the screen opened.
        PreloadAds.unityReady = true;
        AdManager.startActivityWithAd(screen, new Intent(screen, BaseActivity.class));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        idle();
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        assertFalse(PreloadAds.unityReady);

        // The back-press flow keeps its own ready flag, separate from the screen-open flow's.
        BackPressPreloadAds.unityAdReady = true;
        BackButtonAds.onBackPressed(screen);
        assertFalse(screen.isFinishing());
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void preloadedBackPressAdFallsBackThenExits() {
        AdConfig config = install("g,f");
        config.setPreloadAds("1");
        config.setInterstitialFail("1");
        BackButtonAds.onBackPressed(screen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertTrue(screen.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("g>f"), handOvers("AdFailBackButtonAd"));
    }

    @Test
    public void nativeAdContainerHidesWhenOffAndKeepsOrHidesPerTheFailedLoad() {
        LinearLayout adsLayout = new LinearLayout(screen);
        // The native flows look up their container by R.id.adsLayout in the current content view.
        adsLayout.setId(R.id.adsLayout);
        screen.setContentView(adsLayout);

        // ShowNative "0" hides the container in both modes without loading anything.
        install("g,f").setShowNative("0");
        AdManager.showAdForOtherMode(screen, false, false);
        assertEquals(View.GONE, adsLayout.getVisibility());
        adsLayout.setVisibility(View.VISIBLE);
        AdManager.showAdForModeOne(screen, false, false);
        assertEquals(View.GONE, adsLayout.getVisibility());

        // Google fails with no next network: the container keeps its state.
        AdConfig config = install("g,f");
        adsLayout.setVisibility(View.VISIBLE);
        // The Google native load fails with no fail flag, so there is no next network and the
        // container stays VISIBLE.
        AdManager.showAdForOtherMode(screen, false, false);
        idle();
        assertEquals(View.VISIBLE, adsLayout.getVisibility());

        // With the fail flag, the next network has no native id: the container hides.
        config.setInterstitialFail("1");
        // NativeAdPosition goes back to 0 so the chain starts at g again. With the fail flag it
        // hands over to f, which has no native id set, and the container hides.
        AdManager.saveIntPref(screen, "NativeAdPosition", 0);
        AdManager.showAdForOtherMode(screen, false, false);
        idle();
        assertEquals(View.GONE, adsLayout.getVisibility());
    }

    @Test
    public void facebookNativeAdReplacesWhatItsSlotHeld() {
        LinearLayout slot = new LinearLayout(screen);
        slot.addView(new View(screen));
        NativeAd ad = new NativeAd(screen, "facebook-native");
        // Each of the three Facebook renderers must leave one child in the slot, so each one
        // replaces the view already there instead of adding next to it.
        NativeAdHelper.bindFacebookAd(ad, screen, slot, false, false, false);
        assertEquals(1, slot.getChildCount());
        NativeAds.renderFacebookNativeAd(ad, screen, slot, false, false, false);
        assertEquals(1, slot.getChildCount());
        com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads2.NativeAdHelper
                .renderFacebookAd(ad, screen, slot, false, false);
        assertEquals(1, slot.getChildCount());
    }

    @Test
    public void sequencesRotateOverTheCommaListEachOnItsOwnCounter() {
        // Entries are trimmed and lower-cased, so "G, f ,u" gives g, f and u, and the fourth pick
        // wraps back to g.
        AdConfig config = install("G, f ,u");
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            picked.add(AdManager.getInterstitialAdType(screen));
        }
        assertEquals(Arrays.asList("g", "f", "u", "g"), picked);
        // getAdSequence still gives "g" after four picks, so it does not read the counter that
        // getInterstitialAdType advances.
        assertEquals("g", AdManager.getAdSequence(screen));

        // getCurrentAdType advances a counter of its own starting at g; getAdType then gives the
        // same "f" it last returned.
        assertEquals("g", AdManager.getCurrentAdType(screen));
        assertEquals("f", AdManager.getCurrentAdType(screen));
        assertEquals("f", AdManager.getAdType(screen));

        // A one-entry list always gives its entry, and an empty sequence gives the empty string.
        config.setAdsSequence("a");
        assertEquals("a", AdManager.getInterstitialAdType(screen));
        config.setAdsSequence("");
        assertEquals("", AdManager.getInterstitialAdType(screen));
    }

    @Test
    public void adsPriorityCountsScreensBetweenAds() {
        // AdsPriority 2 lets the first open go through with no dialog and puts the ad on the
        // second one.
        install("g").setAdsPriority(2);
        AdManager.startActivityWithAd(screen, new Intent(screen, BaseActivity.class));
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("g>null"), openWithAd());
    }

    @Test
    public void offlineOpensAtOnceAndHidesNativeAds() {
        install("g");
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network isOnline is false; the screen then opens at once with no ad
        // dialog.
        assertFalse(AdManager.isOnline(screen));

        AdManager.startActivityWithAd(screen, new Intent(screen, BaseActivity.class));
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        assertNull(ShadowDialog.getLatestDialog());

        LinearLayout adsLayout = new LinearLayout(screen);
        // This overload takes the container directly, and offline it hides the container.
        AdManager.showAdForOtherMode(screen, false, false, adsLayout, true);
        assertEquals(View.GONE, adsLayout.getVisibility());
    }
}
