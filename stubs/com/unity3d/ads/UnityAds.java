// Stand-in for the Unity Ads SDK class of this name (not available here): initialization always
// succeeds; every load answers "no fill"; nothing is ever loaded, so show() reports a show
// failure. All callbacks are posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
    private static volatile boolean initialized;

    private UnityAds() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsFailedToLoad(
                placementId, UnityAdsLoadError.NO_FILL, "No fill"));
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsShowFailure(
                placementId, UnityAdsShowError.NOT_READY, "No ad loaded"));
    }

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
    }
}
