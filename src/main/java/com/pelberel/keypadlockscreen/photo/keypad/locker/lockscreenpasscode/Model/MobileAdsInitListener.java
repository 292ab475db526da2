/*
 * Receives the Google Mobile Ads callback when initialization completes and only writes a log
 * line; neither the status nor the app passed in is used.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class MobileAdsInitListener implements OnInitializationCompleteListener {

    MobileAdsInitListener(MyApp app) {
    }
 
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.e("MyApp", "onInitializationComplete Google: " );
    }
}
