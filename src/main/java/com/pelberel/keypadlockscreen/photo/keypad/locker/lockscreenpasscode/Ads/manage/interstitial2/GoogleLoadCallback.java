/*
 * Receives the result of a Google interstitial load started by InterstitialLoader.loadGoogle. Both
 * outcomes first cancel the shared 30-second timer. A loaded ad gets a GoogleFullScreenCallback
 * built from this object and is shown unless the timer has already opened the next screen. A
 * failed load passes the same activity, intent and ad type to InterstitialAdFallback.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

class GoogleLoadCallback extends InterstitialAdLoadCallback {
    /**
     * The three fields go to the fallback on failure, and the whole object goes to
     * GoogleFullScreenCallback once the ad loads.
     */
    final Activity activity;
    final String adType;
    final Intent intent;

    GoogleLoadCallback(Activity activity, Intent intent, String adType) {
        this.activity = activity;
        this.intent = intent;
        this.adType = adType;
    }

    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        AdManager.log("LoadDialogAd", "onAdLoaded: " + "Google InterstitialAd");
        AdManager.cancelTimer();
        interstitialAd.setFullScreenContentCallback(new GoogleFullScreenCallback(this));
        // The timer sets nextScreenOpened when it gives up, so an ad that arrives after that is
        // not shown over the next screen.
        if (!AdManager.nextScreenOpened) {
            SpecialsBridge.interstitialAdShow(interstitialAd, this.activity);
        }
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdManager.log("LoadDialogAd", "onAdFailedToLoad: " + "Google InterstitialAd");
        AdManager.cancelTimer();
        InterstitialAdFallback.showOnFailAd(this.activity, this.intent, this.adType);
    }
}
