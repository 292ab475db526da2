/*
 * Takes the name of an ad that failed, picks the next ad name and tries to load and show one
 * interstitial from the matching network; the app exits through BackButtonAds.exitApp once that ad
 * closes, fails or times out. showFallbackAd sends the next name from AdManager.getNextAdName to
 * the Google, Facebook, AppLovin or Unity loader. Each loader that has an id starts a shared
 * 30-second AdManager.countDownTimer, and a load failure passes the name to
 * FallbackAdLoader.showOnFailAd when fallback is enabled. State is shared through static fields.
 * BackButtonAds.isBackPressed marks that the timeout exit already happened, so late load callbacks
 * skip showing, and currentActivity is the activity the static Unity show listener exits from.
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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.fallback.FallbackAdLoader;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Has no instance state: every field and method is static, and the flow also depends on static
 * state in AdManager and BackButtonAds.
 */
public class InterstitialFallbackAd {

    /**
     * Set only by showFallbackAd and read by unityShowListener, which as a static field has no
     * activity of its own to exit from; it is null until the first showFallbackAd call, so the
     * Unity path relies on that call having come first.
     */
    public static Activity currentActivity;

    /**
     * No ad is loaded for tempAdName itself; only its successor is tried, and a null or unmatched
     * successor closes the loading dialog, stops the timer and exits.
     */
    public static void showFallbackAd(Activity mCtx, String tempAdName) {
        InterstitialFallbackAd.currentActivity = mCtx;

        // The successor of the failed name decides the network; a null result skips every branch
        // and goes to the exit at the bottom.
        String nextAdName = AdManager.getNextAdName(tempAdName);
        Log.e("AdFailBackButtonAd", "showOnFailAd Fail AD: " + tempAdName + "  Load New Ad: " + nextAdName);
        AdManager.showDebugMessage(mCtx, "showOnFailAd Fail AD: " + tempAdName + "  Load New Ad: " + nextAdName);

        if (nextAdName != null) {
            // Google names match by substring and are tested first, while the rest must equal a
            // format name exactly; both Google branches call loadGoogleAd, so which of the two
            // tests catches a name makes no difference.
            if (nextAdName.contains(AdFormat.gs.name())) {
                loadGoogleAd(mCtx, AdManager.getGoogleAdId(mCtx, nextAdName), nextAdName);
            } else if (nextAdName.contains(AdFormat.g.name())) {
                loadGoogleAd(mCtx, AdManager.getGoogleAdId(mCtx, nextAdName), nextAdName);
            } else if (nextAdName.equals(AdFormat.f.name())) {
                // The Facebook and AppLovin ids are looked up by the format name rather than
                // nextAdName, which the equals test makes identical anyway.
                loadFacebookAd(mCtx, AdManager.getFacebookAdId(mCtx, AdFormat.f.name()), nextAdName);
            } else if (nextAdName.equals(AdFormat.fs.name())) {
                loadFacebookAd(mCtx, AdManager.getFacebookAdId(mCtx, AdFormat.fs.name()), nextAdName);
            } else if (nextAdName.equals(AdFormat.a.name())) {
                loadApplovinAd(mCtx, AdManager.getApplovinAdId(mCtx, AdFormat.a.name()), nextAdName);
            } else if (nextAdName.equals(AdFormat.as.name())) {
                loadApplovinAd(mCtx, AdManager.getApplovinAdId(mCtx, AdFormat.as.name()), nextAdName);
            } else if (nextAdName.equals(AdFormat.u.name())) {
                // Unity needs a game id rather than an ad id; a null or blank one (e.g. "  ",
                // which trims to length 0) exits at once with no timer started.
                if (BackButtonAds.getAdConfig().getUnityGameId() == null || BackButtonAds.getAdConfig().getUnityGameId().trim().length() <= 0) {
                    BackButtonAds.exitApp(mCtx);
                } else {
                    BackButtonAds.isAdEnabled = true;
                    BackButtonAds.isBackAdLoaded = false;
                    // Must be true before loadPreloadUnityAd starts its timer, because that
                    // timer's onFinish only exits when isSplashShown is set.
                    BackButtonAds.isSplashShown = true;

                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress: Unity Local ID");
                    loadPreloadUnityAd(mCtx, nextAdName);
                }
            } else {
                // A name matching no known format gets the same cleanup and exit as a null name.
                AdManager.dismissLoadingDialog();
                AdManager.cancelTimer();
                BackButtonAds.exitApp(mCtx);
            }
        } else {
            AdManager.dismissLoadingDialog();
            AdManager.cancelTimer();
            BackButtonAds.exitApp(mCtx);
        }

    }

