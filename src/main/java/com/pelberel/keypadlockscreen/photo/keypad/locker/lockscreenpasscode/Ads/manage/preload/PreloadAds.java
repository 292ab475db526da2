/*
 * Preloads one full-screen interstitial from Google, Facebook, AppLovin or Unity, depending on the
 * ad type and preload mode in AdManager.adConfig, and keeps it in static fields until a screen
 * change asks for it. loadNormalPreload picks the network and calls that network's loader.
 * showInterstitial records the activity and intent, then either shows the stored ad or falls back
 * to InterstitialLoader or InterstitialAdFallback. Each network's close or show-failure callback
 * starts the next preload and opens the recorded intent. Loading, showing and navigating therefore
 * form a loop driven by the static fields shared across these methods.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.preload;

import android.app.Activity;
import android.content.Intent;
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
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdFormat;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2.InterstitialAdFallback;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2.InterstitialLoader;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Keeps at most one preloaded interstitial per ad network in static fields. showInterstitial shows
 * whichever one matches the current ad type. Each network's dismiss and show-failure callbacks
 * then preload the next ad and open the stored intent, so navigation waits until the ad is closed.
 */
public class PreloadAds {

    /**
     * Tag passed to AdManager.log and Log calls, so every message from this class can be filtered
     * under one name.
     */
    private static final String PRE_AD_METHOD = "PreloadAdMethod";

    /**
     * Assigned as soon as a Facebook load starts, before it finishes, so a non-null value alone
     * does not mean the ad can be shown; showInterstitial also checks isAdLoaded.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd = null;
    /**
     * Set only in onAdLoaded and set back to null on dismissal or show failure, so non-null here
     * means a loaded Google ad that has not yet been closed.
     */
    public static com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitialAd = null;
    /**
     * Like the Facebook field, this is created before loadAd runs, so showInterstitial relies on
     * isReady rather than on a non-null check.
     */
    public static MaxInterstitialAd applovinInterstitialAd = null;
    /**
     * Becomes true only when the fullscreen placement reports loaded, and becomes false again
     * after a Unity show finishes or fails; showInterstitial uses it as the only readiness test
     * for Unity.
     */
    public static boolean unityReady = false;
    /**
     * Written by showInterstitial and read later by every dismiss and failure callback; a second
     * showInterstitial call before the ad closes replaces the activity and intent that the
     * callback will use.
     */
    public static Activity currentActivity = null;
    public static Intent nextIntent = null;


