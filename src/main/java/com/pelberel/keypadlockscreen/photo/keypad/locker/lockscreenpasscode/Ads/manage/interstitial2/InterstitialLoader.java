/*
 * Runs one interstitial request per screen change. loadAd reads the configured ad type and picks a
 * network loader. Each loader shows a loading dialog, starts a shared 30-second CountDownTimer and
 * asks its network for an ad. The timer and the load callbacks race each other through
 * AdManager.countDownTimer and AdManager.nextScreenOpened, so an ad that loads late is shown only
 * if the flag is still false. Load failures go to InterstitialAdFallback, and Unity requests also
 * depend on the static activity and intent that loadAd stores and on AdManager.unityAdRequested.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2;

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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

/**
 * Static entry points that show a full-screen ad from one of several networks before opening the
 * next screen. Every path is meant to end in AdManager.openNextScreen: after the ad closes,
 * through InterstitialAdFallback, or when the 30-second timer runs out.
 */
public class InterstitialLoader {
    /**
     * Each loadAd call sets these, and the next call overwrites them. The Unity callbacks and the
     * static unityShowListener read them, since they get no activity or intent of their own.
     */
    public static Activity activity;
    public static Intent intent;

    /**
     * Without an ad id, opens the next screen at once with no dialog or timer. Otherwise it resets
     * the flag, replaces any running timer and loads a MAX interstitial. Its listener shows the ad
     * on load, opens the next screen when the ad is hidden, and passes load or display failures to
     * the fallback.
     */
    public static void loadApplovin(Activity activity, Intent intent, String adId, String adType) {
        if (adId != null) {
            AdManager.showLoadingDialog(activity);
            // Cleared for each request so that a flag left true by an earlier timeout does not
            // stop this ad from being shown.
            AdManager.nextScreenOpened = false;
            // Stops a countdown from an earlier request before the shared field is replaced, so
            // that countdown cannot later open its own screen.
            AdManager.cancelTimer();
            // Gives up on the ad after 30 seconds and moves on
            AdManager.countDownTimer = new CountDownTimer(30000L, 1000L) {
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // Opens the screen and then sets the flag, so an ad that loads afterwards sees
                    // it and is not shown.
                    if (!AdManager.nextScreenOpened) {
                        AdManager.openNextScreen(activity, intent);
                        AdManager.nextScreenOpened = true;
                    }
                }

                // With a 1000 ms interval this logs whole seconds left; for example, 29500 ms is
                // logged as 29.
                public void onTick(long millisUntilFinished) {
                    AdManager.log("LoadDialogAd", "loadApplovin onTick: " + (millisUntilFinished / 1000));
                }
            }.start();
            AdManager.log("LoadDialogAd", "loadApplovin:>>>>>> ");
            // Final so the anonymous listener can show and later destroy this same instance.
            final MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(adId, activity);
            maxInterstitialAd.setListener(new MaxAdListener() {
                public void onAdClicked(MaxAd maxAd) {
                    AdManager.log("LoadDialogAd", "onAdClicked Apploin: ");
                }

                public void onAdDisplayed(MaxAd maxAd) {
                    AdManager.log("LoadDialogAd", "onAdDisplayed Apploin: ");
                }

                public void onAdHidden(MaxAd maxAd) {
                    AdManager.log("LoadDialogAd", "onAdHidden Apploin: ");
                    maxInterstitialAd.destroy();
                    AdManager.openNextScreen(activity, intent);
                }

                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    AdManager.log("LoadDialogAd", "onAdDisplayFailed Apploin: " + maxError.getMessage());
                    // Cancels the timer first so it cannot also open the next screen while the
                    // fallback runs.
                    AdManager.cancelTimer();
                    InterstitialAdFallback.showOnFailAd(activity, intent, adType);
                }

                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    AdManager.log("LoadDialogAd", "onAdLoadFailed Apploin: " + maxError.getMessage());
                    AdManager.cancelTimer();
                    InterstitialAdFallback.showOnFailAd(activity, intent, adType);
                }

                public void onAdLoaded(MaxAd maxAd) {
                    Log.e("LoadDialogAd", "onAdLoaded Apploin:" + "loadApplovin ");
                    AdManager.cancelTimer();
                    AdManager.dismissLoadingDialog();
                    // If the timer fired while the ad was loading, the next screen is already open
                    // and the loaded ad is dropped.
                    if (!AdManager.nextScreenOpened) {
                        maxInterstitialAd.showAd();
                    }
                }
            });
            maxInterstitialAd.loadAd();
            return;
        }
        AdManager.log("LoadDialogAd", "loadGoogle: " + "no ad id found");
        AdManager.openNextScreen(activity, intent);
    }

    // Picks the ad network from the configured ad type and shows an interstitial before the next screen
    public static void loadAd(Activity currentActivity, Intent nextIntent) {
        // Stored for the Unity path, whose callbacks read these static fields instead of the
        // parameters.
        activity = currentActivity;
        intent = nextIntent;
        String adType = AdManager.getInterstitialAdType(currentActivity);
        // gs is tested before g and both tests use contains, so any type string holding either
        // name goes to loadGoogle. The other types must match a name exactly, and an unmatched
        // type opens the next screen without an ad.
        if (adType.contains(AdFormat.gs.name())) {
            loadGoogle(currentActivity, nextIntent, AdManager.getGoogleAdId(currentActivity, adType), adType);
        } else if (adType.contains(AdFormat.g.name())) {
            loadGoogle(currentActivity, nextIntent, AdManager.getGoogleAdId(currentActivity, adType), adType);
        } else if (adType.equals(AdFormat.f.name())) {
            loadFacebook(currentActivity, nextIntent, AdManager.getFacebookAdId(currentActivity, AdFormat.f.name()), adType);
        } else if (adType.equals(AdFormat.fs.name())) {
            loadFacebook(currentActivity, nextIntent, AdManager.getFacebookAdId(currentActivity, AdFormat.fs.name()), adType);
        } else if (adType.equals(AdFormat.a.name())) {
            loadApplovin(currentActivity, nextIntent, AdManager.getApplovinAdId(currentActivity, AdFormat.a.name()), adType);
        } else if (adType.equals(AdFormat.as.name())) {
            loadApplovin(currentActivity, nextIntent, AdManager.getApplovinAdId(currentActivity, AdFormat.as.name()), adType);
        } else if (adType.equals(AdFormat.u.name())) {
            // A null or whitespace-only game id skips Unity entirely and leaves unityAdRequested
            // untouched.
            if (AdManager.adConfig.getUnityGameId() == null || AdManager.adConfig.getUnityGameId().trim().length() <= 0) {
                AdManager.openNextScreen(currentActivity, nextIntent);
                return;
            }
            // Set before loading so that the Unity timer and the load callback treat this request
            // as still pending.
            AdManager.unityAdRequested = true;
            loadUnityAd(currentActivity, nextIntent, adType);
        } else {
            AdManager.openNextScreen(currentActivity, nextIntent);
        }
    }

    /**
     * Same flow as loadApplovin, but with a Facebook interstitial. With no ad id it opens the next
     * screen directly. Otherwise it sets up the dialog and timer, and its listener shows the ad on
     * load, opens the next screen on dismissal and falls back on error.
     */
    public static void loadFacebook(final Activity currentActivity, final Intent nextIntent, String adId, final String adType) {
        if (adId != null) {
            AdManager.showLoadingDialog(currentActivity);
            AdManager.nextScreenOpened = false;
            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000L, 1000L) {
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // Unlike the Google and AppLovin timers, this one sets the flag and opens the
                    // screen without checking the flag first.
                    AdManager.nextScreenOpened = true;
                    AdManager.openNextScreen(currentActivity, nextIntent);
                }

                public void onTick(long millisUntilFinished) {
                    AdManager.log("LoadDialogAd", "loadFacebook onTick: " + (millisUntilFinished / 1000));
                }
            }.start();
            AdManager.log("LoadDialogAd", "loadFacebook:>>>>>> ");
            // Final so onAdLoaded can show the same instance that was loaded.
            final InterstitialAd interstitialAd = new InterstitialAd(currentActivity, adId);
            InterstitialAdListener listener = new InterstitialAdListener() {
                public void onLoggingImpression(Ad ad) {
                    Log.d("LoadDialogAd", "onLoggingImpression: " + "Facebook InterstitialAd");
                }

                public void onError(Ad ad, AdError adError) {
                    AdManager.log("LoadDialogAd", "onError: " + "Facebook InterstitialAd" + adError.getErrorMessage() + "   " + adError.getErrorCode());
                    AdManager.cancelTimer();
                    InterstitialAdFallback.showOnFailAd(currentActivity, nextIntent, adType);
                }

                public void onAdLoaded(Ad ad) {
                    AdManager.log("LoadDialogAd", "onAdLoaded: " + "Facebook InterstitialAd");
                    AdManager.cancelTimer();
                    AdManager.dismissLoadingDialog();
                    if (!AdManager.nextScreenOpened) {
                        interstitialAd.show();
                    }
                }

                public void onAdClicked(Ad ad) {
                    Log.d("LoadDialogAd", "onAdClicked: " + "Facebook InterstitialAd");
                }

                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("LoadDialogAd", "onInterstitialDisplayed: " + "Facebook InterstitialAd");
                }

                public void onInterstitialDismissed(Ad ad) {
                    Log.d("LoadDialogAd", "onInterstitialDismissed: " + "Facebook InterstitialAd");
                    AdManager.openNextScreen(currentActivity, nextIntent);
                }
            };
            // Attaches the listener through the load config and starts the request; every later
            // step happens inside the listener.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            return;
        }
        AdManager.log("LoadDialogAd", "loadFacebook: " + "no ad id found");
        AdManager.openNextScreen(currentActivity, nextIntent);
    }

    /**
     * With no ad id it opens the next screen at once. Otherwise the dialog and timer are set up as
     * in loadApplovin, and the load result goes to a GoogleLoadCallback built from the same
     * activity, intent and ad type.
     */
    public static void loadGoogle(final Activity currentActivity, final Intent nextIntent, String adId, String adType) {
        if (adId != null) {
            AdManager.showLoadingDialog(currentActivity);
            AdManager.nextScreenOpened = false;
            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000L, 1000L) {
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!AdManager.nextScreenOpened) {
                        AdManager.openNextScreen(currentActivity, nextIntent);
                        AdManager.nextScreenOpened = true;
                    }
                }

                public void onTick(long millisUntilFinished) {
                    AdManager.log("LoadDialogAd", "loadGoogle onTick: " + (millisUntilFinished / 1000));
                }
            }.start();
            AdManager.log("LoadDialogAd", "loadGoogle:>>>>>> ");
            // The Google interstitial class is written out in full because the short name
            // InterstitialAd is already imported for the Facebook class.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(currentActivity, adId, new AdRequest.Builder().build(), new GoogleLoadCallback(currentActivity, nextIntent, adType));
            return;
        }
        AdManager.log("LoadDialogAd", "loadGoogle: " + "no ad id found");
        AdManager.openNextScreen(currentActivity, nextIntent);
    }

    /**
     * Must run after loadAd, because the dialog and the timer's screen change use the static
     * activity and intent it stored, not these parameters. If the SDK is not initialized yet,
     * loading waits until initialization completes.
     */
    public static void loadUnityAd(final Activity currentActivity, final Intent nextIntent, final String adType) {
        if (AdManager.adConfig.getUnityGameId() == null || AdManager.adConfig.getUnityGameId().trim().length() <= 0) {
            AdManager.log("LoadDialogAd", "loadUnityAd: " + "no ad id found");
            AdManager.openNextScreen(activity, intent);
            return;
        }
        AdManager.showLoadingDialog(activity);
        AdManager.nextScreenOpened = false;
        AdManager.cancelTimer();
        AdManager.countDownTimer = new CountDownTimer(30000L, 1000L) {
            public void onFinish() {
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                // Checks unityAdRequested rather than nextScreenOpened. That flag is cleared only when
                // the matching placement loads.
                if (AdManager.unityAdRequested) {
                    AdManager.nextScreenOpened = true;
                    AdManager.openNextScreen(InterstitialLoader.activity, InterstitialLoader.intent);
                }
            }

            public void onTick(long millisUntilFinished) {
                AdManager.log("LoadDialogAd", "loadUnityAd onTick: " + (millisUntilFinished / 1000));
            }
        }.start();
        AdManager.log("LoadDialogAd", "loadUnityAd:>>>>>> ");
        // An initialized SDK loads at once. Otherwise the SDK is initialized with the configured
        // game id and test mode off, and loading starts from the completion callback.
        if (UnityAds.isInitialized()) {
            loadUnity(currentActivity, adType, nextIntent);
        } else {
            UnityAds.initialize(currentActivity.getApplicationContext(), AdManager.adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                public void onInitializationComplete() {
                    AdManager.log("LoadDialogAd", "onInitializationComplete: ");
                    InterstitialLoader.loadUnity(currentActivity, adType, nextIntent);
                }

                // On failure nothing is loaded, so the running timer is the only thing that can
                // still move on to the next screen.
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                    AdManager.log("LoadDialogAd", "onInitializationFailed: ");
                }
            });
        }
    }

    public static void loadUnity(final Activity currentActivity, final String adType, final Intent nextIntent) {
        // Requests the fullscreen placement named in the string resources. The load listener
        // compares the returned placement id against the same resource before showing.
        UnityAds.load(currentActivity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            public void onUnityAdsAdLoaded(final String placementId) {
                AdManager.log("LoadDialogAd", "onUnityAdsReady: " + placementId);
                // Moves onto the UI thread before dismissing the dialog or showing the ad.
                Utilities.runOnUiThread(new Runnable() {
                    public void run() {
                        // Acts only for the fullscreen placement and only while a request is
                        // pending. Clearing unityAdRequested makes a repeated load callback for
                        // the same request do nothing.
                        if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen)) && AdManager.unityAdRequested) {
                            AdManager.cancelTimer();
                            AdManager.dismissLoadingDialog();
                            AdManager.unityAdRequested = false;
                            if (!AdManager.nextScreenOpened) {
                                // Closing or failing the shown ad is handled by the shared
                                // unityShowListener, which opens the next screen.
                                UnityAds.show(activity, placementId, unityShowListener);
                            }
                        }
                    }
                });
            }

            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                AdManager.log("LoadDialogAd", "onUnityAdsError: 2222" + message);
                AdManager.cancelTimer();
                // Sets the flag before calling the fallback so a later successful load for this
                // request is not shown.
                if (!AdManager.nextScreenOpened) {
                    AdManager.nextScreenOpened = true;
                    InterstitialAdFallback.showOnFailAd(currentActivity, nextIntent, adType);
                }
            }
        });
    }

    /**
     * One listener instance serves every Unity request, so it opens the screen from the static
     * activity and intent.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        public void onUnityAdsShowClick(String placementId) {
            AdManager.log("LoadDialogAd", "onUnityAdsShowClick: " + placementId);
        }

        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            AdManager.log("LoadDialogAd", "onUnityAdsFinish:" + "0002" + " Next " + placementId);
            // Moves on when the placement is the fullscreen one, or when the completion state's
            // name is SKIPPED or COMPLETED. Any other placement with any other state leaves the
            // user on the current screen.
            if (placementId.equals(MyApp.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || unityAdsShowCompletionState.name().equals("SKIPPED") || unityAdsShowCompletionState.name().equals("COMPLETED")) {
                AdManager.openNextScreen(InterstitialLoader.activity, InterstitialLoader.intent);
            }
        }

        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            AdManager.log("LoadDialogAd", "onUnityAdsShowFailure: " + placementId);
            // A failed show still moves on to the next screen.
            AdManager.openNextScreen(InterstitialLoader.activity, InterstitialLoader.intent);
        }

        public void onUnityAdsShowStart(String placementId) {
            AdManager.log("LoadDialogAd", "onUnityAdsShowStart: " + placementId);
        }
    };
}
