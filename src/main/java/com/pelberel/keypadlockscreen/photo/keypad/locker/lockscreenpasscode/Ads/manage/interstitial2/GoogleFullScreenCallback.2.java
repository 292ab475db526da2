package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

/**
 * Reacts to the shown Google interstitial. It reads the screen and intent from the load callback
 * that created it.
 */
class GoogleFullScreenCallback extends FullScreenContentCallback {
    final GoogleLoadCallback loadCallback;

    GoogleFullScreenCallback(GoogleLoadCallback googleLoadCallback) {
        this.loadCallback = googleLoadCallback;
    }

    public void onAdShowedFullScreenContent() {
        Log.d("LoadDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd");
    }

    /**
     * Closing the ad is the normal path to the next screen. The loading dialog is cleared first.
     */
    public void onAdDismissedFullScreenContent() {
        Log.d("LoadDialogAd", "onAdDismissedFullScreenContent: Google InterstitialAd");
        AdManager.dismissLoadingDialog();
        GoogleLoadCallback googleLoadCallback = this.loadCallback;
        AdManager.startNextActivity(googleLoadCallback.activity, googleLoadCallback.intent);
    }

    /**
     * Only logs. Unlike a load failure, this does not call the fallback.
     */
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.log("LoadDialogAd", "onAdFailedToShowFullScreenContent: " + "Google InterstitialAd" + adError.getMessage());
    }
}
