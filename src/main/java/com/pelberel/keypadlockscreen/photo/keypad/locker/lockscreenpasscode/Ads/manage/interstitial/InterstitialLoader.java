/*
 * Loads one full-screen ad from Google, Facebook, AppLovin or Unity when the user backs out, shows
 * it as soon as it loads, and exits the app when it closes. loadForType reads the next back-button
 * sequence string and routes it to one loader. Each loader that has an id shows the loading
 * dialog, replaces the shared AdManager.countDownTimer with a 30-second exit timer, then starts
 * the network load. The BackButtonAds flags are shared state: isBackPressed is reset to false when
 * a load starts and set to true once the timeout exits, so an ad that finishes loading later is
 * not shown.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Static helpers that load and show one interstitial for the back-button exit flow. When a
 * network's ad is dismissed or hidden the app exits; when it fails to load or to show, control
 * passes to InterstitialFallbackAd with the same sequence string.
 */
public class InterstitialLoader {

    /**
     * Activity from the latest loadForType call. unityShowListener has no activity of its own and
     * exits through this one, so it must be set before a Unity ad's show callbacks run.
     */
    public static Activity currentActivity;

    // Picks the ad network for the back button ad from the configured sequence.
    public static void loadForType(Activity context) {
        currentActivity = context;
        // The sequence string decides the network. gs is tested before g because contains("g")
        // also matches any string holding gs. Both reach loadGoogle with the full string as the id
        // key, while the Facebook and AppLovin branches match exactly and look the id up by the
        // enum name. For example, "gs" takes the first branch and "fs" takes the fourth.
        String backButtonAdSeq = BackButtonAds.nextBackButtonAdSeq(context);
        if (backButtonAdSeq.contains(AdFormat.gs.name())) {
            loadGoogle(context, AdManager.getGoogleAdId(context, backButtonAdSeq), backButtonAdSeq);
        } else if (backButtonAdSeq.contains(AdFormat.g.name())) {
            loadGoogle(context, AdManager.getGoogleAdId(context, backButtonAdSeq), backButtonAdSeq);
        } else if (backButtonAdSeq.equals(AdFormat.f.name())) {
            loadFacebook(context, AdManager.getFacebookAdId(context, AdFormat.f.name()), backButtonAdSeq);
        } else if (backButtonAdSeq.equals(AdFormat.fs.name())) {
            loadFacebook(context, AdManager.getFacebookAdId(context, AdFormat.fs.name()), backButtonAdSeq);
        } else if (backButtonAdSeq.equals(AdFormat.a.name())) {
            loadApplovin(context, AdManager.getApplovinAdId(context, AdFormat.a.name()), backButtonAdSeq);
        } else if (backButtonAdSeq.equals(AdFormat.as.name())) {
            loadApplovin(context, AdManager.getApplovinAdId(context, AdFormat.as.name()), backButtonAdSeq);
        } else if (backButtonAdSeq.equals(AdFormat.u.name())) {
            // Unity needs a non-blank game id; with none the app exits at once rather than waiting
            // for a timer.
            if (AdManager.adConfig.getUnityGameId() != null && AdManager.adConfig.getUnityGameId().trim().length() > 0) {
                // isSplashShown is set here because the Unity timeout checks it, not
                // isBackPressed, before exiting.
                BackButtonAds.isAdEnabled = true;
                BackButtonAds.isBackAdLoaded = false;
                BackButtonAds.isSplashShown = true;
                loadPreloadUnity(context, backButtonAdSeq);
            } else {
                BackButtonAds.exitApp(context);
            }
        } else {
            // A sequence that matches no network exits without an ad.
            BackButtonAds.exitApp(context);
        }
    }

