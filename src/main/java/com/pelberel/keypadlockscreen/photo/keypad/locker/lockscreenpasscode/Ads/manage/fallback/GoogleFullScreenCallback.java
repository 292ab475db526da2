package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.fallback;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

/**
 * Moves to the next screen when the Google interstitial is closed or fails to show. It uses the
 * activity and intent held by the load callback.
 */
class GoogleFullScreenCallback extends FullScreenContentCallback {
    final GoogleAdLoadCallback adLoadCallback;

    GoogleFullScreenCallback(GoogleAdLoadCallback callback) {
        adLoadCallback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        AdManager.log("LoadDialogAd", "onAdDismissedFullScreenContent: Google InterstitialAd");
        AdManager.openNextScreen(adLoadCallback.activity, adLoadCallback.intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.log("LoadDialogAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
        AdManager.openNextScreen(adLoadCallback.activity, adLoadCallback.intent);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("LoadDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd");

    }
}