    /**
     * Does nothing beyond a log line when the Unity game id is null or blank; otherwise it makes
     * sure the SDK is initialized before asking for an ad.
     */
    public static void loadPreloadUnity(Activity activity) {
        if (AdManager.adConfig.getUnityGameId() != null
                && AdManager.adConfig.getUnityGameId()
                .trim().length() > 0) {
            AdManager.log(PRE_AD_METHOD, "loadPreloadUnityAd:-------> ");
            // Loading before initialization has completed is avoided: an initialized SDK loads at
            // once, otherwise the load waits for onInitializationComplete.
            if (UnityAds.isInitialized()) {
                loadUnityAd(activity);
            } else {
                // Initializes with the application context and test mode off; the activity is kept
                // only for the later load call.
                UnityAds.initialize(activity.getApplicationContext(), AdManager.adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.log(PRE_AD_METHOD, "onInitializationComplete: ");
                        loadUnityAd(activity);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                        // Only logs, so unityReady stays false and the next showInterstitial for
                        // type u takes the not-ready branch.
                        AdManager.log(PRE_AD_METHOD, "onInitializationFailed: ");
                    }
                });

            }

        } else {
            AdManager.log(PRE_AD_METHOD, "loadPreloadUnityAd: no ad id found");
        }

    }

    /**
     * Requests the fullscreen placement named in resources; success only raises unityReady, and
     * showing happens later through showInterstitial with unityShowListener.
     */
    public static void loadUnityAd(Activity activity) {
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdManager.log(PRE_AD_METHOD, "onUnityAdsReady: " + placementId);
                // The loaded placement id is compared with the resource string, so a load reported
                // for any other placement leaves unityReady unchanged.
                if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                    unityReady = true;
                    AdManager.showDebugMessage(activity, "onAdLoaded:Preload " + "Unity InterstitialAd");
                }

            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                // A load failure only logs; no retry is made here, and the next attempt comes from
                // a later loadNormalPreload call.
                AdManager.log(PRE_AD_METHOD, "onUnityAdsError: " + message);

            }
        });
    }

    /**
     * A null or blank ad unit id skips the request; otherwise one Google interstitial is
     * requested, and only a successful load fills googleInterstitialAd.
     */
    public static void loadPreloadGoogle(Activity activity, String adUnit_ID) {
        if (adUnit_ID != null && adUnit_ID.trim().length() > 0) {
            AdManager.log(PRE_AD_METHOD, "loadPreloadGoogle:-------> ");
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adUnit_ID
                    , new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            AdManager.log(PRE_AD_METHOD,
                                    "onAdFailedToLoad: " + "Google InterstitialAd");
                        }

                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            AdManager.log(PRE_AD_METHOD,
                                    "onAdLoaded:loadPreloadGoogle " + "Google InterstitialAd");
                            AdManager.showDebugMessage(activity, "onAdLoaded:Preload " + "Google InterstitialAd");
                            // Storing the ad here is what lets showInterstitial pick it up; before
                            // this point showInterstitial treats Google as not loaded.
                            googleInterstitialAd = interstitialAd;
                            // The callback is attached at load time, so whichever later
                            // showInterstitial call displays this ad gets its navigation from
                            // here, using the current static activity and intent.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d(PRE_AD_METHOD,
                                            "onAdDismissedFullScreenContent: " + "Google InterstitialAd");

                                    // The field is cleared before loadNormalPreload runs, so a new
                                    // load can fill it again later; the navigation then uses
                                    // currentActivity, not the activity captured at load time.
                                    googleInterstitialAd = null;
                                    loadNormalPreload(activity);
                                    AdManager.openNextScreen(currentActivity, nextIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.log(PRE_AD_METHOD,
                                            "onAdFailedToShowFullScreenContent: " +
                                                    "Google InterstitialAd");
                                    // A show failure takes the same path as a normal close: the
                                    // field is cleared, the next ad is preloaded and the stored
                                    // intent is opened, so the user is not left waiting on a
                                    // screen change.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d(PRE_AD_METHOD,
                                            "onAdShowedFullScreenContent: " + "Google InterstitialAd");
                                }
                            });

                        }
                    });
        } else {
            AdManager.log(PRE_AD_METHOD, "loadPreloadGoogle: no ad id found");

        }


    }

    /**
     * Creates a new Facebook interstitial and starts loading it; the listener drives the next
     * preload and navigation when the ad is closed.
     */
    public static void loadPreloadFacebook(Activity activity, String adUnit_ID) {
        if (adUnit_ID != null && adUnit_ID.trim().length() > 0) {

            AdManager.log(PRE_AD_METHOD, "loadPreloadFacebook:-------> ");

            // Any earlier instance held in the field is replaced here without being destroyed
            // first.
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(activity, adUnit_ID);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(PRE_AD_METHOD,
                            "onInterstitialDisplayed: " + "Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(PRE_AD_METHOD,
                            "onInterstitialDismissed: " + "Facebook InterstitialAd");

                    // The shown instance is destroyed first; loadNormalPreload may then put a new
                    // instance in the field, which is why destroy has to come before it.
                    facebookInterstitialAd.destroy();
                    loadNormalPreload(activity);
                    AdManager.openNextScreen(currentActivity, nextIntent);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // An error only logs, and isAdLoaded stays false, so showInterstitial will use
                    // its fallback branch for this type.
                    AdManager.log(PRE_AD_METHOD,
                            "onError: " + "Facebook InterstitialAd");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.log(PRE_AD_METHOD,
                            "onAdLoaded: " + "Facebook InterstitialAd");
                    AdManager.showDebugMessage(activity, "onAdLoaded:Preload " + "Facebook InterstitialAd");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(PRE_AD_METHOD,
                            "onAdClicked: " + "Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(PRE_AD_METHOD
                            , "onLoggingImpression: " + "Facebook InterstitialAd");

                }
            };
            // The listener is attached through the load config, so it receives callbacks for this
            // load and for the later show.
            facebookInterstitialAd.loadAd(
                    facebookInterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build()
            );
        } else {
            AdManager.log(PRE_AD_METHOD,
                    "loadPreloadFacebook: no ad id found");

        }


    }

    /**
     * Builds a MaxInterstitialAd for the given unit id and activity and loads it; as with
     * Facebook, the field is set before readiness is known.
     */
    public static void loadPreloadApplovin(Activity activity, String adUnit_ID) {
        if (adUnit_ID != null && adUnit_ID.trim().length() > 0) {
            AdManager.log(PRE_AD_METHOD,
                    "loadPreloadApplovin:-------> ");

            applovinInterstitialAd = new MaxInterstitialAd(adUnit_ID, activity);
            applovinInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    AdManager.log(PRE_AD_METHOD, "onAdLoaded Apploin:" + "loadPreloadApplovin ");
                    AdManager.showDebugMessage(activity, "onAdLoaded:Preload Apploin InterstitialAd");
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    AdManager.log(PRE_AD_METHOD, "onAdLoadFailed Apploin: " + error.getMessage());

                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    AdManager.log(PRE_AD_METHOD, "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    AdManager.log(PRE_AD_METHOD, "onAdClicked Apploin: ");

                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    AdManager.log(PRE_AD_METHOD, "onAdHidden Apploin: ");
                    // Destroys the instance that was just shown before a new preload may replace
                    // the field, then opens the stored intent.
                    applovinInterstitialAd.destroy();
                    loadNormalPreload(activity);
                    AdManager.openNextScreen(currentActivity, nextIntent);
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    AdManager.log(PRE_AD_METHOD, "onAdDisplayFailed Apploin: " + error.getMessage());
                    // A display failure reuses onAdHidden, so the failed ad is destroyed, the next
                    // one is preloaded and navigation still goes ahead.
                    onAdHidden(ad);
                }
            });

            // The listener must be set before loadAd so that the onAdLoaded and onAdLoadFailed
            // callbacks for this request are not missed.
            applovinInterstitialAd.loadAd();

        } else {
            AdManager.log(PRE_AD_METHOD,
                    "loadPreloadApplovin: no ad id found");

        }


    }

    /**
     * Chooses the network to preload from AdManager.getCurrentAdType; it returns silently when the
     * config or its ads sequence is missing or blank.
     */
    public static void loadNormalPreload(Activity activity) {
        if (AdManager.adConfig != null && AdManager.adConfig.getAdsSequence() != null && AdManager.adConfig.getAdsSequence().trim().length() > 0) {

            // Preloading runs in modes "1" and "2"; any other value, or null, only logs that
            // preloading is off.
            if (AdManager.adConfig.getPreloadAds() != null
                    && (AdManager.adConfig.getPreloadAds().equals("1")
                        || AdManager.adConfig.getPreloadAds().equals("2"))) {

                String adType = AdManager.getCurrentAdType(activity);

                // Google types are matched with contains and gs is tested first; for example, "gs"
                // takes the first branch and "g" the second, and both pass the full adType to
                // getGoogleAdId.
                if (adType.contains(AdFormat.gs.name())) {
                    loadPreloadGoogle(activity, AdManager.getGoogleAdId(activity, adType));
                } else if (adType.contains(AdFormat.g.name())) {
                    loadPreloadGoogle(activity, AdManager.getGoogleAdId(activity, adType));
                } else if (adType.equals(AdFormat.f.name())) {
                    loadPreloadFacebook(activity, AdManager.getFacebookAdId(activity,
                            AdFormat.f.name()));
                } else if (adType.equals(AdFormat.fs.name())) {
                    loadPreloadFacebook(activity, AdManager.getFacebookAdId(activity,
                            AdFormat.fs.name()));
                } else if (adType.equals(AdFormat.a.name())) {
                    loadPreloadApplovin(activity, AdManager.getApplovinAdId(activity,
                            AdFormat.a.name()));
                } else if (adType.equals(AdFormat.as.name())) {
                    loadPreloadApplovin(activity, AdManager.getApplovinAdId(activity,
                            AdFormat.as.name()));
                }  else if (adType.equals(AdFormat.u.name())) {
                    loadPreloadUnity(activity);
                }


            } else {
                Log.e(PRE_AD_METHOD, "Normal Preload Ad : Off ");
            }
        }
    }

    /**
     * One listener is shared by every Unity show; its callbacks use currentActivity and
     * nextIntent, because no activity is captured when the Unity ad is loaded.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError
                unityAdsShowError, String message) {
            AdManager.log(PRE_AD_METHOD, "onUnityAdsShowFailure: " + placementId);
            // A failed show ends as a finished one: flag cleared, next preload, next screen.
            unityReady = false;
            loadNormalPreload(currentActivity);
            AdManager.openNextScreen(currentActivity, nextIntent);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.log(PRE_AD_METHOD, "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.log(PRE_AD_METHOD, "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            AdManager.log(PRE_AD_METHOD, "onUnityAdsFinish:0001 Next " + placementId);
            // The fullscreen placement moves on whatever the completion state, and any other
            // placement moves on only when its state is SKIPPED or COMPLETED.
            if (placementId.equals(MyApp.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen))
                    || state.name().equals("SKIPPED")
                    || state.name().equals("COMPLETED")) {
                unityReady = false;
                loadNormalPreload(currentActivity);
                AdManager.openNextScreen(currentActivity, nextIntent);
            }
        }

    };

    /**
     * If the matching preloaded ad is ready, it is shown and navigation is left to that network's
     * dismiss or show-failure callback. Otherwise, preload mode "2" hands the intent to
     * InterstitialLoader. Any other mode starts a new preload for next time, clears the ad state
     * and lets InterstitialAdFallback handle the intent.
     */
    public static void showInterstitial(Activity activity, Intent intent) {
        // These must be stored before any ad is shown, because the network callbacks read them
        // later to decide where to navigate.
        currentActivity = activity;
        nextIntent = intent;

        // The type comes from AdManager.getAdType; the branches below check g/gs, f/fs, a/as and u
        // by exact match and treat any other value as no ad.
        String adType = AdManager.getAdType(activity);
        if (adType.equals(AdFormat.g.name())
                || adType.equals(AdFormat.gs.name())) {
            if (googleInterstitialAd != null) {
                // The Google ad is shown through SpecialsBridge.interstitialAdShow with the
                // activity; the field is cleared later by the dismiss callback, not here.
                SpecialsBridge.interstitialAdShow(googleInterstitialAd, activity);

            } else {
                // getPreloadAds is compared directly here, without the null check that
                // loadNormalPreload applies.
                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log(PRE_AD_METHOD, "Show Trial Class Ad");
                    AdManager.showDebugMessage(activity, "Show Trial Class Ad");
                    // In mode "2", a missing preload hands the intent to InterstitialLoader, and
                    // no new preload is started on this path.
                    InterstitialLoader.loadAd(activity, intent);

                } else {
                    // In any other mode, a preload for the next call starts first, then the
                    // fallback ad is prepared, and InterstitialAdFallback is given the intent and
                    // the ad type.
                    loadNormalPreload(activity);
                    AdManager.prepareFallbackAd(activity);
                    InterstitialAdFallback.showOnFailAd(activity, intent, adType);
                }
            }
        } else if (adType.equals(AdFormat.f.name())
                || adType.equals(AdFormat.fs.name())) {
            // Both checks are needed: the field can hold an instance that is still loading or has
            // failed, and isAdLoaded only reports a finished load.
            if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                facebookInterstitialAd.show();
            } else {
                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log(PRE_AD_METHOD, "Show Trial Class Ad");
                    AdManager.showDebugMessage(activity, "Show Trial Class Ad");
                    InterstitialLoader.loadAd(activity, intent);

                } else {
                    loadNormalPreload(activity);
                    AdManager.prepareFallbackAd(activity);
                    InterstitialAdFallback.showOnFailAd(activity, intent, adType);
                }
            }
        } else if (adType.equals(AdFormat.a.name())
                || adType.equals(AdFormat.as.name())) {
            // isReady covers the case where the instance exists but its load has not finished or
            // has failed.
            if (applovinInterstitialAd != null && applovinInterstitialAd.isReady()) {
                applovinInterstitialAd.showAd();
            } else {
                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log(PRE_AD_METHOD, "Show Trial Class Ad");
                    AdManager.showDebugMessage(activity, "Show Trial Class Ad");
                    InterstitialLoader.loadAd(activity, intent);

                } else {
                    loadNormalPreload(activity);
                    AdManager.prepareFallbackAd(activity);
                    InterstitialAdFallback.showOnFailAd(activity, intent, adType);
                }
            }
        } else if (adType.equals(AdFormat.u.name())) {

         if (unityReady) {
                // Shows the same placement string that loadUnityAd requested, so
                // unityShowListener's placement check matches this show.
                UnityAds.show(activity, activity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
            } else {
                if (AdManager.adConfig.getPreloadAds().equals("2")) {
                    AdManager.log(PRE_AD_METHOD, "Show Trial Class Ad");
                    AdManager.showDebugMessage(activity, "Show Trial Class Ad");
                    InterstitialLoader.loadAd(activity, intent);

                } else {
                    loadNormalPreload(activity);
                    AdManager.prepareFallbackAd(activity);
                    InterstitialAdFallback.showOnFailAd(activity, intent, adType);
                }
            }
        } else {
            // An unrecognized type shows no ad; a preload is still attempted and the intent is
            // opened at once with the passed activity.
            loadNormalPreload(activity);
            AdManager.openNextScreen(activity, intent);

        }


    }


}
