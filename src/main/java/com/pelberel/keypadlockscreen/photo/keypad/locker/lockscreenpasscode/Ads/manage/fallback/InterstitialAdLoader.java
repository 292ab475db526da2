/*
 * Loads a replacement interstitial after an ad has failed, choosing among Google, Facebook,
 * AppLovin and Unity by the name AdManager gives as next after the failed one. Each loader checks
 * its id, clears the shared nextScreenOpened flag and puts a new 30-second CountDownTimer into
 * AdManager.countDownTimer before it starts the load. After that, the ad closing, a load or show
 * error, or the timer running out leads to AdManager.openNextScreen with the given intent. When an
 * ad loads, the timer is cancelled, and the ad is shown only if the timeout has not already moved
 * on.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.fallback;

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

public class InterstitialAdLoader {

    /**
     * Written only by showOnFailAd and read only by unityShowListener, which is a static object
     * with no activity or intent of its own. A Unity ad started without going through showOnFailAd
     * uses whatever values were stored last.
     */
    public static Intent nextIntent;
    public static Activity currentActivity;

    /**
     * Entry point after a failed ad: it asks AdManager for the next ad name and routes it to a
     * loader. A null name, or one that matches no known format, dismisses the dialog, stops the
     * timer and opens the next screen at once.
     */
    public static void showOnFailAd(Activity context, Intent nextIntent, String failedAdName) {
        currentActivity = context;
        InterstitialAdLoader.nextIntent = nextIntent;

        String nextId = AdManager.getNextAdName(failedAdName);
        Log.e("LoadDialogAd", "showOnFailAd Fail AD: " + failedAdName + "  Load New Ad: " + nextId);
        AdManager.showDebugMessage(context, "Second Time Fail AD: " + failedAdName + "  Load New Ad: " + nextId);


        if (nextId != null) {
            // Google names are matched by substring, so any name containing g goes to loadGoogleAd
            // with the id AdManager looks up for that exact name. gs is tested first, but both
            // branches make the same call; every other format must match exactly.
            if (nextId.contains(AdFormat.gs.name())) {
                loadGoogleAd(context, nextIntent, AdManager.getGoogleAdId(context, nextId));
            } else if (nextId.contains(AdFormat.g.name())) {
                loadGoogleAd(context, nextIntent, AdManager.getGoogleAdId(context, nextId));
            } else if (nextId.equals(AdFormat.f.name())) {
                loadFacebookAd(context, nextIntent, AdManager.getFacebookAdId(context, AdFormat.f.name()));
            } else if (nextId.equals(AdFormat.fs.name())) {
                loadFacebookAd(context, nextIntent, AdManager.getFacebookAdId(context, AdFormat.fs.name()));
            } else if (nextId.equals(AdFormat.a.name())) {
                loadApplovinAd(context, nextIntent, AdManager.getApplovinAdId(context, AdFormat.a.name()));
            } else if (nextId.equals(AdFormat.as.name())) {
                loadApplovinAd(context, nextIntent, AdManager.getApplovinAdId(context, AdFormat.as.name()));
            } else if (nextId.equals(AdFormat.u.name())) {
                // Unity has no per-name id, only the game id from the config. unityAdRequested is
                // set before loading because loadUnityAd's timer and its load callback act only
                // while it is true.
                if (AdManager.adConfig.getUnityGameId() != null && AdManager.adConfig.getUnityGameId().trim().length() > 0) {
                    AdManager.unityAdRequested = true;
                    AdManager.log("LoadDialogAd", "showOnGoogleFailAd: Unity Local ID");
                    loadUnityAd(context, nextIntent);
                } else {
                    AdManager.openNextScreen(context, nextIntent);
                }
            } else {
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                AdManager.openNextScreen(context, nextIntent);
            }
        } else {
            AdManager.dismissLoadingDialog();
            AdManager.cancelTimer();
            AdManager.openNextScreen(context, nextIntent);
        }

    }

    /**
     * Loads and shows an AppLovin MAX interstitial for adsId. A null or blank id skips the ad and
     * opens the next screen without starting any timer.
     */
    public static void loadApplovinAd(Activity activity, Intent nextIntent, String adsId) {

        if (adsId == null || adsId.trim().length() <= 0) {
            AdManager.log("LoadDialogAd", "loadFacebook: no ad id found");
            AdManager.dismissLoadingDialog();
            AdManager.openNextScreen(activity, nextIntent);

            return;
        }
        // Cleared for this attempt so that onAdLoaded will show the ad; the timer sets it back to
        // true once it has moved on.
        AdManager.nextScreenOpened = false;

        AdManager.cancelTimer();

        // Move on to the next screen if no ad has shown within 30 seconds
        AdManager.countDownTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // millisUntilFinished / 1000 is integer division, so 29500 ms left is logged as
                // 29.
                AdManager.log("LoadDialogAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                // Setting the flag after opening the next screen makes a load that finishes later
                // skip showAd instead of covering the new screen.
                if (!AdManager.nextScreenOpened) {

                    AdManager.openNextScreen(activity, nextIntent);
                    AdManager.nextScreenOpened = true;
                }
            }
        };
        AdManager.countDownTimer.start();

        AdManager.log("LoadDialogAd", "loadAppLovinOnGoogleFail:>>>>>> ");
        // A new MAX interstitial is created on each call and bound to this activity, so the
        // listener below captures this specific instance.
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adsId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("LoadDialogAd", "onAdLoaded Apploin: ");
                AdManager.cancelTimer();
                AdManager.dismissLoadingDialog();
                // If the timeout has already moved to the next screen, the loaded ad is dropped
                // rather than shown.
                if (!AdManager.nextScreenOpened) {
                    interstitialAd.showAd();
                }

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                AdManager.log("LoadDialogAd", "onAdDisplayed Apploin: ");

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AdManager.log("LoadDialogAd", "onAdHidden Apploin: ");

                // The ad is destroyed once hidden because each call creates its own instance and
                // never reuses it; only then does the user move on.
                interstitialAd.destroy();
                AdManager.openNextScreen(activity, nextIntent);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                AdManager.log("LoadDialogAd", "onAdClicked Apploin: ");

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                AdManager.log("LoadDialogAd", "onAdLoadFailed Apploin: " + error.getMessage());

                // A load failure ends this fallback chain here; no further network is tried, and
                // the user is sent to the next screen.
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                AdManager.openNextScreen(activity, nextIntent);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                AdManager.log("LoadDialogAd", "onAdDisplayFailed Apploin: " + error.getMessage());

                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                AdManager.openNextScreen(activity, nextIntent);
            }
        });

        interstitialAd.loadAd();

    }

    /**
     * Same timeout and show flow as loadApplovinAd, but for a Facebook interstitial; its listener
     * is attached through the load config rather than a setter.
     */
    public static void loadFacebookAd(Activity activity, Intent nextIntent, String adsId) {
        if (adsId == null || adsId.trim().length() <= 0) {
            AdManager.log("LoadDialogAd", "loadFacebook: no ad id found");
            AdManager.dismissLoadingDialog();
            AdManager.openNextScreen(activity, nextIntent);

            return;
        }
        AdManager.nextScreenOpened = false;
        AdManager.cancelTimer();
        AdManager.countDownTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                AdManager.log("LoadDialogAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                if (!AdManager.nextScreenOpened) {

                    AdManager.openNextScreen(activity, nextIntent);
                    AdManager.nextScreenOpened = true;
                }
            }
        };
        AdManager.countDownTimer.start();

        AdManager.log("LoadDialogAd", "loadFacebookOnGoogleFail:>>>>>> ");

        InterstitialAd interstitialAd = new InterstitialAd(activity, adsId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d("LoadDialogAd", "onInterstitialDisplayed: Facebook InterstitialAd");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d("LoadDialogAd", "onInterstitialDismissed: Facebook InterstitialAd");

                // Closing the ad is the normal way forward; the timer was already cancelled in
                // onAdLoaded.
                AdManager.openNextScreen(activity, nextIntent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                AdManager.log("LoadDialogAd", "onError: Facebook InterstitialAd");


                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                AdManager.openNextScreen(activity, nextIntent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdManager.log("LoadDialogAd", "onAdLoaded: Facebook InterstitialAd");


                AdManager.cancelTimer();
                AdManager.dismissLoadingDialog();
                // Same guard as the other loaders: a timeout that already fired means the ad is
                // not shown.
                if (!AdManager.nextScreenOpened) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("LoadDialogAd", "onAdClicked: Facebook InterstitialAd");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("LoadDialogAd", "onLoggingImpression: Facebook InterstitialAd");


            }

        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Same timeout pattern for a Google interstitial; load results go to GoogleAdLoadCallback,
     * which keeps this activity and intent for its full-screen callbacks.
     */
    public static void loadGoogleAd(Activity activity, Intent nextIntent, String adsId) {

        if (adsId == null || adsId.trim().length() <= 0) {
            AdManager.log("LoadDialogAd", "loadFacebook: no ad id found");
            AdManager.dismissLoadingDialog();
            AdManager.openNextScreen(activity, nextIntent);

            return;
        }
        AdManager.nextScreenOpened = false;
        AdManager.cancelTimer();
        AdManager.countDownTimer = new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                AdManager.log("LoadDialogAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                if (!AdManager.nextScreenOpened) {

                    AdManager.openNextScreen(activity, nextIntent);
                    AdManager.nextScreenOpened = true;
                }
            }
        };
        AdManager.countDownTimer.start();

        AdManager.log("LoadDialogAd", "loadGoogleOnGoogleFail:>>>>>> ");

        // A plain AdRequest with no extras is built for each load.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adsId, new AdRequest.Builder().build(), new GoogleAdLoadCallback(activity, nextIntent));

    }

    /**
     * Loads a Unity interstitial, initializing Unity Ads with the config game id first if needed.
     * Unlike the other loaders, it shows the loading dialog itself.
     */
    public static void loadUnityAd(Activity activity, Intent nextIntent) {
        if (AdManager.adConfig.getUnityGameId() == null || AdManager.adConfig.getUnityGameId().trim().length() <= 0) {
            AdManager.log("LoadDialogAd", "loadUnityAd: no ad id found");
            AdManager.openNextScreen(activity, nextIntent);
            return;
        }

        AdManager.showLoadingDialog(activity);
        AdManager.nextScreenOpened = false;
        AdManager.cancelTimer();
        AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AdManager.log("LoadDialogAd", "loadUnityAd onTick: " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                // Opens the next screen only while unityAdRequested is still true; a successful
                // load clears it, so the timer does nothing once an ad was taken. nextScreenOpened
                // is set before opening here, the reverse of the other timers.
                if (AdManager.unityAdRequested) {
                    AdManager.nextScreenOpened = true;
                    AdManager.openNextScreen(activity, nextIntent);
                }
            }
        };
        AdManager.countDownTimer.start();

        AdManager.log("LoadDialogAd", "loadUnityAd:>>>>>> ");

        // Loading waits for initialization. If initialization fails nothing further runs in this
        // method, and the 30-second timer is what moves the user on.
        if (UnityAds.isInitialized()) {
            loadUnityInterstitial(activity, nextIntent);
        } else {
            UnityAds.initialize(activity.getApplicationContext(),
                    AdManager.adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            AdManager.log("LoadDialogAd", "onInitializationComplete: ");
                            loadUnityInterstitial(activity, nextIntent);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            AdManager.log("LoadDialogAd", "onInitializationFailed: ");
                        }
                    });
        }
    }

    public static void loadUnityInterstitial(Activity activity, Intent nextIntent) {
        // Requests the fullscreen placement named in resources; the callback checks the same name
        // again before showing.
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {

                AdManager.log("LoadDialogAd", "onUnityAdsReady: " + placementId);
                // The load callback is posted through Utilities.runOnUiThread before it touches
                // the dialog, the timer or the show call.
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only for the fullscreen placement and only once per request:
                        // unityAdRequested is cleared before showing, so a second load report for
                        // the same request is ignored.
                        if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                            if (AdManager.unityAdRequested) {
                                AdManager.cancelTimer();
                                AdManager.dismissLoadingDialog();
                                AdManager.unityAdRequested = false;
                                if (!AdManager.nextScreenOpened) {
                                    UnityAds.show(activity, placementId, unityShowListener);

                                }
                            }
                        }
                    }
                });

            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                AdManager.log("LoadDialogAd", "onUnityAdsError: 2222" + message);

                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                // Setting the flag before opening keeps a later load report from showing an ad
                // over the next screen.
                if (!AdManager.nextScreenOpened) {
                    AdManager.nextScreenOpened = true;
                    AdManager.openNextScreen(activity, nextIntent);
                }
            }

        });
    }

    /**
     * Shared by every Unity show; it captures no activity, so it reads the static currentActivity
     * and nextIntent that showOnFailAd stored.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            AdManager.log("LoadDialogAd", "onUnityAdsShowFailure: " + placementId);
            // A failed show still moves the user to the next screen.
            AdManager.openNextScreen(currentActivity, nextIntent);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.log("LoadDialogAd", "onUnityAdsShowStart: " + placementId);

        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.log("LoadDialogAd", "onUnityAdsShowClick: " + placementId);


        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            AdManager.log("LoadDialogAd", "onUnityAdsFinish:0003 Next " + placementId);
            // Moves on when the placement is the fullscreen one or the state name is SKIPPED or
            // COMPLETED, so for the fullscreen placement any completion state passes.
            if (placementId.equals(MyApp.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || state.name().equals("SKIPPED") || state.name().equals("COMPLETED")) {
                AdManager.openNextScreen(currentActivity, nextIntent);
            }
        }
    };

}
