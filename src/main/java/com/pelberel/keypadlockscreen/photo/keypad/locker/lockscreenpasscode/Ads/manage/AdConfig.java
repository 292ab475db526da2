package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import org.json.JSONArray;

/**
 * Mutable settings holder shared through AdManager.adConfig. AppOpenManager and BackButtonAds read
 * and write it from ad callbacks.
 */
public class AdConfig {
    /**
     * Comma-separated list read by the BackButtonAds sequence methods after lowercasing.
     */
    String adUrl;
    String adProvider;
    String adStyle;
    String appId;
    /**
     * Only "1" lets AppOpenManager.fetchAd load ads; resetAdConfig sets "0".
     */
    String bannerId;
    String nativeId;
    String interstitialId;
    String openAdId;
    String rewardId;
    String splashId;
    String backupId;
    /**
     * "1" or "2" sends a back-press ad to BackPressPreloadAds; any other value uses
     * InterstitialLoader.
     */
    String exitId;
    String exitUrl;
    String serverKey;
    /**
     * Non-blank and not "0" enables the first fallback retry after an app open load fails.
     */
    String shownMode;
    boolean enabled;
    /**
     * True while an app open load is in flight; showAdIfAvailable will not start a fetch while it
     * is set.
     */
    boolean showing;
    /**
     * Marks that the first failure in a retry chain has happened.
     */
    boolean loadingDone;
    boolean hasFailed;
    /**
     * Marks that the second-stage retry was used, so the chain stops after the next failure.
     */
    boolean skipped;

    int position;
    int retryCount;
    int loadCount;
    int dayCount;
    int limit;
    int sessionCount;
    /**
     * Period of the app open choice on back press, counted only on presses where the fullscreen
     * counter fires; 0 or below disables it.
     */
    int clickCount;
    /**
     * Period of back-press ads; 0 or below makes every back press a plain exit.
     */
    int priority;
    JSONArray adSequence;
    JSONArray backupSequence;

    String lastAdTime;
    String lastError;
    String lastLoadedId;
    String lastShownId;
    String lastClickId;
    /**
     * Non-blank and not "0" enables the second-stage retry in AppOpenManager.
     */
    String pendingTag;
    String lastPlaced;
    String lastTitle;
    int lastSeen;
    /**
     * "show_banner" as the server sends it; getShowBanner reads it as a number.
     */
    String showBanner;

