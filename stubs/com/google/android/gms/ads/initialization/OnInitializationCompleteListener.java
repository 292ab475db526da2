// Stand-in for the Google Mobile Ads SDK interface of this name (not available here).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
