// Stand-in for the AppLovin MAX SDK class of this name (not available here): a load never fills
// and reports onNativeAdLoadFailed on the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The passed view is never filled in, unlike the SDK, which renders a loaded ad into it.
     */
    public void loadAd(MaxNativeAdView nativeAdView) {
        MaxNativeAdListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(
                () -> target.onNativeAdLoadFailed(adUnitId, new MaxError("No fill")));
    }
}
