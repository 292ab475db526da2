/*
 * Runs one fallback interstitial after an earlier ad has failed, then closes the app through
 * BackButtonAds.exitApp. showOnFailAd asks AdManager which network comes next and hands off to the
 * Google, Facebook, AppLovin or Unity loader. Each loader replaces the shared
 * AdManager.countDownTimer with a 30-second one, loads the ad, shows it on arrival, and exits once
 * it is dismissed or fails, or once the timer runs out. Static flags in BackButtonAds are the
 * shared state: isBackPressed keeps a late load from showing after the timer has exited, and
 * isBackAdShowing gates the Unity show.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.fallback;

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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class FallbackAdLoader {
    /**
     * Activity that the static unityShowListener exits through, since its callbacks receive no
     * activity; in the code here it is assigned only by showOnFailAd.
     */
    public static Activity currentActivity;

    /**
     * Loads the ad type that AdManager.getNextAdName returns for failAd. Every path ends in
     * exitApp, either straight away or after that ad is dismissed, fails or times out.
     */
    public static void showOnFailAd(Activity context, String failAd) {
        // Stored before any branch runs because the Unity path ends in unityShowListener, which
        // reads currentActivity instead of the context parameter.
        currentActivity = context;
        String newAd = AdManager.getNextAdName(failAd);
        Log.e("AdFailBackButtonAd", "showOnFailAd Fail AD: " + failAd + "  Load New Ad: " + newAd);

        AdManager.showDebugMessage(context, "Second Time Fail AD: " + failAd + "  Load New Ad: " + newAd);
        if (newAd != null) {

            // The Google branches match with contains while the other networks need an exact name,
            // so any name holding "g" reaches loadGoogleAd; since "gs" also contains "g", both
            // tests lead to the same call.
            if (newAd.contains(AdFormat.gs.name())) {
                loadGoogleAd(context, AdManager.getGoogleAdId(context, newAd));
            } else if (newAd.contains(AdFormat.g.name())) {
                loadGoogleAd(context, AdManager.getGoogleAdId(context, newAd));
            } else if (newAd.equals(AdFormat.f.name())) {
                loadFacebookAd(context, AdManager.getFacebookAdId(context, AdFormat.f.name()));
            } else if (newAd.equals(AdFormat.fs.name())) {
                loadFacebookAd(context, AdManager.getFacebookAdId(context, AdFormat.fs.name()));

            } else if (newAd.equals(AdFormat.a.name())) {
                loadApplovinAd(context, AdManager.getApplovinAdId(context, AdFormat.a.name()));

            } else if (newAd.equals(AdFormat.as.name())) {
                loadApplovinAd(context, AdManager.getApplovinAdId(context, AdFormat.as.name()));
            } else if (newAd.equals(AdFormat.u.name())) {
                // A null or blank Unity game id skips Unity and exits at once; otherwise
                // isSplashShown is set true, which is the condition the Unity timer's onFinish
                // checks before it exits.
                if (BackButtonAds.getAdConfig().getUnityGameId() != null && BackButtonAds.getAdConfig().getUnityGameId().trim().length() > 0) {
                    BackButtonAds.isAdEnabled = true;
                    BackButtonAds.isAppOpenShown = false;
                    BackButtonAds.isSplashShown = true;
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress: Unity Local ID");
                    loadPreloadUnityAd(context);
                } else {
                    BackButtonAds.exitApp(context);
                }
            } else {
                // A name that matches no known format ends the flow here, after clearing the
                // loading dialog and timer so neither outlives the exit.
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                BackButtonAds.exitApp(context);
            }
        } else {
            // A null next name means no further ad to try, so the flow ends the same way as an
            // unknown format.
            AdManager.dismissLoadingDialog();
            AdManager.cancelTimer();
            BackButtonAds.exitApp(context);
        }
    }

    public static void loadApplovinAd(Activity activity, String adId) {
        if (adId != null) {
            // Cleared so the ad can show when it loads; the timer's onFinish sets it back to true
            // after exiting, which stops a load that arrives after the timeout from showing.
            BackButtonAds.isBackPressed = false;
            // Any earlier timer is cancelled before the field is replaced, otherwise that older
            // timer would keep running and could call exitApp in the middle of this ad.
            AdManager.cancelTimer();
            // Exits if no ad has been shown within 30 seconds
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Integer division turns milliseconds into whole seconds, so 29400 remaining
                    // logs as 29.
                    AdManager.log("AdFailBackButtonAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // Checking the flag keeps a second exitApp from running if the flow has
                    // already been ended elsewhere.
                    if (!BackButtonAds.isBackPressed) {
                        BackButtonAds.exitApp(activity);
                        BackButtonAds.isBackPressed = true;
                    }
                }
            }.start();
            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(adId, activity);
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded Apploin InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    // The timer is cancelled before showAd so the 30-second exit cannot fire while
                    // the ad is on screen; from here on, only onAdHidden or onAdDisplayFailed ends
                    // the flow.
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed) {
                        maxInterstitialAd.showAd();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    AdManager.log("AdFailBackButtonAd", "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AdManager.log("AdFailBackButtonAd", "onAdHidden Apploin: ");
                    AdManager.dismissLoadingDialog();
                    // The interstitial is destroyed before exiting because nothing else holds it
                    // once it has been hidden.
                    maxInterstitialAd.destroy();
                    BackButtonAds.exitApp(activity);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AdManager.log("AdFailBackButtonAd", "onAdClicked Apploin: ");

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // A failed load ends the flow at once instead of waiting for the timer, which
                    // is cancelled so it cannot call exitApp a second time.
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoadFailed Apploin InterstitialAd  " + error.getMessage());
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    BackButtonAds.exitApp(activity);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdDisplayFailed Apploin InterstitialAd   " + error.getMessage());
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    BackButtonAds.exitApp(activity);
                }
            });
            maxInterstitialAd.loadAd();
        } else {
            AdManager.log("AdFailBackButtonAd", "AppLovin: no ad id found");
            BackButtonAds.exitApp(activity);
        }

    }

    public static void loadFacebookAd(Activity activity, String adId) {
        if (adId != null) {
            // The same guard and 30-second timeout as the AppLovin loader apply here, with
            // onAdLoaded cancelling the timer before show.
            BackButtonAds.isBackPressed = false;
            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.log("AdFailBackButtonAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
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
            // The listener is not set on the ad directly; it is attached through the load config
            // built at loadAd below.
            InterstitialAd facebookInterstitialAd = new InterstitialAd(activity, adId);
            InterstitialAdListener facebookInterstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("AdFailBackButtonAd", "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress: onInterstitialDismissed: Facebook InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    // The timer was already cancelled in onAdLoaded, so dismissal only needs to
                    // clear the dialog and exit.
                    BackButtonAds.exitApp(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Facebook reports both load and show failures here, so either one clears the
                    // timer and exits.
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onError: Facebook InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    BackButtonAds.exitApp(activity);
                }


                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded: Facebook InterstitialAd");
                    AdManager.cancelTimer();
                    AdManager.dismissLoadingDialog();
                    // If the timer has already fired, the loaded ad is left unshown because
                    // exitApp has run.
                    if (!BackButtonAds.isBackPressed) {
                        facebookInterstitialAd.show();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("AdFailBackButtonAd", "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("AdFailBackButtonAd", "onLoggingImpression: Facebook InterstitialAd");
                }
            };
            facebookInterstitialAd.loadAd(
                    facebookInterstitialAd.buildLoadAdConfig()
                            .withAdListener(facebookInterstitialAdListener)
                            .build());
        } else {
            AdManager.log("AdFailBackButtonAd", "loadFacebook: no ad id found");
            BackButtonAds.exitApp(activity);
        }

    }

    public static void loadGoogleAd(Activity activity, String adId) {
        if (adId != null) {
            // Reset for the same reason as in the other loaders, so this ad can still show if it
            // loads before the 30-second timeout.
            BackButtonAds.isBackPressed = false;
            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.log("AdFailBackButtonAd", "loadGoogle onTick: " + millisUntilFinished / 1000);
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

            // The static load hands the ad object only to onAdLoaded, so the show and dismissal
            // callbacks must be wired up inside it.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    // The content callback is registered before the ad is shown so that dismissal
                    // or a show failure always reaches exitApp.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdDismissedFullScreenContent: Google InterstitialAd");
                            AdManager.dismissLoadingDialog();
                            BackButtonAds.exitApp(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdManager.log("AdFailBackButtonAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
                            // A show failure is routed through the dismissal handler so both
                            // outcomes close the app by the same steps.
                            onAdDismissedFullScreenContent();
                        }


                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AdFailBackButtonAd", "onAdShowedFullScreenContent: Google InterstitialAd");
                        }
                    });
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded: Google InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed) {
                        // Shown through SpecialsBridge with the ad and activity; the timer was
                        // cancelled just above so it cannot exit during display.
                        SpecialsBridge.interstitialAdShow(interstitialAd, activity);
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdFailedToLoad: Google InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    // The timer is cancelled here so a failed load causes exactly one exitApp call
                    // instead of a second one at timeout.
                    AdManager.cancelTimer();
                    BackButtonAds.exitApp(activity);
                }
            });
        } else {
            AdManager.log("AdFailBackButtonAd", "loadGoogle: no ad id found");
            BackButtonAds.exitApp(activity);
        }

    }


    /**
     * Shared by every Unity show from loadUnityAd; since it is a single static object it exits
     * through currentActivity rather than a captured activity.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            AdManager.log("AdFailBackButtonAd", "onUnityAdsShowFailure: " + placementId);
            // A show failure exits straight away; the timer was cancelled before show, so nothing
            // else would end the flow.
            BackButtonAds.exitApp(currentActivity);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.log("AdFailBackButtonAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {

            AdManager.log("AdFailBackButtonAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            AdManager.log("AdFailBackButtonAd", "onUnityAdsFinish:1112 BackPress " + placementId);
            AdManager.dismissLoadingDialog();
            AdManager.cancelTimer();
            if (!BackButtonAds.isBackPressed) {
                // Exits if the placement is the fullscreen one or the ad was skipped or completed;
                // loadUnityAd only shows the fullscreen placement, so for ads from this class the
                // first test already passes.
                if (placementId.equals(MyApp.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || unityAdsShowCompletionState.name().equals("SKIPPED") || unityAdsShowCompletionState.name().equals("COMPLETED")) {
                    // Set before exiting so a repeated completion callback finds the flag set and
                    // does not call exitApp again.
                    BackButtonAds.isBackPressed = true;
                    BackButtonAds.exitApp(currentActivity);
                }
            }
        }
    };

    public static void loadPreloadUnityAd(Activity context) {
        // Unlike the other loaders, a missing game id here only logs and neither exits nor starts
        // a timer.
        if (AdManager.adConfig.getUnityGameId() != null && AdManager.adConfig.getUnityGameId().trim().length() > 0) {
            BackButtonAds.isBackPressed = false;
            // Marks that a Unity ad is wanted; loadUnityAd shows only while this is true and
            // clears it when it shows, so one load callback at most triggers a show.
            BackButtonAds.isBackAdShowing = true;

            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.log("AdFailBackButtonAd", "loadUnityAd onTick: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // Unlike the other loaders' timers, this one exits only when isSplashShown is
                    // true, which showOnFailAd sets before calling here; it sets isBackPressed
                    // first so a late load cannot show.
                    if (BackButtonAds.isSplashShown) {
                        BackButtonAds.isBackPressed = true;
                        BackButtonAds.exitApp(context);
                    }
                }
            }.start();

            AdManager.log("AdFailBackButtonAd", "loadPreloadUnityAd:>>>>>>>>>>>>");
            // Loading needs an initialized SDK, so when it is not yet set up the load is deferred
            // to the initialization callback.
            if (UnityAds.isInitialized()) {
                loadUnityAd(context);
            } else {
                UnityAds.initialize(context.getApplicationContext(), AdManager.adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.log("AdFailBackButtonAd", "onInitializationComplete: ");
                        loadUnityAd(context);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsError, String message) {
                        // An initialization failure does not exit here; the 30-second timer
                        // started above is what ends the flow in that case.
                        AdManager.log("AdFailBackButtonAd", "onInitializationFailed: ");
                    }
                });
            }
        } else {
            AdManager.log("AdFailBackButtonAd", "loadPreloadUnityAd: no ad id found");

        }

    }

    public static void loadUnityAd(Activity activity) {
        // The placement id comes from a string resource, and the same id is compared on load and
        // on show completion.
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdManager.log("AdFailBackButtonAd", "onUnityAdsReady: " + placementId);

                // Shows only if a Unity ad is still wanted, the flow has not already exited, and
                // the loaded placement is the fullscreen one; other placements are ignored here.
                if (BackButtonAds.isBackAdShowing && !BackButtonAds.isBackPressed && placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                    // isReady is set false on a successful load and true on failure, recording the
                    // last Unity outcome in BackButtonAds.
                    BackButtonAds.isReady = false;
                    BackButtonAds.isBackAdShowing = false;
                    AdManager.dismissLoadingDialog();
                    // The timer is cancelled just before show so the timeout cannot exit while the
                    // ad is playing; unityShowListener then ends the flow.
                    AdManager.cancelTimer();
                    UnityAds.show(activity, activity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
                }

            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsError, String message) {

                AdManager.log("AdFailBackButtonAd", "onUnityAdsError: " + message);
                // A failed load clears the dialog and timer, then exits at once instead of waiting
                // for the timeout.
                BackButtonAds.isReady = true;
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                AdManager.log("AdFailBackButtonAd", "isUnityFailAd: " + BackButtonAds.isReady);

                BackButtonAds.exitApp(activity);
            }
        });
    }
}