    /**
     * Loads a Google interstitial for adId and shows it as soon as it loads, unless the 30-second
     * timeout has already exited; adName is only used to ask the fallback loader for the next
     * network on failure.
     */
    public static void loadGoogleAd(Activity mCtx, String adId, String adName) {
        final Activity activity = mCtx;
        if (adId != null) {
            // Cleared so this new attempt is allowed to show; an earlier timeout may have left it
            // true.
            BackButtonAds.isBackPressed = false;
            // Only one AdManager.countDownTimer runs at a time, so any timer from the failed ad is
            // stopped first.
            AdManager.cancelTimer();

            // 30000 ms in total with 1000 ms ticks: onTick logs about 29, 28, ... down to 0 (e.g.
            // 29500 / 1000 = 29 by integer division), and onFinish runs after 30 s unless a
            // callback cancelled the timer first.
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // The flag guards against a second exit, and setting it afterwards stops
                    // onAdLoaded from showing an ad that arrives after the timeout.
                    if (!BackButtonAds.isBackPressed) {
                        BackButtonAds.exitApp(activity);
                        BackButtonAds.isBackPressed = true;
                    }


                }

                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.log("AdFailBackButtonAd", "loadGoogle onTick: " + millisUntilFinished / 1000);
                }
            }.start();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    // The callback is attached before the show call, so both a close and a show
                    // failure reach exitApp.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdDismissedFullScreenContent: Google InterstitialAd");
                            AdManager.dismissLoadingDialog();
                            BackButtonAds.exitApp(mCtx);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdManager.log("AdFailBackButtonAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
                            // A failed show is sent to the dismiss handler, so the app exits just
                            // as it would after a normal close.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AdFailBackButtonAd", "onAdShowedFullScreenContent: Google InterstitialAd");
                        }
                    });
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded: Google InterstitialAd");

                    // The timer is cancelled before the isBackPressed check, so a load that
                    // arrives in time can no longer be cut off by the timeout; if the timeout
                    // already fired, the loaded ad is dropped without showing.
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed)
                        SpecialsBridge.interstitialAdShow(interstitialAd, mCtx);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdFailedToLoad: Google InterstitialAd");
                    // With fallback on, the chain continues from adName and the timer is left
                    // running here; with it off, the attempt ends and the app exits.
                    if (AdManager.isFallbackEnabled()) {
                        FallbackAdLoader.showOnFailAd(activity, adName);
                    } else {
                        AdManager.dismissLoadingDialog();
                        AdManager.cancelTimer();
                        BackButtonAds.exitApp(mCtx);
                    }
                }
            });
        } else {
            // A null id exits directly: no timer is started and the fallback chain is not
            // consulted.
            AdManager.log("AdFailBackButtonAd", "loadGoogle: no ad id found");
            BackButtonAds.exitApp(mCtx);
        }
    }

    /**
     * The same flow as loadGoogleAd for a Facebook interstitial: reset isBackPressed, replace the
     * timer, load, show on load if the timeout has not fired, and exit on dismiss.
     */
    public static void loadFacebookAd(Activity mCtx, String adId, String adName) {
        final Activity activity = mCtx;

        if (adId != null) {
            BackButtonAds.isBackPressed = false;
            AdManager.cancelTimer();

            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed) {
                        BackButtonAds.exitApp(activity);
                        BackButtonAds.isBackPressed = true;
                    }

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.log("AdFailBackButtonAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
                }
            }.start();
            // The ad object is captured by the listener below, which calls show on it from
            // onAdLoaded.
            InterstitialAd interstitialAdFace = new InterstitialAd(mCtx, adId);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("AdFailBackButtonAd", "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress: onInterstitialDismissed: Facebook InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    BackButtonAds.exitApp(mCtx);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onError: Facebook InterstitialAd");
                    // Load errors go through the same fallback-or-exit choice as the Google
                    // loader.
                    if (AdManager.isFallbackEnabled()) {
                        FallbackAdLoader.showOnFailAd(activity, adName);
                    } else {
                        AdManager.dismissLoadingDialog();
                        AdManager.cancelTimer();
                        BackButtonAds.exitApp(mCtx);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded: Facebook InterstitialAd");
                    // Cancelling first means a load that lands before the 30 s mark wins over the
                    // timeout exit.
                    AdManager.cancelTimer();
                    AdManager.dismissLoadingDialog();
                    if (!BackButtonAds.isBackPressed)
                        interstitialAdFace.show();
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

            // The listener only takes effect through this load config, and the load starts last so
            // every callback is already in place.
            interstitialAdFace.loadAd(interstitialAdFace.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            AdManager.log("AdFailBackButtonAd", "loadFacebook: no ad id found");
            BackButtonAds.exitApp(mCtx);
        }
    }

    /**
     * The AppLovin version of the same flow; here the ad is destroyed when hidden, and a display
     * failure exits without trying the fallback chain.
     */
    public static void loadApplovinAd(Activity mCtx, String adId, String adName) {
        final Activity activity = mCtx;

        if (adId != null) {
            BackButtonAds.isBackPressed = false;

            AdManager.cancelTimer();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed) {
                        BackButtonAds.exitApp(activity);
                        BackButtonAds.isBackPressed = true;
                    }

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.log("AdFailBackButtonAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
                }
            }.start();
            // Created on each call and held only by the listener below, which shows it on load and
            // destroys it on hide.
            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(adId, activity);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {

                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded Apploin InterstitialAd");

                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    if (!BackButtonAds.isBackPressed)
                        interstitialAd.showAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    AdManager.log("AdFailBackButtonAd", "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AdManager.log("AdFailBackButtonAd", "onAdHidden Apploin: ");
                    AdManager.dismissLoadingDialog();
                    // Destroyed once hidden, before the exit, since the listener is the only
                    // holder of this instance.
                    interstitialAd.destroy();
                    BackButtonAds.exitApp(mCtx);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AdManager.log("AdFailBackButtonAd", "onAdClicked Apploin: ");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoadFailed Apploin InterstitialAd  " + error.getMessage());
                    if (AdManager.isFallbackEnabled()) {
                        FallbackAdLoader.showOnFailAd(activity, adName);
                    } else {
                        AdManager.dismissLoadingDialog();
                        AdManager.cancelTimer();
                        BackButtonAds.exitApp(mCtx);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    AdManager.log("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdDisplayFailed Apploin InterstitialAd   " + error.getMessage());
                    // A display failure exits straight away instead of asking for another network,
                    // unlike a load failure.
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    BackButtonAds.exitApp(mCtx);
                }
            });

            interstitialAd.loadAd();
        } else {
            AdManager.log("AdFailBackButtonAd", "AppLovin: no ad id found");
            BackButtonAds.exitApp(mCtx);
        }
    }

    /**
     * Starts the Unity path: marks a show as pending, starts the timeout, then initialises the
     * Unity SDK if needed before loadUnityAd requests the ad.
     */
    public static void loadPreloadUnityAd(Activity mCtx, String adName) {

        // The game id is read from AdManager.adConfig here, while showFallbackAd checks
        // BackButtonAds.getAdConfig(); with no id this method only logs, starting no timer and not
        // exiting.
        if (AdManager.adConfig.getUnityGameId() != null && AdManager.adConfig.getUnityGameId().trim().length() > 0) {
            final Activity activity = mCtx;
            BackButtonAds.isBackPressed = false;
            // Marks a show as pending; loadUnityAd's load callback shows only while this is true
            // and clears it when it shows.
            BackButtonAds.isBackAdShowing = true;
            AdManager.cancelTimer();

            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // Unlike the other loaders, this timeout exits only when isSplashShown is
                    // true, which showFallbackAd sets before calling here; isBackPressed is set
                    // first so a later show-complete callback does not exit a second time.
                    if (BackButtonAds.isSplashShown) {
                        BackButtonAds.isBackPressed = true;
                        BackButtonAds.exitApp(activity);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.log("AdFailBackButtonAd", "loadUnityAd onTick: " + millisUntilFinished / 1000);
                }
            }.start();

            AdManager.log("AdFailBackButtonAd", "loadPreloadUnityAd:>>>>>>>>>>>>");

            // An SDK that is already initialised loads at once; otherwise the load waits until
            // initialisation completes.
            if (UnityAds.isInitialized()) {
                loadUnityAd(activity, adName);
            } else {
                UnityAds.initialize(activity.getApplicationContext(), AdManager.adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.log("AdFailBackButtonAd", "onInitializationComplete: ");
                        loadUnityAd(activity, adName);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
                        // A failed initialisation only logs, so the running timer ends this
                        // attempt after 30 s, exiting if isSplashShown is true.
                        AdManager.log("AdFailBackButtonAd", "onInitializationFailed: ");
                    }
                });
            }
        } else {
            AdManager.log("AdFailBackButtonAd", "loadPreloadUnityAd: no ad id found");
        }
    }

    /**
     * Requests the fullscreen placement named in the string resource and shows it on load through
     * the shared unityShowListener; UnityAds must already be initialised, which loadPreloadUnityAd
     * ensures before calling here.
     */
    public static void loadUnityAd(Activity mCtx, String adName) {

        final Activity activity = mCtx;

        UnityAds.load(mCtx.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {

            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdManager.log("AdFailBackButtonAd", "onUnityAdsReady: " + placementId);

                // The placement check ignores other loads, and the isBackAdShowing check lets only
                // the first load callback show; none shows once the timeout has exited.
                if (BackButtonAds.isBackAdShowing && !BackButtonAds.isBackPressed && placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                    // In this file isReady is cleared when an ad is about to show and set true
                    // only on a load failure with fallback off.
                    BackButtonAds.isReady = false;
                    BackButtonAds.isBackAdShowing = false;
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();
                    // The timer was cancelled just above, so from here the app exits only through
                    // unityShowListener.
                    UnityAds.show(activity, mCtx.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                AdManager.log("AdFailBackButtonAd", "onUnityAdsError: " + message);

                // The same fallback-or-exit choice as the other loaders, with isReady also raised
                // on the exit branch.
                if (AdManager.isFallbackEnabled()) {
                    FallbackAdLoader.showOnFailAd(activity, adName);
                } else {
                    BackButtonAds.isReady = true;
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelTimer();

                    AdManager.log("AdFailBackButtonAd", "isUnityFailAd: " + BackButtonAds.isReady);
                    BackButtonAds.exitApp(activity);
                }
            }
        });

    }

    /**
     * Shared by every Unity show from this class; it holds no activity, so it exits through
     * currentActivity and reads the placement name through MyApp's resources.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.log("AdFailBackButtonAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.log("AdFailBackButtonAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            AdManager.log("AdFailBackButtonAd", "onUnityAdsShowFailure: " + placementId);
            // A show failure exits at once without checking or setting isBackPressed.
            BackButtonAds.exitApp(currentActivity);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            AdManager.log("AdFailBackButtonAd", "onUnityAdsFinish:1112 BackPress " + placementId);
            // Cleanup runs on every completion, even one the condition below does not act on.
            AdManager.dismissLoadingDialog();
            AdManager.cancelTimer();

            // Exits at most once: isBackPressed must still be false, and then a matching
            // placement, a SKIPPED state or a COMPLETED state is enough on its own, so a COMPLETED
            // show of another placement also exits; isBackPressed is set before exitApp to block a
            // repeat exit.
            if (!BackButtonAds.isBackPressed && (placementId.equals(MyApp.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || state.name().equals("SKIPPED") || state.name().equals("COMPLETED"))
            ) {
                BackButtonAds.isBackPressed = true;
                BackButtonAds.exitApp(currentActivity);
            }
        }
    };
}
