/*
 * Handles the result of a Google interstitial load started by the fallback loader. On success it
 * stops the timeout and loading dialog, attaches the full-screen callback and shows the ad. On
 * failure it goes straight to the next screen.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.fallback;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

class GoogleAdLoadCallback extends InterstitialAdLoadCallback {

    final Activity activity;
    final Intent intent;

    GoogleAdLoadCallback(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        AdManager.log("LoadDialogAd", "onAdLoaded: Google InterstitialAd");

        AdManager.cancelTimer();
        AdManager.dismissLoadingDialog();
        ad.setFullScreenContentCallback(new GoogleFullScreenCallback(this));

        // The shared flag is true once the 30-second timeout has already opened the next screen,
        // so an ad that loads late is not shown over it.
        if (!AdManager.nextScreenOpened) {
            SpecialsBridge.interstitialAdShow(ad, activity);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdManager.log("LoadDialogAd", "onAdFailedToLoad: Google InterstitialAd");

        AdManager.dismissLoadingDialog();
        AdManager.cancelTimer();
        AdManager.openNextScreen(activity, intent);
    }
}
