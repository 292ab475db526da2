/*
 * Preloads one back-press interstitial from Google, Facebook, AppLovin or Unity, choosing the
 * network from the token that BackButtonAds.nextPreLoadAdSeq returns, and keeps the result in
 * static fields that showBackPressAd reads later. showBackPressAd picks a network from a separate
 * token, BackButtonAds.showPreLoadAdSeq, and shows that network's ad if it is ready. Otherwise it
 * either hands off to InterstitialLoader (preload mode "2") or starts a new preload and shows a
 * fallback. The listeners for Google, Facebook and AppLovin are set up at load time, and the Unity
 * show listener is a shared static one. When a show ends or fails, these listeners use the static
 * currentActivity to preload again and exit, so showBackPressAd must run before any of them fire.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.backpress;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.BackButtonAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial.InterstitialFallbackAd;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial.InterstitialLoader;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Holds at most one preloaded back-press interstitial per network in static fields.
 * showBackPressAd shows whichever one the show sequence names. When that ad is dismissed or fails
 * to show, the next one is preloaded and then the app exits.
 */
public class BackPressPreloadAds {

    /**
     * Returns AdManager.adConfig as it is, which may be null; preloadOnBackPress checks it for
     * null before reading it.
     */
    public static AdConfig getAdConfig() {
        return AdManager.adConfig;
    }

    /**
     * Holds a loaded Google ad until it is dismissed or fails to show, when it is set back to
     * null; showBackPressAd treats any non-null value as ready to show.
     */
    public static InterstitialAd googleInterstitialAd;

