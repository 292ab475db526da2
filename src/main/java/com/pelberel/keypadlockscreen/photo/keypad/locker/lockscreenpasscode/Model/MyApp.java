/*
 * Sets up multidex, publishes the application as a static instance and starts the ad SDKs when the
 * process starts. Google Mobile Ads and AppLovin report completion to listeners that only log it.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AppOpenManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApp extends Application {
    /**
     * Returns null until onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    public static MyApp instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here, before onCreate, so classes in secondary dex files can be loaded by the rest
        // of startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/pelberel/keypadlockscreen/photo/keypad/locker/lockscreenpasscode/Model/MyApp;->onCreate()V");
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();

        // A VmPolicy built with no detections set turns off VM-level StrictMode checks for the
        // process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        instance = this;
        Log.e("MyApp", "getNextAppOpenAdID Load AppOpenManager MyApp : ");
        // The new AppOpenManager is not kept in a field.
        new AppOpenManager(this);
        AudienceNetworkAds.initialize(this);

        MobileAds.initialize(this, new MobileAdsInitListener(this));

        // The mediation provider is set before initializeSdk so it is in place when the SDK
        // starts.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinInitListener(this));
    }

    @Override
    public void onTerminate() {
        Log.e("TAG", "onDestroy: onTerminate");
        super.onTerminate();
    }

}