    /**
     * Loads a Google interstitial for placeId and shows it on load; adName is the sequence string
     * handed on to the fallback. A null placeId exits straight away.
     */
    public static void loadGoogle(Activity activity, String placeId, String adName) {
        if (placeId != null) {
            AdManager.showLoadingDialog(activity);
            // Cleared so this load may show its ad; both the timeout and the load callback read
            // it.
            BackButtonAds.isBackPressed = false;
            // Stops any earlier countdown before the shared field is replaced, so only one timer
            // can trigger an exit.
            AdManager.cancelTimer();
            // Exit anyway if no ad is shown within 30 seconds.
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                    // l is milliseconds left, logged as whole seconds; for example, 29000 becomes
                    // 29.
                    AdManager.log("LoadBackButtonDialogAd", "loadGoogle onTick: " + l / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // Exits only if isBackPressed is still false, then sets it, so a load that
                    // completes after the timeout skips showing its ad.
                    if (!BackButtonAds.isBackPressed) {
                        BackButtonAds.exitApp(activity);
                        BackButtonAds.isBackPressed = true;
                    }
                }
            }.start();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(
                    activity,
                    placeId,
                    new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            AdManager.log("LoadBackButtonDialogAd", "onAdLoaded: Google InterstitialAd");
                            // The countdown is stopped first so the timeout cannot exit while the
                            // ad is on screen.
                            AdManager.cancelTimer();
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("LoadBackButtonDialogAd", "onAdDismissedFullScreenContent: Google InterstitialAd");
                                    // On this path the loading dialog stays up behind the ad and
                                    // is only dismissed here, just before exiting.
                                    AdManager.dismissLoadingDialog();
                                    BackButtonAds.exitApp(activity);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.log("LoadBackButtonDialogAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
                                    // A show failure goes to the fallback with the same sequence
                                    // string. The timer was already cancelled on load, so no
                                    // timeout from this call remains.
                                    InterstitialFallbackAd.showFallbackAd(activity, adName);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("LoadBackButtonDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd");
                                }

                            });
                            // Skips showing if the 30-second timeout has already exited the app.
                            if (!BackButtonAds.isBackPressed) {
                                SpecialsBridge.interstitialAdShow(interstitialAd, activity);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            AdManager.log("LoadBackButtonDialogAd", "onAdFailedToLoad: Google InterstitialAd");
                            AdManager.cancelTimer();
                            // Cancelling first keeps this timer from exiting the app while the
                            // fallback loads.
                            InterstitialFallbackAd.showFallbackAd(activity, adName);
                        }
                    });

        } else {
            AdManager.log("LoadBackButtonDialogAd", "loadGoogle: no ad id found");
            BackButtonAds.exitApp(activity);
        }
    }

    /**
     * Same flow as loadGoogle using the Facebook Audience Network SDK. The listener is built first
     * and attached through the load config before loadAd starts the request.
     */
    public static void loadFacebook(Activity activity, String placeId, String adName) {

        if (placeId != null) {
            AdManager.showLoadingDialog(activity);
            BackButtonAds.isBackPressed = false;
            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                    AdManager.log("LoadBackButtonDialogAd", "loadFacebook onTick: " + l / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed) {
                        // Here the flag is set before exitApp, the reverse order of the Google
                        // timer. Either way, a later onAdLoaded sees it and does not show the ad.
                        BackButtonAds.isBackPressed = true;
                        BackButtonAds.exitApp(activity);
                    }
                }
            }.start();

            InterstitialAd interstitialAd = new InterstitialAd(activity, placeId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("LoadBackButtonDialogAd", "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d("LoadBackButtonDialogAd", "onInterstitialDismissed: Facebook InterstitialAd");
                    // Closing the ad ends the exit flow; the loading dialog was already dismissed
                    // in onAdLoaded.
                    BackButtonAds.exitApp(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.log("LoadBackButtonDialogAd", "onError: Facebook InterstitialAd");
                    AdManager.cancelTimer();
                    // onError is the only failure callback in this listener, so every error it
                    // reports goes to the fallback.
                    InterstitialFallbackAd.showFallbackAd(activity, adName);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.log("LoadBackButtonDialogAd", "onAdLoaded: Facebook InterstitialAd");
                    AdManager.cancelTimer();
                    // Unlike the Google path, the dialog is dismissed before the ad shows rather
                    // than when it closes.
                    AdManager.dismissLoadingDialog();
                    if (!BackButtonAds.isBackPressed) {
                        interstitialAd.show();
                    }
                }


                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("LoadBackButtonDialogAd", "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("LoadBackButtonDialogAd", "onLoggingImpression: Facebook InterstitialAd");
                }

            };

            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build();
            interstitialAd.loadAd(loadAdConfig);
        } else {
            AdManager.log("LoadBackButtonDialogAd", "loadFacebook: no ad id found");
            BackButtonAds.exitApp(activity);
        }
    }

    /**
     * AppLovin MAX version of the same flow; MaxInterstitialAd reports both loading and display
     * through one MaxAdListener.
     */
    public static void loadApplovin(Activity activity, String placeId, String adName) {
        if (placeId != null) {
            AdManager.showLoadingDialog(activity);
            BackButtonAds.isBackPressed = false;
            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                    AdManager.log("LoadBackButtonDialogAd", "loadGoogle onTick: " + l / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed) {
                        BackButtonAds.exitApp(activity);
                        BackButtonAds.isBackPressed = true;
                    }
                }
            }.start();
            MaxInterstitialAd interstitial = new MaxInterstitialAd(placeId, activity);
            interstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    Log.d("LoadBackButtonDialogAd", "onAdLoaded Apploin: ");
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed) {
                        // Shown only if the timeout has not already exited the app.
                        interstitial.showAd();
                    }

                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    AdManager.log("LoadBackButtonDialogAd", "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    AdManager.log("LoadBackButtonDialogAd", "onAdHidden Apploin: ");
                    // The ad object is destroyed before exiting; it is a local held only by this
                    // listener.
                    interstitial.destroy();
                    BackButtonAds.exitApp(activity);
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    AdManager.log("LoadBackButtonDialogAd", "onAdClicked Apploin: ");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    AdManager.log("LoadBackButtonDialogAd", "onAdLoadFailed Apploin: " + maxError.getMessage());
                    AdManager.cancelTimer();
                    InterstitialFallbackAd.showFallbackAd(activity, adName);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    AdManager.log("LoadBackButtonDialogAd", "onAdDisplayFailed Apploin: " + maxError.getMessage());
                    AdManager.cancelTimer();
                    // A display failure is handled like a load failure: cancel the timer, then
                    // fall back.
                    InterstitialFallbackAd.showFallbackAd(activity, adName);
                }
            });
            interstitial.loadAd();
        } else {
            AdManager.log("LoadBackButtonDialogAd", "loadGoogle: no ad id found");
            BackButtonAds.exitApp(activity);
        }
    }

    /**
     * Starts the Unity path. It checks the game id again and starts the timeout. If the SDK is
     * already initialized it loads directly; otherwise it initializes first and loads in the
     * completion callback. A blank game id only logs, with no dialog and no timer.
     */
    public static void loadPreloadUnity(Activity activity, String adName) {
        if (AdManager.adConfig.getUnityGameId() != null && AdManager.adConfig.getUnityGameId().trim().length() > 0) {
            AdManager.showLoadingDialog(activity);
            BackButtonAds.isBackPressed = false;
            // Marks a Unity ad as wanted; onUnityAdsAdLoaded requires this before showing.
            BackButtonAds.isBackAdShowing = true;
            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long l) {
                    AdManager.log("LoadBackButtonDialogAd", "loadUnityAd onTick: " + l / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // The Unity timeout tests isSplashShown, which loadForType sets true
                    // beforehand, so on that path the timeout always exits. Setting isBackPressed
                    // keeps a late load from showing.
                    if (BackButtonAds.isSplashShown) {
                        BackButtonAds.isBackPressed = true;
                        BackButtonAds.exitApp(activity);
                    }
                }
            }.start();
            AdManager.log("LoadBackButtonDialogAd", "loadPreloadUnityAd:>>>>>>>>>>>>");
            if (UnityAds.isInitialized()) {
                loadUnity(activity, adName);
            } else {
                // Initialization uses the application context, and loading waits for
                // onInitializationComplete. On failure nothing is loaded, and the running
                // 30-second timer is left to exit the app.
                UnityAds.initialize(activity.getApplicationContext(), AdManager.adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.log("LoadBackButtonDialogAd", "onInitializationComplete: ");
                        loadUnity(activity, adName);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                        AdManager.log("LoadBackButtonDialogAd", "onInitializationFailed: ");
                    }
                });
            }
        } else {
            AdManager.log("LoadBackButtonDialogAd", "loadPreloadUnityAd: no ad id found");
        }
    }

    /**
     * Requests the full-screen placement named in resources. Its callbacks decide whether to show
     * the ad, fall back, or leave the exit to the timer.
     */
    public static void loadUnity(Activity activity, String adName) {
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdManager.log("LoadBackButtonDialogAd", "onUnityAdsReady: " + placementId);
                // The flag is cleared before showing, so a second loaded callback for the same
                // placement cannot show the ad twice. An ad that loads after the timeout exited
                // is not shown.
                if (BackButtonAds.isBackAdShowing && !BackButtonAds.isBackPressed && placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                    BackButtonAds.isReady = false;
                    BackButtonAds.isBackAdShowing = false;
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    UnityAds.show(activity, activity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                AdManager.log("LoadBackButtonDialogAd", "onUnityAdsError: " + message);
                BackButtonAds.isReady = true;
                AdManager.cancelTimer();
                // Guarded so the fallback starts only once, and only if the timeout has not
                // already exited. Setting the flag makes a second failure callback skip the
                // fallback.
                if (!BackButtonAds.isBackPressed) {
                    BackButtonAds.isBackPressed = true;
                    InterstitialFallbackAd.showFallbackAd(activity, adName);
                }
            }
        });
    }

    /**
     * Shared by every Unity show. It exits through currentActivity rather than a captured
     * activity, so it serves whichever screen last called loadForType.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            AdManager.log("LoadBackButtonDialogAd", "onUnityAdsShowFailure: " + placementId);
            // A Unity show failure exits directly instead of trying the fallback.
            BackButtonAds.exitApp(currentActivity);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.log("LoadBackButtonDialogAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.log("LoadBackButtonDialogAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            AdManager.log("LoadBackButtonDialogAd", "onUnityAdsFinish:001 BackPress " + placementId);
            AdManager.dismissLoadingDialog();
            AdManager.cancelTimer();
            // Exits when the placement is the full-screen one or the state's name is SKIPPED or
            // COMPLETED. For example, placement "x" with state COMPLETED still exits; only another
            // placement with any other state keeps the app open. The placement name is read from
            // MyApp's resources.
            if (placementId.equals(MyApp.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || unityAdsShowCompletionState.name().equals("SKIPPED") || unityAdsShowCompletionState.name().equals("COMPLETED")) {
                BackButtonAds.exitApp(currentActivity);
            }
        }
    };
}