    /**
     * Starts an asynchronous load. The field is written only in onAdLoaded, so nothing is ready
     * when this returns. A null unit id only logs and loads nothing.
     */
    public static void loadPreloadGoogle(Activity activity, String googleAdUnitId) {
        if (googleAdUnitId != null) {

            AdManager.log("PreloadBackButtonAd", "loadPreloadSequnceOnBackPress:-------> ");
            InterstitialAd.load(activity, googleAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    AdManager.log("PreloadBackButtonAd", "onAdLoaded:loadPreloadGoogle Google loadPreloadGoogleOnBackPress");
                    // Replaces any ad held from an earlier load, so at most one Google ad is kept.
                    googleInterstitialAd = ad;

                    AdManager.showDebugMessage(activity, "onAdLoaded:PreloadOnBackPress Google InterstitialAd");

                    // The callback is attached at load time, so the dismissal path below is
                    // already in place whenever showBackPressAd shows this ad.
                    googleInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d("PreloadBackButtonAd", "onAdDismissedFullScreenContent: Google loadPreloadGoogleOnBackPress");
                            // Cleared before the next preload so showBackPressAd cannot show this
                            // used ad again; a successful new load fills the field again.
                            googleInterstitialAd = null;

                            // Uses currentActivity, set by showBackPressAd, rather than the
                            // activity captured at load time, which may no longer be the one on
                            // screen.
                            preloadOnBackPress(currentActivity);
                            BackButtonAds.exitApp(currentActivity);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            AdManager.log("PreloadBackButtonAd", "onAdFailedToShowFullScreenContent: Google loadPreloadGoogleOnBackPress");
                            // A failed show is routed through the dismissal handler, so it still
                            // clears the field, preloads the next ad and exits the app.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("PreloadBackButtonAd", "onAdShowedFullScreenContent: Google loadPreloadGoogleOnBackPress");
                        }
                    });

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    // A failed load leaves googleInterstitialAd holding whatever it held before.
                    AdManager.log("PreloadBackButtonAd", "onAdFailedToLoad: Google onBackPress_interstitialAd");
                }
            });


        } else {
            AdManager.log("PreloadBackButtonAd", "loadPreloadGoogle: no ad id found");
        }
    }

    // FACEBOOK-------------------------------->
    public static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Creates and stores the new instance at once, so a non-null field does not mean an ad is
     * loaded; showBackPressAd also checks isAdLoaded.
     */
    public static void loadPreloadFacebook(Activity activity, String facebookAdUnit) {
        if (facebookAdUnit != null) {
            AdManager.log("PreloadBackButtonAd", "loadPreloadFacebookOnBackPress:-------> ");
            // This replaces any previous Facebook instance right away, before the new load
            // finishes; the previous one is destroyed first.
            if (facebookInterstitial != null) {
                facebookInterstitial.destroy();
            }
            facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, facebookAdUnit);

            // Create listeners for the Interstitial Ad

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.d("PreloadBackButtonAd", "onInterstitialDisplayed: Facebook InterstitialAd:loadPreloadFacebookOnBackPress");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.d("PreloadBackButtonAd", "onInterstitialDismissed: Facebook InterstitialAd:loadPreloadFacebookOnBackPress");
                    // The field is not cleared here. The instance stays until a later Facebook
                    // preload destroys it and replaces it, and the next preload may pick another
                    // network instead.
                    preloadOnBackPress(currentActivity);
                    BackButtonAds.exitApp(currentActivity);
                }

                // Errors only log. There is no retry and no exit path here, so the instance stays
                // in the field.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    AdManager.log("PreloadBackButtonAd", "onError: Facebook InterstitialAd");
                }

                // Nothing is stored on load because the field already holds this instance;
                // readiness is read later through isAdLoaded.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    AdManager.log("PreloadBackButtonAd", "onAdLoaded: Facebook InterstitialAd");

                    AdManager.showDebugMessage(activity, "onAdLoaded:PreloadOnBackPress Facebook InterstitialAd");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("PreloadBackButtonAd", "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("PreloadBackButtonAd", "onLoggingImpression: Facebook InterstitialAd");
                }
            };

            facebookInterstitial.loadAd(
                    facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            AdManager.log("PreloadBackButtonAd", "loadPreloadFacebookOnBackPress: no ad id found");
        }
    }
    //<--------------------------------FACEBOOK

    // APPLOVIN-------------------------------->
    public static MaxInterstitialAd applovinInterstitial;

    /**
     * Builds a new MaxInterstitialAd on each call and stores it right away; showBackPressAd relies
     * on isReady to tell whether a load has finished.
     */
    public static void loadPreloadApplovin(Activity activity, String appLovinAdUnitId) {

        if (appLovinAdUnitId != null) {
            AdManager.log("PreloadBackButtonAd", "loadPreloadApplovinOnBackPress:-------> ");
            // Create the ad.
            applovinInterstitial = new MaxInterstitialAd(appLovinAdUnitId, activity);

            // Set the listener.
            applovinInterstitial.setListener(new MaxAdListener() {

                // Stores nothing; applovinInterstitial already refers to this instance.
                public void onAdLoaded(final MaxAd maxAd) {
                    // Interstitial ad is ready to be shown.
                    AdManager.log("PreloadBackButtonAd", "onAdLoaded: Apploin InterstitialAd");

                    AdManager.showDebugMessage(activity, "onAdLoaded:PreloadOnBackPress Apploin InterstitialAd");
                }

                public void onAdDisplayed(final MaxAd maxAd) {
                    AdManager.log("PreloadBackButtonAd", "onAdDisplayed Apploin: ");
                }

                public void onAdHidden(final MaxAd maxAd) {
                    AdManager.log("PreloadBackButtonAd", "onAdHidden Apploin: InterstitialAd");

                    // The instance is destroyed after it is hidden. A later AppLovin preload
                    // creates a fresh one and overwrites the field.
                    applovinInterstitial.destroy();
                    preloadOnBackPress(currentActivity);
                    BackButtonAds.exitApp(currentActivity);
                }

                public void onAdClicked(final MaxAd maxAd) {

                    AdManager.log("PreloadBackButtonAd", "onAdClicked Apploin: ");
                }

                // A failed load only logs, so this network has no ad until preloadOnBackPress runs
                // again.
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    // Interstitial ad failed to load.
                    AdManager.log("PreloadBackButtonAd", "onAdLoadFailed Apploin: " + error.getMessage());
                }

                public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
                    // Interstitial ad failed to display.
                    AdManager.log("PreloadBackButtonAd", "onAdDisplayFailed Apploin: " + error.getMessage());
                    // A display failure takes the same path as a hide: the instance is destroyed,
                    // the next ad is preloaded and the app exits.
                    onAdHidden(maxAd);
                }
            });

            // Load the ad.
            applovinInterstitial.loadAd();
        } else {
            AdManager.log("PreloadBackButtonAd", "loadPreloadApplovinOnBackPress: no ad id found");

        }

    }
    //<--------------------------------APPLOVIN


    public static Activity currentActivity;
    /**
     * Does nothing unless the config is non-null and has a non-blank ads sequence. The preload
     * flag must also be "1" or "2", and any other value, including null, only logs that preloading
     * is off.
     */
    public static void preloadOnBackPress(Activity activity) {
        if (getAdConfig()!=null && getAdConfig().getAdsSequence() !=null &&
                getAdConfig().getAdsSequence().trim().length()>0) {


                if (AdManager.adConfig.getPreloadAds()!=null && (AdManager.adConfig.getPreloadAds().equals("1")
                    || AdManager.adConfig.getPreloadAds().equals("2"))) {
                    // The token returned here decides which network's load method runs; a token
                    // that matches no branch below loads nothing.
                    String nextPreLoadAdSequence = BackButtonAds.nextPreLoadAdSeq(activity);

                    // Google is matched with contains, not equals, so any token holding the letter
                    // g goes to Google before the exact checks for f, fs, a, as and u. For
                    // example, "gs" takes the first branch and "f" reaches the Facebook branch.
                    // Google gets the whole token for its id lookup, while the other networks get
                    // a fixed format name.
                    if (nextPreLoadAdSequence.contains(AdFormat.gs.name())) {

                        loadPreloadGoogle(activity, AdManager.getGoogleAdId(activity, nextPreLoadAdSequence));
                    } else if (nextPreLoadAdSequence.contains(AdFormat.g.name())) {
                        loadPreloadGoogle(activity, AdManager.getGoogleAdId(activity, nextPreLoadAdSequence));
                    } else if (nextPreLoadAdSequence.equals(AdFormat.f.name())) {
                        loadPreloadFacebook(activity, AdManager.getFacebookAdId(activity, AdFormat.f.name()));
                    } else if (nextPreLoadAdSequence.equals(AdFormat.fs.name())) {
                        loadPreloadFacebook(activity, AdManager.getFacebookAdId(activity, AdFormat.fs.name()));
                    } else if (nextPreLoadAdSequence.equals(AdFormat.a.name())) {
                        loadPreloadApplovin(activity, AdManager.getApplovinAdId(activity, AdFormat.a.name()));
                    } else if (nextPreLoadAdSequence.equals(AdFormat.as.name())) {
                        loadPreloadApplovin(activity, AdManager.getApplovinAdId(activity, AdFormat.as.name()));
                    } else if (nextPreLoadAdSequence.equals(AdFormat.u.name())) {
                        // Unity takes no unit id; the game id comes from the config and the
                        // placement from a string resource.
                        loadPreloadUnityAd(activity);
                    }

                } else {
                    Log.e("PreloadBackButtonAd", "BackButton Preload Ad : Off ");
                }


        }
    }


    /**
     * Loads nothing when the Unity game id is null or blank. It reads getAdConfig() without a null
     * check, and preloadOnBackPress has already done that check before calling it.
     */
    public static void loadPreloadUnityAd(Activity activity) {
        // The Unity game id is checked on getAdConfig(), but initialization reads it from
        // AdManager.adConfig.
        if (getAdConfig().getUnityGameId()!=null && getAdConfig().getUnityGameId().trim().length()>0) {
            // BackButtonAds.isBackPressed is cleared on every Unity preload that passes the game
            // id check.
            BackButtonAds.isBackPressed=false;
            AdManager.log("PreloadBackButtonAd", "loadPreloadUnityAdOnBackPress:-------> ");

            // Initializes only when the SDK is not yet initialized. Otherwise the load waits for
            // onInitializationComplete, and a failed initialization only logs, so no Unity ad
            // loads.
            if (UnityAds.isInitialized()) {
                loadUnityAd(activity);
            } else {
                // The third argument is Unity's test-mode flag, so false asks for live ads.
                UnityAds.initialize(activity.getApplicationContext(), AdManager.adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {

                    public void onInitializationComplete() {
                        AdManager.log("PreloadBackButtonAd", "onInitializationComplete: ");
                        loadUnityAd(activity);
                    }

                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        AdManager.log("PreloadBackButtonAd", "onInitializationFailed: ");
                    }
                });

            }
        } else {
            AdManager.log("PreloadBackButtonAd", "loadPreloadUnityAd: no ad id found");

        }
    }

    /**
     * Set true only when the fullscreen placement loads, and cleared when a show completes or
     * fails; showBackPressAd reads this flag instead of asking the SDK whether an ad is ready.
     */
    public static boolean unityAdReady = false;

    public static void loadUnityAd(Activity activity) {
        // The placement name comes from a string resource, and the same resource is compared in
        // the load callback and the show-complete check.
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdManager.log("PreloadBackButtonAd", "onUnityAdsReady: " + placementId);
                // Only a load of the configured placement marks the ad ready; any other placement
                // id is just logged.
                if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {

                    unityAdReady = true;
                    // BackButtonAds.isReady is set false on a successful load and true on a failed
                    // one, the reverse of unityAdReady.
                    BackButtonAds.isReady = false;
                    AdManager.showDebugMessage(activity, "onAdLoaded:PreloadOnBackPress Unity InterstitialAd");
                }

            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                AdManager.log("PreloadBackButtonAd", "onUnityAdsError: " + message);
                BackButtonAds.isReady = true;
                AdManager.log("PreloadBackButtonAd", "isUnityFailAd: " + BackButtonAds.isReady);
            }
        });
    }

    /**
     * One shared static listener for every Unity show; its handlers act on currentActivity, not on
     * an activity captured when the ad loaded.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            AdManager.log("PreloadBackButtonAd", "onUnityAdsShowFailure: " + placementId);
            // Ends as a finished show: flag cleared, next preload, exit.
            unityAdReady = false;
            preloadOnBackPress(currentActivity);
            BackButtonAds.exitApp(currentActivity);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.log("PreloadBackButtonAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.log("PreloadBackButtonAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            AdManager.log("PreloadBackButtonAd", "onUnityAdsFinish:1111 BackPress " + placementId);
            // The test uses OR, so either a matching placement or a SKIPPED or COMPLETED state is
            // enough. For example, showBackPressAd shows "video", which need not equal the
            // resource string, and a COMPLETED state still passes.
            if (placementId.equals(MyApp.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen))
                    || state.name().equals("SKIPPED") || state.name().equals("COMPLETED")) {
                unityAdReady = false;
                preloadOnBackPress(currentActivity);
                BackButtonAds.exitApp(currentActivity);
            }
        }
    };

    /**
     * The show token comes from showPreLoadAdSeq, while preloads use nextPreLoadAdSeq. Each branch
     * matches the token exactly, and a token that matches no branch skips the ad and exits at
     * once.
     */
    public static void showBackPressAd(Activity activity) {
        // Must be stored before any ad is shown, because every dismissal and show-failure callback
        // preloads and exits using currentActivity, not the activity that started the load.
        currentActivity = activity;
        String nextPreLoadAdSequence = BackButtonAds.showPreLoadAdSeq(activity);

        if (nextPreLoadAdSequence.equals(AdFormat.g.name()) ||
                nextPreLoadAdSequence.equals(AdFormat.gs.name())) {
            if (googleInterstitialAd != null) {
                // The ad is shown through SpecialsBridge rather than directly; what happens after
                // it closes comes from the callback set in loadPreloadGoogle.
                SpecialsBridge.interstitialAdShow(googleInterstitialAd,activity);
            } else {

                // In mode "2", InterstitialLoader takes over with no preload started here. In any
                // other mode a new preload starts, then the fallback is prepared and shown for the
                // same token; for example, with mode "1" and token "g" but no Google ad loaded,
                // the fallback is shown for "g".
                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log("PreloadBackButtonAd", "Show Trial Class Ad");

                    InterstitialLoader.loadForType(activity);
                } else {
                    preloadOnBackPress(activity);
                    // prepareFallbackAd is called before showFallbackAd on every fallback path in
                    // this method.
                    AdManager.prepareFallbackAd(activity);
                    InterstitialFallbackAd.showFallbackAd(activity, nextPreLoadAdSequence);
                }
            }
        } else if (nextPreLoadAdSequence.equals(AdFormat.f.name())
                || nextPreLoadAdSequence.equals(AdFormat.fs.name())) {
            // Both checks are needed: loadPreloadFacebook stores the instance before its load
            // completes.
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {

                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log("PreloadBackButtonAd", "Show Trial Class Ad");

                    InterstitialLoader.loadForType(activity);
                } else {
                    preloadOnBackPress(activity);
                    AdManager.prepareFallbackAd(activity);
                    InterstitialFallbackAd.showFallbackAd(activity, nextPreLoadAdSequence);
                }
            }
        } else if (nextPreLoadAdSequence.equals(AdFormat.a.name())
                || nextPreLoadAdSequence.equals(AdFormat.as.name())) {
            // isReady separates a finished AppLovin load from an instance that is still loading or
            // has failed, since the field is set before the load starts.
            if (applovinInterstitial != null && applovinInterstitial.isReady()) {
                applovinInterstitial.showAd();
            } else {

                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log("PreloadBackButtonAd", "Show Trial Class Ad");

                    InterstitialLoader.loadForType(activity);
                } else {
                    preloadOnBackPress(activity);
                    AdManager.prepareFallbackAd(activity);
                    InterstitialFallbackAd.showFallbackAd(activity, nextPreLoadAdSequence);
                }
            }
        } else if (nextPreLoadAdSequence.equals(AdFormat.u.name())) {
            if (unityAdReady) {
                // Both BackButtonAds flags are cleared just before the Unity show starts.
                BackButtonAds.isAppOpenShown=false;
                BackButtonAds.isBackPressed=false;
                // Shows the literal placement "video", not the resource placement that was loaded;
                // the completion check above still passes on a SKIPPED or COMPLETED state.
                UnityAds.show(activity, "video", unityShowListener);
            } else {


                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log("PreloadBackButtonAd", "Show Trial Class Ad");

                    InterstitialLoader.loadForType(activity);
                } else {
                    preloadOnBackPress(activity);
                    AdManager.prepareFallbackAd(activity);
                    InterstitialFallbackAd.showFallbackAd(activity, nextPreLoadAdSequence);
                }

            }
        } else {
            // Reached when the show token names no known network; the app exits with no ad and no
            // new preload.
            BackButtonAds.exitApp(activity);
        }
    }

}
