package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import android.content.Context;

public class AdConfigDefaults {

    /**
     * Overwrites the shared AdManager config with off values. bannerId "0" stops app open loads,
     * and priority 0 turns back presses into plain exits; loadCount becomes 5.
     * AdManager.adConfig must be non-null here.
     */
    public static void resetAdConfig(Context ctx) {
        AdConfig adConfig = AdManager.adConfig;
        adConfig.setLoadCount(5);
        adConfig.setSessionCount(0);
        adConfig.reportPosition(0);
        adConfig.setBannerId("0");
        adConfig.setAppId("0");
        adConfig.reportLastClickId("0");
        adConfig.reportLastError("0");
        adConfig.setExitId("0");
        adConfig.setPriority(0);
        adConfig.setRetryCount(0);
        adConfig.setShownMode("0");
        adConfig.setLastLoadedId("0");
        adConfig.setLastShownId("0");
        adConfig.reportShownMode("0");
        adConfig.setLastClickId("0");
        adConfig.setPendingTag("0");
        adConfig.setPendingTag("0");
        adConfig.setClickCount(0);
        adConfig.setAdProvider("0");
        adConfig.reportClickCount(0);
        adConfig.setExitUrl("0");
        adConfig.setLastAdTime("0");
    }
}
