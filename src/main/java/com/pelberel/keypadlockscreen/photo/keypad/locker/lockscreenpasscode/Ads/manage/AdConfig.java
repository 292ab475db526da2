/*
 * Holds the ad settings that the app's ad classes read through AdManager.adConfig: unit ids,
 * on/off flags sent as strings, counts and periods as ints, and two JSON arrays. A few fields are
 * not server data but runtime state. AppOpenManager writes showing, loadingDone and skipped while
 * it loads app open ads. Every field is a plain value with a getter and setter and no checks. Some
 * getters read a field under another name, so match them by the field each one returns.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import org.json.JSONArray;

public class AdConfig {
    /**
     * Comma-separated list. BackButtonAds lower-cases it and splits it to pick the network for
     * each back-press ad in turn. An empty string makes those picks return "".
     */
    String adsSequence;
    String showGetStarted;
    String adStyle;
    String showNative;
    /**
     * Only the exact string "1" lets AppOpenManager.fetchAd request an app open ad. Any other
     * value, including the default "", only logs.
     */
    String appOpen;
    String googleNativeId;
    String interstitialId;
    /**
     * Ad unit id that BackButtonAds loads for its back-press app open ad. A blank value sends that
     * path straight to exiting the activity.
     */
    String openAdId;
    String facebookNativeId;
    String facebookInterstitialId;
    String unityGameId;
    /**
     * When BackButtonAds decides a fullscreen back-press ad is due, "1" or "2" sends it to the
     * preload path. Any other value loads the ad on demand.
     */
    String preloadAds;
    String adsLog;
    String applovinInterstitialId;
    /**
     * When non-blank and not "0", the first failed app open load of a chain retries once with the
     * next key.
     */
    String appOpenFail;
    boolean enabled;
    /**
     * Runtime flag, not server data. AppOpenManager keeps it true while an app open load runs, and
     * showAdIfAvailable starts no new fetch while it is true.
     */
    boolean showing;
    /**
     * Runtime retry state for app open loads. It is false before the first failure of a chain and
     * true after it. It goes back to false when a chain ends, before showAdIfAvailable fetches,
     * and after an ad is dismissed.
     */
    boolean loadingDone;
    boolean hasFailed;
    /**
     * Runtime flag set when the recheck retry has been used, so the next failure ends the chain
     * instead of retrying again.
     */
    boolean skipped;

    int updateFlag;
    int appOpenOnStart;
    int adsPriority;
    int inReview;
    int appVersionCode;
    int nativePriority;
    /**
     * Period for app open ads on back press, counted only on presses where the fullscreen counter
     * fires. 0 or less turns this path off.
     */
    int adsOnBackAppOpen;
    /**
     * Back-press period: a fullscreen ad is due every adsOnBack-th press. 0 or less makes every
     * back press just finish the activity.
     */
    int adsOnBack;
    JSONArray popupAds;
    JSONArray trendingApps;

    String adsGiftIcon;
    String appOpenAdsSequence;
    String interstitialFail;
    String notification;
    String interstitialFailRecheck;
    /**
     * When non-blank and not "0", a second failed app open load in the same chain retries once
     * more with the next key.
     */
    String appOpenFailRecheck;
    String applovinNativeId;
    String preloadNativeAds;
    int showExtraNative;
    /**
     * "show_banner" as the server sends it; getShowBanner reads it as a number.
     */
    String showBanner;

    /**
     * Int fields not set here (updateFlag, adsPriority, appVersionCode, adsOnBack) start at 0 by
     * language default. So both back-press periods begin at 0 and stay off until a setter changes
     * them. The arrays start empty rather than null.
     */
    public AdConfig(){
        this.adsSequence ="";
        this.showGetStarted ="";
        this.adStyle ="";
        this.showNative ="";
        this.appOpen ="";
        this.googleNativeId ="";
        this.interstitialId ="";
        this.openAdId ="";
        this.facebookNativeId ="";
        this.facebookInterstitialId ="";
        this.unityGameId ="";
        this.preloadAds ="";
        this.adsLog ="";
        this.applovinInterstitialId ="";
        this.appOpenFail ="";
        this.enabled =false;
        this.showing =false;
        this.loadingDone =false;
        this.hasFailed =false;
        this.skipped =false;
        this.appOpenOnStart =0;
        this.popupAds = new JSONArray();
        this.trendingApps = new JSONArray();
        this.adsGiftIcon ="";
        this.interstitialFail ="";
        this.notification ="";
        this.interstitialFailRecheck ="";
        this.nativePriority =0;
        this.adsOnBackAppOpen =0;
        this.appOpenAdsSequence ="";
        this.appOpenFailRecheck ="";
        this.inReview =0;
        this.applovinNativeId ="";
        this.preloadNativeAds ="";
        this.showExtraNative =0;
        this.showBanner ="";
    }
    /**
     * "is_preload_native_ads": "1" makes the screens show the preloaded native ad instead of
     * loading one.
     */
    public String getAdMode() {
        return preloadNativeAds;
    }
    public void setPreloadNativeAds(String preloadNativeAds) {
        this.preloadNativeAds = preloadNativeAds;
    }
    /**
     * Returns showExtraNative as decimal text, so the default reads "0".
     */
    public String getExtraAdsFlag() {
        return String.valueOf(showExtraNative);
    }
    public void setShowExtraNative(int showExtraNative) {
        this.showExtraNative = showExtraNative;
    }
    public int getNativePriority() {
        return nativePriority;
    }
    public void setNativePriority(int nativePriority) {
        this.nativePriority = nativePriority;
    }

    public JSONArray getPopupAds() {
        return popupAds;
    }

    public void setPopupAds(JSONArray popupAds) {
        this.popupAds = popupAds;
    }

    public String getShowNative() {
        return showNative;
    }
    public void setShowNative(String showNative) {
        this.showNative = showNative;
    }

    /**
     * Returns the trendingApps array stored by setTrendingApps.
     */
    public JSONArray getTradingAppData() {
        return trendingApps;
    }

    public String getUnityGameId() {
        return unityGameId;
    }
    public boolean isShowing() {
        return showing;
    }
    public void setTrendingApps(JSONArray trendingApps) {
        this.trendingApps = trendingApps;
    }

    /**
     * True after the app open recheck retry has been used in the current failure chain.
     */
    public boolean isSkipped() {
        return skipped;
    }

    public void setUnityGameId(String unityGameId) {
        this.unityGameId = unityGameId;
    }

    public boolean hasFailed() {
        return hasFailed;
    }
    public boolean isEnabled() {
        return enabled;
    }
    /**
     * True between the first failed app open load of a chain and the end of that chain.
     */
    public boolean isLoadingDone() {
        return loadingDone;
    }
    public void setAdsGiftIcon(String adsGiftIcon) {
        this.adsGiftIcon = adsGiftIcon;
    }
    public void setAdsPriority(int adsPriority) {
        this.adsPriority = adsPriority;
    }
    public void setAdsSequence(String adsSequence) {
        this.adsSequence = adsSequence;
    }

    public void setAppOpen(String appOpen) {
        this.appOpen = appOpen;
    }
    public void setShowing(boolean showing) {
        this.showing = showing;
    }
    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
    public void setHasFailed(boolean hasFailed) {
        this.hasFailed = hasFailed;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void setAppOpenOnStart(int appOpenOnStart) {
        this.appOpenOnStart = appOpenOnStart;
    }

    public void setLoadingDone(boolean loadingDone) {
        this.loadingDone = loadingDone;
    }
    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }
    public void setApplovinInterstitialId(String applovinInterstitialId) {
        this.applovinInterstitialId = applovinInterstitialId;
    }
    public void setApplovinNativeId(String applovinNativeId) {
        this.applovinNativeId = applovinNativeId;
    }

    /**
     * Returns the adsGiftIcon field stored by setAdsGiftIcon.
     */
    public String getGiftEnabled() {
        return adsGiftIcon;
    }

    public void setAppOpenAdsSequence(String appOpenAdsSequence) {
        this.appOpenAdsSequence = appOpenAdsSequence;
    }

    public int getAdsPriority() {
        return adsPriority;
    }

    public String getAdsSequence() {
        return adsSequence;
    }
    public void setFacebookInterstitialId(String facebookInterstitialId) {
        this.facebookInterstitialId = facebookInterstitialId;
    }

    /**
     * Compared against "1" before any app open load. Null and every other value count as off.
     */
    public String getAppOpen() {
        return appOpen;
    }
    public void setFacebookNativeId(String facebookNativeId) {
        this.facebookNativeId = facebookNativeId;
    }
    public int getAppOpenOnStart() {
        return appOpenOnStart;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }
    public void setShowGetStarted(String showGetStarted) {
        this.showGetStarted = showGetStarted;
    }
    public String getApplovinInterstitialId() {
        return applovinInterstitialId;
    }
    public void setOpenAdId(String openAdId) {
        this.openAdId = openAdId;
    }

    public String getApplovinNativeId() {
        return applovinNativeId;
    }
    public String getAppOpenAdsSequence() {
        return appOpenAdsSequence;
    }
    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }
    public String getFacebookInterstitialId() {
        return facebookInterstitialId;
    }
    public void setGoogleNativeId(String googleNativeId) {
        this.googleNativeId = googleNativeId;
    }
    public String getFacebookNativeId() {
        return facebookNativeId;
    }
    public String getShowGetStarted() {
        return showGetStarted;
    }
    public void setAdsOnBack(int adsOnBack) {
        this.adsOnBack = adsOnBack;
    }

    public String getOpenAdId() {
        return openAdId;
    }
    public void setAdsOnBackAppOpen(int adsOnBackAppOpen) {
        this.adsOnBackAppOpen = adsOnBackAppOpen;
    }
    public String getInterstitialId() {
        return interstitialId;
    }
    public void setAdsLog(String adsLog) {
        this.adsLog = adsLog;
    }
    public String getGoogleNativeId() {
        return googleNativeId;
    }
    public void setAppOpenFail(String appOpenFail) {
        this.appOpenFail = appOpenFail;
    }
    /**
     * Period read by both BackButtonAds.onBackPressed and nextFullscreenPriority. Changing it
     * mid-count resets the stored count once the count passes it.
     */
    public int getAdsOnBack() {
        return adsOnBack;
    }
    public void setAppOpenFailRecheck(String appOpenFailRecheck) {
        this.appOpenFailRecheck = appOpenFailRecheck;
    }
    public int getAdsOnBackAppOpen() {
        return adsOnBackAppOpen;
    }
    public String getAdsLog() {
        return adsLog;
    }
    public void setInReview(int inReview) {
        this.inReview = inReview;
    }

    public String getAppOpenFail() {
        return appOpenFail;
    }
    public void setInterstitialFail(String interstitialFail) {
        this.interstitialFail = interstitialFail;
    }
    public int getUpdateFlag() {
        return updateFlag;
    }
    public String getAppOpenFailRecheck() {
        return appOpenFailRecheck;
    }
    public void setInterstitialFailRecheck(String interstitialFailRecheck) {
        this.interstitialFailRecheck = interstitialFailRecheck;
    }
    public int getInReview() {
        return inReview;
    }
    public void setNotification(String notification) {
        this.notification = notification;
    }
    public String getInterstitialFail() {
        return interstitialFail;
    }
    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }
    public String getInterstitialFailRecheck() {
        return interstitialFailRecheck;
    }
    public void setPreloadAds(String preloadAds) {
        this.preloadAds = preloadAds;
    }
    /**
     * Returns the notification field stored by setNotification.
     */
    public String getServiceFlag() {
        return notification;
    }
    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
    public String getAdStyle() {
        return adStyle;
    }

    /**
     * Compared by BackButtonAds only with "1" and "2". Any other value, such as "0", picks the
     * on-demand load.
     */
    public String getPreloadAds() {
        return preloadAds;
    }

    public void setBannerPriority(int bannerPriority) {
    }

    public void setNotificationText(String notificationText) {
    }

    public void setShowReward(String showReward) {
    }

    public void setNotificationTime(String notificationTime) {
    }

    public void setShowBanner(String showBanner) {
        this.showBanner = showBanner;
    }

    public void setShowRate(int showRate) {
    }

    public void setFacebookNativeBannerId(String facebookNativeBannerId) {
    }

    public void setGoogleBannerId(String googleBannerId) {
    }

    public void setGoogleRewardId(String googleRewardId) {
    }

    public void setBannerFail(String bannerFail) {
    }

    public void setNativeFail(String nativeFail) {
    }

    /**
     * "show_banner", stored by setShowBanner; a value that is not a number counts as 0.
     */
    public int getShowBanner() {
        try {
            return Integer.parseInt(showBanner.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
