/*
 * Receives the callback once the AppLovin SDK finishes starting and only logs it; the app passed
 * to the constructor is not kept.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {

	    AppLovinInitListener(MyApp app) {
	    }
	 
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Log.e("MyApp", "onSdkInitialized AppLovin: ");
    }
}
