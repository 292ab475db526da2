// Stand-in for the SafeDK instrumentation class of this name (not available here): the wrapped
// call simply shows the ad it is given.
package com.safedk.android.internal.special;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public class SpecialsBridge {
    private SpecialsBridge() {
    }

    public static void interstitialAdShow(InterstitialAd interstitialAd, Activity activity) {
        interstitialAd.show(activity);
    }
}
