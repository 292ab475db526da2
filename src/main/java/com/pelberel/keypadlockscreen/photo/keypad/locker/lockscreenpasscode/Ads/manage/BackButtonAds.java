/*
 * Handles a back press by either finishing the activity or showing an ad first and finishing after
 * it. Two counters stored through AdManager's int prefs decide this. adsOnBack sets how many
 * presses pass between fullscreen ads, and on those presses adsOnBackAppOpen sets when an app open
 * ad is used instead. A fullscreen ad goes either to BackPressPreloadAds or to InterstitialLoader,
 * depending on preloadAds. Three stored positions walk the comma-separated adsSequence in turn.
 * One serves on-demand loads, one the next preload, and one remembers which entry was last
 * preloaded so it can be shown.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.backpress.BackPressPreloadAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial.InterstitialLoader;

import java.util.Objects;

public class BackButtonAds {
    private static final String TAG = "BackButtonAd";
    /**
     * Next index into adsSequence for on-demand back-press loads.
     */
    private static final String KEY_BACK_PRESS_FULLSCREEN_AD_POSITION = "FullscreenAdPosition_OnBackpress";
    /**
     * Next index into adsSequence for the preload path.
     */
    private static final String KEY_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION = "Pre_Load_FullscreenAdPosition_OnBackpress";
    /**
     * Index of the entry the last preload used, read by showPreLoadAdSeq without advancing.
     */
    private static final String KEY_SHOW_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION = "Show_Pre_Load_FullscreenAdPosition_OnBackpress";

    /**
     * Set to the activity of the latest back press.
     */
    public static Activity currentActivity;
    public static boolean isAdEnabled;
    public static boolean isReady;
    public static boolean isSplashShown;
    public static boolean isAppOpenShown;
    public static boolean isBackPressed;
    public static boolean isBackAdLoaded;
    public static boolean isBackAdShowing;
     /**
      * Returns the shared AdManager.adConfig, which onBackPressed checks for null before using it.
      */
     public static AdConfig getAdConfig() {
        return AdManager.adConfig;
    }
    /**
     * Round robin over the adsSequence list. Example: list "x,y,z" with stored position 2 returns "z"
     * and stores 3. The next call sees 3 ≥ 3, returns "x" and stores 1. If the list shrinks, an
     * out-of-range position also wraps to the first entry. An empty list returns "".
     */
    public static String nextBackButtonAdSeq(Activity ctx) {
        String adList = getAdConfig().getAdsSequence().toLowerCase();
        if (adList != null && !adList.equals("")) {
            String[] splitAdId= adList.split(",");
            if (splitAdId != null && splitAdId.length > 0) {
                int nextPosCFullscreenSeq = AdManager.getInt(ctx, KEY_BACK_PRESS_FULLSCREEN_AD_POSITION, 0);
                if (nextPosCFullscreenSeq < splitAdId.length) {
                    int position = nextPosCFullscreenSeq;
                    String sID = splitAdId[position];
                    AdManager.log(TAG, "getBackPressFullscreenAdSeq Load: " + sID);
                    AdManager.saveIntPref(ctx, KEY_BACK_PRESS_FULLSCREEN_AD_POSITION, nextPosCFullscreenSeq + 1);
                    return sID;
                } else {
                    String sID = splitAdId[0];
                    AdManager.saveIntPref(ctx, KEY_BACK_PRESS_FULLSCREEN_AD_POSITION, 1);
                    AdManager.log(TAG, "getBackPressFullscreenAdSeq Load: " + sID);
                    return sID;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Round robin like nextBackButtonAdSeq, on its own stored position, which it also records as
     * the show position. Example with "x,y": the first call returns "x", stores show 0 and next 1.
     * The next returns "y", stores show 1 and next 2. The third wraps to "x", storing show 0 and
     * next 1.
     */
    public static String nextPreLoadAdSeq(Activity ctx) {
        String adList = getAdConfig().getAdsSequence().toLowerCase();
        if (adList != null && !adList.equals("")) {
            String[] splitAdId= adList.split(",");
            if (splitAdId != null && splitAdId.length > 0) {
                int nextPreLoadAdSeq = AdManager.getInt(ctx, KEY_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION, 0);
                if (nextPreLoadAdSeq < splitAdId.length) {
                    int position = nextPreLoadAdSeq;
                    String sID = splitAdId[position];
                    AdManager.log(TAG, "getNextPreLoadFullscreenLoadAd Load: " + sID);
                    AdManager.saveIntPref(ctx, KEY_SHOW_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION , nextPreLoadAdSeq);
                    AdManager.saveIntPref(ctx, KEY_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION, nextPreLoadAdSeq + 1);
                    return sID;
                } else {
                    String sID = splitAdId[0];
                    AdManager.saveIntPref(ctx, KEY_SHOW_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION , 0);
                    AdManager.saveIntPref(ctx, KEY_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION, 1);
                    AdManager.log(TAG, "getNextPreLoadFullscreenLoadAd Load: " + sID);
                    return sID;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    // Counts back presses and returns true once every "priority" presses.
    public static boolean nextFullscreenPriority(Activity ctx) {
        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.getAdsOnBack() > 0) {
                int lastCount = AdManager.getInt(ctx,"FullscreenAdBackButtonPriority", 0);
                // Example with adsOnBack 3: stored 0 becomes 1, returns false. 1 becomes 2,
                // returns false. 2 becomes 3, which matches, stores 0 and returns true.
                int count = lastCount + 1;
                AdManager.log(TAG, "getRandomNumber: " +count);

                if (count == AdManager.adConfig.getAdsOnBack()) {
                    int savedCount = 0;
                    AdManager.saveIntPref(ctx, "FullscreenAdBackButtonPriority", savedCount);
                    return true;
                } else {
                    int savedCount = count;
                    // A count above the period happens when the period is lowered mid-count. For
                    // example, stored 3 with a new period of 2 gives 4, so it saves 0 and returns
                    // false, and counting starts over.
                    if (count > AdManager.adConfig.getAdsOnBack()) {
                        savedCount = 0;
                    }
                   AdManager.saveIntPref(ctx, "FullscreenAdBackButtonPriority", savedCount);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Same counter scheme with adsOnBackAppOpen as the period and its own key. It is called only
     * when the fullscreen counter fires, so with adsOnBack 2 and adsOnBackAppOpen 3 the app open
     * path runs on every sixth back press.
     */
    public static boolean nextAppOpenPriority(Activity ctx) {
        if (AdManager.adConfig != null) {
            if (AdManager.adConfig.getAdsOnBackAppOpen() > 0) {
                int lastCount = AdManager.getInt(ctx,"AppOpenAdBackButtonPriority", 0);
                int count = lastCount + 1;
                AdManager.log(TAG, "getRandomNumberAppOpen: " +count);
                if (count == AdManager.adConfig.getAdsOnBackAppOpen()) {
                    int savedCount = 0;
                    AdManager.saveIntPref(ctx, "AppOpenAdBackButtonPriority", savedCount);
                    return true;
                } else {
                    int savedCount = count;
                    // As in the fullscreen counter, a count past a lowered period resets to 0
                    // without firing.
                    if (count > AdManager.adConfig.getAdsOnBackAppOpen()) {
                        savedCount = 0;
                    }
                    AdManager.saveIntPref(ctx, "AppOpenAdBackButtonPriority", savedCount);
                    return false;
                }
            }
        }
        return false;
    }
    /**
     * Returns the adsSequence entry at the stored show position, so it matches the last
     * nextPreLoadAdSeq pick while the list is unchanged. An out-of-range position falls back to
     * the first entry. Nothing is stored.
     */
    public static String showPreLoadAdSeq(Activity ctx) {
        String adList = getAdConfig().getAdsSequence().toLowerCase();
        if (adList != null && !adList.equals("")) {
            String[] splitAdId= adList.split(",");
            if (splitAdId != null && splitAdId.length > 0) {
                int nextPreLoadAdSeq = AdManager.getInt(ctx, KEY_SHOW_PRE_LOAD_BACK_PRESS_FULLSCREEN_AD_POSITION, 0);
                if (nextPreLoadAdSeq < splitAdId.length) {
                    int position = nextPreLoadAdSeq;
                    String sID = splitAdId[position];
                    AdManager.log(TAG, "getShowPreLoadFullscreenLoadAd Load: " + sID);
                    return sID;
                } else {
                    String sID = splitAdId[0];
                    AdManager.log(TAG, "getShowPreLoadFullscreenLoadAd Load: " + sID);
                    return sID;
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
    /**
     * Finishes the activity, with a second finish call if it is not yet destroyed. Any exception
     * is logged and swallowed, so the back press does not propagate an error.
     */
    public static void exitApp(Activity activity) {
        try {
            AdManager.log(TAG, "onBackPress1: " + activity.getClass().getSimpleName());
            activity.finish();
            if (activity.isDestroyed()) {
                return;
            }
            activity.finish();
        } catch (Exception ex) {
            AdManager.log(TAG, "onBackPress:Exception " + ex.getMessage());
        }
    }
    /**
     * Loads an app open ad with the given id and shows it. Every outcome ends in exitApp: a blank
     * id, a failed load, a failed show or a dismissal. The loading dialog is closed on each path,
     * so the caller opens it first.
     */
    public static void showBackButtonAppOpenAd(Activity activity, String openAdId) {
        if (Objects.nonNull(openAdId) && openAdId.trim().length() > 0) {
                    AdManager.log(TAG, "AppOpenAd: ");
                    AppOpenAd.AppOpenAdLoadCallback loadCallback =
                            new AppOpenAd.AppOpenAdLoadCallback() {
                                @Override
                                public void onAdLoaded(AppOpenAd appOrAdd) {
                                    AdManager.log(TAG, "AppOpenAd: Loaded ad " + "app_open_onstart");
                                    appOrAdd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            AdManager.log(TAG, "AppOpenAd: Fail 1 " + "app_open_onstart");
                                            AdManager.dismissLoadingDialog();
                                            exitApp(activity);

                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            AdManager.log(TAG, "AppOpenAd: close ad " + "app_open_onstart");
                                            exitApp(activity);
                                        }
                                    });
                                    // The dialog is closed before show so it does not stay over
                                    // the ad.
                                    AdManager.dismissLoadingDialog();
                                    appOrAdd.show(activity);

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    AdManager.log(TAG, "AppOpenAd: Fail 2 " + "app_open_onstart");
                                    AdManager.dismissLoadingDialog();
                                    exitApp(activity);
                                }
                            };
                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(
                            activity, openAdId, request,
                            1, loadCallback);
            }else {
            AdManager.dismissLoadingDialog();
            exitApp(activity);
        }
    }
    /**
     * Entry point for a back press. With no config, or adsOnBack of 0 or less, it only finishes
     * the activity. Each counted press advances the fullscreen counter, and the app open counter
     * advances only on presses where the fullscreen counter fires.
     */
    public static void onBackPressed(Activity activity) {
        currentActivity = activity;
         AdManager.log(TAG, "onBackPress13: " + currentActivity.getClass().getSimpleName());
        if (getAdConfig() != null && getAdConfig().getAdsOnBack() > 0) {
            // Presses between fullscreen ads finish the activity with no ad.
            if (nextFullscreenPriority(activity)) {
                // When both counters fire, the app open ad replaces the fullscreen ad for that
                // press.
                if (nextAppOpenPriority(activity)) {
                    AdManager.log(TAG, "showBackButtonAppOpenAd: ");
                    AdManager.showLoadingDialog(activity);
                    showBackButtonAppOpenAd(activity, AdManager.adConfig.getOpenAdId());
                } else {
                    AdManager.log(TAG, "showBackButtonFullscreenAd: ");
                    // Values "1" and "2" both use the preloaded ad, and every other value loads
                    // one on demand.
                    if (getAdConfig().getPreloadAds()!=null&& (getAdConfig().getPreloadAds().equals("1")||getAdConfig().getPreloadAds().equals("2"))) {
                        BackPressPreloadAds.showBackPressAd(activity);
                    } else {
                        InterstitialLoader.loadForType(activity);
                    }
                }
            } else {
                exitApp(activity);
            }
        } else {
            exitApp(activity);
        }
    }
}
