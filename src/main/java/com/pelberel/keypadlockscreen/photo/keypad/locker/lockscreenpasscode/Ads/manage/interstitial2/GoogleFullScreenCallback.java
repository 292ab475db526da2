package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2;

import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.dismissLoadingDialog;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.log;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.openNextScreen;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Content callback for a Google interstitial. It borrows the activity and intent from the load
 * callback that created it: GoogleInterstitialLoadCallback (the fallback load, whose dialog is
 * already hidden) or GoogleLoadCallback (the first load, whose dialog is still up).
 */
class GoogleFullScreenCallback extends FullScreenContentCallback {

    final Activity activity;
    final Intent intent;
    final boolean hideDialog;

    GoogleFullScreenCallback(GoogleInterstitialLoadCallback googleInterstitialLoadCallback) {
        activity = googleInterstitialLoadCallback.activity;
        intent = googleInterstitialLoadCallback.intent;
        hideDialog = false;
    }

    GoogleFullScreenCallback(GoogleLoadCallback googleLoadCallback) {
        activity = googleLoadCallback.activity;
        intent = googleLoadCallback.intent;
        hideDialog = true;
    }

    /**
     * Closing the ad is the normal path to the next screen. The loading dialog is cleared first
     * when the load callback left it up.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        log("LoadDialogAd", "onAdDismissedFullScreenContent: Google InterstitialAd");
        if (hideDialog) {
            dismissLoadingDialog();
        }
        openNextScreen(activity, intent);
    }

    /**
     * An ad that fails to show goes on to the next screen, as a closed one does.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        log("LoadDialogAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd" + adError.getMessage());
        openNextScreen(activity, intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("LoadDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd");
    }
}