    /**
     * Every string starts as "" and both sequences as empty arrays, so these getters return
     * non-null until a setter stores null. The int fields not set here also start at 0.
     */
    public AdConfig(){
        this.adUrl ="";
        this.adProvider ="";
        this.adStyle ="";
        this.appId ="";
        this.bannerId ="";
        this.nativeId ="";
        this.interstitialId ="";
        this.openAdId ="";
        this.rewardId ="";
        this.splashId ="";
        this.backupId ="";
        this.exitId ="";
        this.exitUrl ="";
        this.serverKey ="";
        this.shownMode ="";
        this.enabled =false;
        this.showing =false;
        this.loadingDone =false;
        this.hasFailed =false;
        this.skipped =false;
        this.retryCount =0;
        this.adSequence = new JSONArray();
        this.backupSequence = new JSONArray();
        this.lastAdTime ="";
        this.lastLoadedId ="";
        this.lastShownId ="";
        this.lastClickId ="";
        this.sessionCount =0;
        this.clickCount =0;
        this.lastError ="";
        this.pendingTag ="";
        this.dayCount =0;
        this.lastPlaced ="";
        this.lastTitle ="";
        this.lastSeen =0;
        this.showBanner ="";
    }
    /**
     * "is_preload_native_ads": "1" makes the screens show the preloaded native ad instead of
     * loading one.
     */
    public String getAdMode() {
        return lastTitle;
    }
    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }
    public String getExtraAdsFlag() {
        return String.valueOf(lastSeen);
    }
    public void setLastSeen(int lastSeen) {
        this.lastSeen = lastSeen;
    }
    public int getSessionCount() {
        return sessionCount;
    }
    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public JSONArray getAdSequence() {
        return adSequence;
    }

    public void setAdSequence(JSONArray adSequence) {
        this.adSequence = adSequence;
    }

    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public JSONArray getTradingAppData() {
        return backupSequence;
    }

    public String getUnityGameId() {
        return backupId;
    }
    public boolean isShowing() {
        return showing;
    }
    public void setBackupSequence(JSONArray backupSequence) {
        this.backupSequence = backupSequence;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public boolean hasFailed() {
        return hasFailed;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public boolean isLoadingDone() {
        return loadingDone;
    }
    public void setLastAdTime(String lastAdTime) {
        this.lastAdTime = lastAdTime;
    }
    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }
    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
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
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setLoadingDone(boolean loadingDone) {
        this.loadingDone = loadingDone;
    }
    public void setLimit(int limit) {
        this.limit = limit;
    }
    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }
    public void setLastPlaced(String lastPlaced) {
        this.lastPlaced = lastPlaced;
    }

    public String getGiftEnabled() {
        return lastAdTime;
    }

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public String getAdUrl() {
        return adUrl;
    }
    public void setSplashId(String splashId) {
        this.splashId = splashId;
    }

    public String getBannerId() {
        return bannerId;
    }
    public void setRewardId(String rewardId) {
        this.rewardId = rewardId;
    }
    public int getRetryCount() {
        return retryCount;
    }

    public int getLimit() {
        return limit;
    }
    public void setAdProvider(String adProvider) {
        this.adProvider = adProvider;
    }
    public String getServerKey() {
        return serverKey;
    }
    public void setOpenAdId(String openAdId) {
        this.openAdId = openAdId;
    }

    public String getLastPlaced() {
        return lastPlaced;
    }
    public String getLastError() {
        return lastError;
    }
    public void setInterstitialId(String interstitialId) {
        this.interstitialId = interstitialId;
    }
    public String getSplashId() {
        return splashId;
    }
    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }
    public String getRewardId() {
        return rewardId;
    }
    public String getAdProvider() {
        return adProvider;
    }
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getOpenAdId() {
        return openAdId;
    }
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
    public String getInterstitialId() {
        return interstitialId;
    }
    public void setExitUrl(String exitUrl) {
        this.exitUrl = exitUrl;
    }
    public String getNativeId() {
        return nativeId;
    }
    public void setShownMode(String shownMode) {
        this.shownMode = shownMode;
    }
    public int getPriority() {
        return priority;
    }
    public void setPendingTag(String pendingTag) {
        this.pendingTag = pendingTag;
    }
    public int getClickCount() {
        return clickCount;
    }
    public String getExitUrl() {
        return exitUrl;
    }
    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public String getShownMode() {
        return shownMode;
    }
    public void setLastLoadedId(String lastLoadedId) {
        this.lastLoadedId = lastLoadedId;
    }
    public int getPosition() {
        return position;
    }
    public String getPendingTag() {
        return pendingTag;
    }
    public void setLastClickId(String lastClickId) {
        this.lastClickId = lastClickId;
    }
    public int getDayCount() {
        return dayCount;
    }
    public void setLastShownId(String lastShownId) {
        this.lastShownId = lastShownId;
    }
    public String getLastLoadedId() {
        return lastLoadedId;
    }
    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }
    public String getLastClickId() {
        return lastClickId;
    }
    public void setExitId(String exitId) {
        this.exitId = exitId;
    }
    public String getServiceFlag() {
        return lastShownId;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public String getAdStyle() {
        return adStyle;
    }

    public String getExitId() {
        return exitId;
    }

    public void reportPosition(int position) {
    }

    public void reportLastAdTime(String time) {
    }

    public void reportLastError(String error) {
    }

    public void reportLastLoadedId(String id) {
    }

    public void reportLastClickId(String id) {
        this.showBanner = id;
    }

    public void reportClickCount(int count) {
    }

    public void reportAdStyle(String style) {
    }

    public void reportNativeId(String id) {
    }

    public void reportRewardId(String id) {
    }

    public void reportShownMode(String mode) {
    }

    public void setNativeFail(String nativeFail) {
    }

    /**
     * "show_banner", stored by reportLastClickId; a value that is not a number counts as 0.
     */
    public int getShowBanner() {
        try {
            return Integer.parseInt(showBanner.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
