/*
 * Handles the result of a Google interstitial load made on the fallback path. It keeps the
 * activity, intent and format name it needs to move on. On success it stops the shared timer,
 * hides the loading dialog and attaches a GoogleFullScreenCallback so that closing the ad, or
 * failing to show it, opens the next screen. On failure it passes the format name to
 * InterstitialAdLoader.showOnFailAd when fallback is enabled, or else it clears the dialog and the
 * timer and opens the next screen.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2;

import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.cancelTimer;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.isFallbackEnabled;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.dismissLoadingDialog;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.log;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.nextScreenOpened;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.openNextScreen;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.fallback.InterstitialAdLoader;

class GoogleInterstitialLoadCallback extends InterstitialAdLoadCallback {

    final Activity activity;
    final Intent intent;
    final String formatName;

    GoogleInterstitialLoadCallback(Activity activity, Intent intent, String name) {
        this.activity = activity;
        this.intent = intent;
        this.formatName = name;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd googleInterstitialAd) {
        log("LoadDialogAd", "onAdLoaded: Google InterstitialAd");
        cancelTimer();
        dismissLoadingDialog();
        // Built from this callback, the content callback gets hideDialog false, since the dialog
        // was already dismissed just above.
        googleInterstitialAd.setFullScreenContentCallback(new GoogleFullScreenCallback(this));
        // nextScreenOpened becomes true when the 30-second timeout in InterstitialAdFallback opens
        // the next screen, so an ad that loads after that is never shown.
        if (!nextScreenOpened) {
            com.safedk.android.internal.special.SpecialsBridge.interstitialAdShow(googleInterstitialAd, activity);
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        log("LoadDialogAd", "onAdFailedToLoad: Google InterstitialAd");
        if (isFallbackEnabled()) {
            InterstitialAdLoader.showOnFailAd(activity, intent, formatName);
        } else {
            dismissLoadingDialog();
            cancelTimer();
            openNextScreen(activity, intent);
        }
    }
}
