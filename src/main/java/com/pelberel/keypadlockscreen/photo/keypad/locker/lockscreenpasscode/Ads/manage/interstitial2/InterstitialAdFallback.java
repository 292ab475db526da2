/*
 * Loads and shows a replacement interstitial from Google, Facebook, AppLovin or Unity after the ad
 * for a format has failed, then opens the next screen. showOnFailAd asks AdManager.getNextAdName
 * which format to try, stores the activity and intent in static fields, and dispatches to one of
 * the load methods. Each loader clears nextScreenOpened, replaces the single
 * AdManager.countDownTimer with a 30-second timeout and starts the request. Its callbacks cancel
 * the timer on load, and on close or error they open the next screen or hand the format to
 * InterstitialAdLoader.showOnFailAd. The Unity path also shares the unityAdRequested flag and the
 * static unityShowListener.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2;

import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.cancelTimer;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.getApplovinAdId;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.adConfig;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.getFacebookAdId;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.getNextAdName;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.getGoogleAdId;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.isFallbackEnabled;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.dismissLoadingDialog;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.log;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.showDebugMessage;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.nextScreenOpened;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.openNextScreen;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.showLoadingDialog;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.countDownTimer;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.unityAdRequested;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.fallback.InterstitialAdLoader;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

public class InterstitialAdFallback {

    /**
     * These are static because unityShowListener is a static field and has no other way to reach
     * the current screen. showOnFailAd overwrites both fields on every call.
     */
    public static Activity activity;
    public static Intent intent;

    /**
     * name is the format name handed to GoogleInterstitialLoadCallback, which passes it on if this
     * load fails as well. A null or blank adId skips the ad: the dialog is hidden and the next
     * screen opens at once, and the timer is never touched.
     */
    public static void loadGoogleAd(final Activity activity, final Intent intent, String adId, String name) {
        if (adId == null || adId.trim().length() <= 0) {
            log("LoadDialogAd", "loadFacebook: no ad id found");
            dismissLoadingDialog();
            openNextScreen(activity, intent);
        } else {
            // Cleared for this attempt so the timeout and the load callback know no screen change
            // has happened yet. The callback shows the ad only while this flag stays false.
            nextScreenOpened = false;
            // Only one timer lives in AdManager.countDownTimer. The old one is cancelled first so it cannot
            // fire onFinish for a screen that has already changed.
            cancelTimer();
            // Opens the next screen if no ad is shown within 30 seconds
            countDownTimer = new CountDownTimer(30000L, 1000) {
                @Override
                public void onTick(long l) {
                    // l is the time left in milliseconds, so a tick at 29000 ms logs 29.
                    log("LoadDialogAd", "loadApplovin onTick: " + l / 1000);
                }

                @Override
                public void onFinish() {
                    // Timeout path. nextScreenOpened is set after opening, so any load that
                    // completes later skips its show call.
                    dismissLoadingDialog();
                    cancelTimer();
                    if (!nextScreenOpened) {
                        openNextScreen(activity, intent);
                        nextScreenOpened = true;
                    }
                }
            };
            countDownTimer.start();
            log("LoadDialogAd", "loadGoogleOnGoogleFail:>>>>>> ");
            // From here GoogleInterstitialLoadCallback owns the timer, the dialog and navigation
            // for this attempt.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adId, new AdRequest.Builder().build(), new GoogleInterstitialLoadCallback(activity, intent, name));
        }
    }

    /**
     * Uses the same id check and 30-second timeout as loadGoogleAd, with an AppLovin MAX
     * interstitial. The ad object is kept in a final local so the listener can show and destroy
     * it.
     */
    public static void loadApplovinAd(final Activity activity, final Intent intent, String adUnitId, String name) {
        if (adUnitId == null || adUnitId.trim().length() <= 0) {
            log("LoadDialogAd", "loadFacebook: no ad id found");
            dismissLoadingDialog();
            openNextScreen(activity, intent);
        } else {
            nextScreenOpened = false;
            cancelTimer();
            // Opens the next screen if no ad is shown within 30 seconds
            countDownTimer = new CountDownTimer(30000L, 1000) {
                @Override
                public void onTick(long l) {
                    log("LoadDialogAd", "loadApplovin onTick: " + l / 1000);
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                    cancelTimer();
                    if (!nextScreenOpened) {
                        openNextScreen(activity, intent);
                        nextScreenOpened = true;
                    }
                }
            };
            countDownTimer.start();
            log("LoadDialogAd", "loadAppLovinOnGoogleFail:>>>>>> ");
            final MaxInterstitialAd adAppLovinInterstitial = new MaxInterstitialAd(adUnitId, activity);
            adAppLovinInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.d("LoadDialogAd", "onAdLoaded Apploin: ");
                    cancelTimer();
                    dismissLoadingDialog();
                    // An ad that loads after the timeout has already opened the next screen is not
                    // shown.
                    if (!nextScreenOpened)
                        adAppLovinInterstitial.showAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    log("LoadDialogAd", "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    log("LoadDialogAd", "onAdHidden Apploin: ");
                    // The ad is destroyed on close before navigation and is not used again.
                    adAppLovinInterstitial.destroy();
                    openNextScreen(activity, intent);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    log("LoadDialogAd", "onAdClicked Apploin: ");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    log("LoadDialogAd", "onAdLoadFailed Apploin: " + error.getMessage());
                    // With fallback enabled, this path does not touch the timer or the dialog. The
                    // next loader in the chain receives the same format name.
                    if (isFallbackEnabled())
                        InterstitialAdLoader.showOnFailAd(activity, intent, name);
                    else {
                        dismissLoadingDialog();
                        cancelTimer();
                        openNextScreen(activity, intent);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A failure to display ends the chain here: no other network is tried.
                    log("LoadDialogAd", "onAdDisplayFailed Apploin: " + error.getMessage());
                    dismissLoadingDialog();
                    cancelTimer();
                    openNextScreen(activity, intent);
                }
            });
            adAppLovinInterstitial.loadAd();
        }

    }

    /**
     * Uses the same id check and timeout pattern, with a Facebook Audience Network interstitial.
     * The listener is attached through the load config that is built when loadAd is called.
     */
    public static void loadFacebookAd(final Activity activity, final Intent intent, String adId, String name) {
        if (adId == null || adId.trim().length() <= 0) {
            log("LoadDialogAd", "loadFacebook: no ad id found");
            dismissLoadingDialog();
            openNextScreen(activity, intent);
        } else {
            nextScreenOpened = false;
            cancelTimer();
            // Opens the next screen if no ad is shown within 30 seconds
            countDownTimer = new CountDownTimer(30000L, 1000) {
                @Override
                public void onTick(long l) {
                    log("LoadDialogAd", "loadApplovin onTick: " + l / 1000);
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                    cancelTimer();
                    if (!nextScreenOpened) {
                        openNextScreen(activity, intent);
                        nextScreenOpened = true;
                    }
                }
            };
            countDownTimer.start();
            log("LoadDialogAd", "loadFacebookOnGoogleFail:>>>>>> ");

            final InterstitialAd facebookAd = new InterstitialAd(activity, adId);
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("LoadDialogAd", "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d("LoadDialogAd", "onInterstitialDismissed: Facebook InterstitialAd");
                    // Closing the ad moves on to the next screen. Unlike the timeout path, this
                    // does not set nextScreenOpened.
                    openNextScreen(activity, intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    log("LoadDialogAd", "onError: Facebook InterstitialAd");
                    // A load error takes the same branch as the other loaders: either the fallback
                    // loader, or clearing the dialog and timer and moving on.
                    if (isFallbackEnabled())
                        InterstitialAdLoader.showOnFailAd(activity, intent, name);
                    else {
                        dismissLoadingDialog();
                        cancelTimer();
                        openNextScreen(activity, intent);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    log("LoadDialogAd", "onAdLoaded: Facebook InterstitialAd");
                    cancelTimer();
                    dismissLoadingDialog();
                    // A late load after the timeout has opened the next screen is dropped without
                    // showing.
                    if (!nextScreenOpened)
                        facebookAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("LoadDialogAd", "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("LoadDialogAd", "onLoggingImpression: Facebook InterstitialAd");
                }
            };

            facebookAd.loadAd(
                    facebookAd.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build());
        }
    }

    /**
     * adName here is the format name, used only as the fallback key if the load fails. Without a
     * Unity game id in the config, the next screen opens directly.
     */
    public static void loadUnityAd(Activity activity, Intent intent, String adName) {
        // This check comes before the dialog is shown, so with no game id the next screen opens
        // with no dialog or timer involved.
        if (adConfig.getUnityGameId() == null || adConfig.getUnityGameId().trim().length() <= 0) {
            log("LoadDialogAd", "loadUnityAd: no ad id found");
            openNextScreen(activity, intent);
        } else {
            // Unlike the other loaders, this one shows the loading dialog itself.
            showLoadingDialog(activity);
            nextScreenOpened = false;
            cancelTimer();
            // Opens the next screen if the requested Unity ad is not shown within 30 seconds
            countDownTimer = new CountDownTimer(30000L, 1000) {
                @Override
                public void onTick(long l) {
                    log("LoadDialogAd", "loadUnityAd onTick: " + l / 1000);
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                    cancelTimer();
                    // unityAdRequested is cleared once the requested ad has loaded. After that
                    // the timeout does not open the next screen, and the show listener does.
                    if (unityAdRequested) {
                        nextScreenOpened = true;
                        openNextScreen(activity, intent);
                    }
                }
            };
            countDownTimer.start();
            log("LoadDialogAd", "loadUnityAd:>>>>>> ");
            // The SDK is initialized only when needed. If it is already up, the load starts at
            // once; otherwise the load starts from the initialization callback.
            if (UnityAds.isInitialized()) {
                loadUnityFullscreen(activity, adName, intent);
            } else {
                UnityAds.initialize(activity.getApplicationContext(), adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        log("LoadDialogAd", "onInitializationComplete: ");
                        loadUnityFullscreen(activity, adName, intent);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                        // An initialization failure only logs. The 30-second timer then moves on,
                        // and only if unityAdRequested is still true.
                        log("LoadDialogAd", "onInitializationFailed: ");
                    }
                });
            }

        }
    }

    /**
     * The placement comes from R.string.unity_ad_placement_fullscreen and not from adName. adName is
     * only handed to the fallback on failure.
     */
    public static void loadUnityFullscreen(final Activity activity, final String adName, final Intent intent) {
        // The load result is checked against the same placement string. A result for any other
        // placement, or one arriving after unityAdRequested was cleared, shows nothing.
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {

            @Override
            public void onUnityAdsAdLoaded(final String placementId) {
                log("LoadDialogAd", "onUnityAdsReady: " + placementId);
                // The result is handled on the UI thread, where the dialog is dismissed and
                // UnityAds.show is called.
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each request is acted on once. Clearing unityAdRequested means a repeat
                        // load event does nothing, and the timeout will no longer open the next
                        // screen; unityShowListener does that instead.
                        if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen)) && unityAdRequested) {
                            cancelTimer();
                            dismissLoadingDialog();
                            unityAdRequested = false;
                            if (!nextScreenOpened) {
                                // unityShowListener navigates with the static activity and intent,
                                // not the ones passed to this method.
                                UnityAds.show(activity, placementId, unityShowListener);
                            }
                        }
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsError, String message) {
                log("LoadDialogAd", "onUnityAdsError: 2222" + message);
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                // The timer was already cancelled above. If the next screen opened before this
                // failure, nothing more happens; otherwise the fallback or direct navigation takes
                // over.
                if (!nextScreenOpened) {
                    if (isFallbackEnabled())
                        InterstitialAdLoader.showOnFailAd(activity, intent, adName);
                    else {
                        nextScreenOpened = true;
                        AdManager.openNextScreen(activity, intent);
                    }
                }
            }
        });
    }


    // Loads the interstitial of the network configured as fallback for the failed ad format
    public static void showOnFailAd(Activity activity, Intent intent, String failedAd) {
        InterstitialAdFallback.activity = activity;
        InterstitialAdFallback.intent = intent;
        // getNextAdName maps the failed format to the one to try next. A null result means nothing
        // is left to try, and the final else handles it.
        String admodFormat = getNextAdName(failedAd);
        Log.e("LoadDialogAd", "showOnFailAd Fail AD: " + failedAd + "  Load New Ad: " + admodFormat);
        showDebugMessage(activity, "showOnFailAd Fail AD: " + failedAd + "  Load New Ad: " + admodFormat);
        if (admodFormat != null) {
            // Google formats are matched with contains and all other formats with equals. Since
            // "gs" contains "g", it is tested first; both branches call loadGoogleAd the same way,
            // with the id looked up for that format.
            if (admodFormat.contains(AdFormat.gs.name())) {
                loadGoogleAd(activity, intent, getGoogleAdId(activity, admodFormat), admodFormat);
            } else if (admodFormat.contains(AdFormat.g.name())) {
                loadGoogleAd(activity, intent, getGoogleAdId(activity, admodFormat), admodFormat);
            } else if (admodFormat.equals(AdFormat.f.name())) {
                loadFacebookAd(activity, intent, getFacebookAdId(activity, AdFormat.f.name()), admodFormat);
            } else if (admodFormat.equals(AdFormat.fs.name())) {
                loadFacebookAd(activity, intent, getFacebookAdId(activity, AdFormat.fs.name()), admodFormat);
            } else if (admodFormat.equals(AdFormat.a.name())) {
                // AppLovin ids come from getApplovinAdId for both "a" and "as".
                loadApplovinAd(activity, intent, getApplovinAdId(activity, AdFormat.a.name()), admodFormat);
            } else if (admodFormat.equals(AdFormat.as.name())) {
                loadApplovinAd(activity, intent, getApplovinAdId(activity, AdFormat.as.name()), admodFormat);
            } else if (admodFormat.equals(AdFormat.u.name())) {
                // unityAdRequested is set before loading because both the Unity load listener and
                // the timeout read it. With no game id, the next screen opens without touching the
                // dialog or the timer.
                if (adConfig.getUnityGameId() != null && adConfig.getUnityGameId().trim().length() > 0) {
                    unityAdRequested = true;
                    log("LoadDialogAd", "showOnGoogleFailAd: Unity Local ID");
                    loadUnityAd(activity, intent, admodFormat);
                } else {
                    openNextScreen(activity, intent);
                }
            } else {
                // A name that matches no known format is handled like a missing fallback.
                dismissLoadingDialog();
                cancelTimer();
                openNextScreen(activity, intent);
            }
        } else {
            dismissLoadingDialog();
            cancelTimer();
            openNextScreen(activity, intent);
        }
    }

    /**
     * A single listener is shared by every Unity show. It reads the static activity and intent,
     * which showOnFailAd sets before a Unity load begins.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("LoadDialogAd", "onUnityAdsShowFailure: " + placementId);
            openNextScreen(activity, intent);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("LoadDialogAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("LoadDialogAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            log("LoadDialogAd", "onUnityAdsFinish:0003 Next " + placementId);
            // The next screen opens for the placement "video", or when a show ends SKIPPED or
            // COMPLETED. Any other end state on another placement leaves the current screen in
            // place.
            if (placementId.equals("video") || state.name().equals("SKIPPED") || state.name().equals("COMPLETED")) {
                openNextScreen(activity, intent);
            }
        }
    };
}
