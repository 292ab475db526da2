package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import android.content.Context;

public class AdConfigDefaults {

    /**
     * Overwrites the shared AdManager config with off values. appOpen "0" stops app open loads,
     * and adsOnBack 0 turns back presses into plain exits; adsPriority becomes 5.
     * AdManager.adConfig must be non-null here.
     */
    public static void resetAdConfig(Context ctx) {
        AdConfig adConfig = AdManager.adConfig;
        adConfig.setAdsPriority(5);
        adConfig.setNativePriority(0);
        adConfig.setBannerPriority(0);
        adConfig.setAppOpen("0");
        adConfig.setShowNative("0");
        adConfig.setShowBanner("0");
        adConfig.setShowReward("0");
        adConfig.setPreloadAds("0");
        adConfig.setAdsOnBack(0);
        adConfig.setAppOpenOnStart(0);
        adConfig.setAppOpenFail("0");
        adConfig.setInterstitialFail("0");
        adConfig.setNotification("0");
        adConfig.setBannerFail("0");
        adConfig.setInterstitialFailRecheck("0");
        adConfig.setAppOpenFailRecheck("0");
        adConfig.setAppOpenFailRecheck("0");
        adConfig.setAdsOnBackAppOpen(0);
        adConfig.setShowGetStarted("0");
        adConfig.setShowRate(0);
        adConfig.setAdsLog("0");
        adConfig.setAdsGiftIcon("0");
    }
}
