package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2;

import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.logDebug;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager.openNextScreen;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Content callback for a Google interstitial. It borrows the activity and intent from the load
 * callback that created it.
 */
class GoogleFullScreenCallback extends FullScreenContentCallback {

    final GoogleInterstitialLoadCallback outer;

    GoogleFullScreenCallback(GoogleInterstitialLoadCallback googleInterstitialLoadCallback) {
        outer = googleInterstitialLoadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        logDebug("LoadDialogAd", "onAdDismissedFullScreenContent: Google InterstitialAd");
        // Dismissal is what moves the user on after a shown Google ad.
        openNextScreen(outer.activity, outer.intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Show failure only logs here. The next screen is not opened from this callback.
        super.onAdFailedToShowFullScreenContent(adError);
        logDebug("LoadDialogAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("LoadDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd");
    }
}
