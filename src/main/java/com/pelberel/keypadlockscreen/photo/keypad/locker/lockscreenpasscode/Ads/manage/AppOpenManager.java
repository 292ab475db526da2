/*
 * Loads and shows full-screen app open ads when the app process comes to the foreground. The
 * constructor registers for activity callbacks, which keep track of the current activity, and for
 * process lifecycle events, whose ON_START calls onStart and then showAdIfAvailable. fetchAd
 * requests one ad and keeps it in the static appOpenAd. A failed load can chain up to two retries
 * with the next keys, steered by the shared config's showing, loadingDone and skipped flags.
 * Showing an ad clears it when the ad closes or fails to show, and a dismissal starts a fetch for
 * the next one. Nothing is loaded or shown while the "lockactivited" preference is true.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.AppGetStartedActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.MyApp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;

import java.util.Objects;

/**
 * Created with the app instance. Create it only after AdManager.adConfig is set, or the first
 * fetch only logs.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    protected MyApp app;
    private Activity currentActivity;

    protected AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so the held ad and both flags are shared by every instance and by any code that
     * reads them.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowing = false;
    public static boolean isLoading = false;

    /**
     * Registers this object for activity callbacks and for process lifecycle events. It then loads
     * the first ad unless the lock preference is on.
     */
    public AppOpenManager(MyApp myApplication) {
        this.app = myApplication;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AdManager.log("AppOpenManager", "0 fetchAd: AppOpenManager: 3410");
        // An empty branch means nothing is fetched while "lockactivited" is true.
        if(PrefsHelper.getBoolean(app,"lockactivited",false)){
        }else {
            String key= AdManager.getAppOpenKey(MyApp.getInstance());
            fetchAd(AdManager.getAdId(MyApp.getInstance(),key),key);

        }
    }

    /**
     * Loads one app open ad for the given id. It needs a config, a non-blank id and appOpen equal
     * to "1"; otherwise it only logs. A call made while a load is running or an ad is held returns
     * without a request.
     */
    public void fetchAd(String id,String key) {
        AdManager.log("AppOpenManager", "fetchAd: >>>>>>>>>>>>>");
        if(AdManager.adConfig!=null&&Objects.nonNull(id)&&id.trim().length()>0){
            if(AdManager.adConfig.getAppOpen()!=null&&AdManager.adConfig.getAppOpen().equals("1")){
                // One load or held ad at a time. A later call with a different id is dropped
                // rather than queued.
                if (isLoading || isAdAvailable()) {
                    return;
                }
                isLoading = true;
                AdManager.log("AppOpenManager", "1 fetchAd:ID  "+id);
                // The config's showing flag stays true during the load, so showAdIfAvailable does
                // not start a second fetch. It is cleared on success and on failure.
                AdManager.adConfig.setShowing(true);
                loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            @Override
                            public void onAdLoaded(AppOpenAd appOpenAd) {
                                AdManager.log("AppOpenManager", "2 fetchAd: App Open Loaded ad");
                                AppOpenManager.appOpenAd = appOpenAd;
                                isLoading = false;
                                AdManager.adConfig.setShowing(false);
                                AppOpenManager.appOpenAd = appOpenAd;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                AdManager.log("AppOpenManager", "3 fetchAd: Google AppOpenAd onAdFailedToLoad:   "+loadAdError.getMessage());

                                isLoading = false;
                                // Retry chain, for example with appOpenFail "1" and recheck "1":
                                // key k0 fails with loadingDone false, which sets loadingDone true
                                // and clears skipped, and k1 is tried. k1 fails with loadingDone
                                // true and skipped false, which sets skipped and tries k2. k2
                                // fails with skipped true, which resets loadingDone and ends the
                                // chain. That makes three requests at most.
                                if(AdManager.adConfig.isLoadingDone()){
                                    AdManager.adConfig.setShowing(false);
                                    if(Objects.nonNull(AdManager.adConfig.getAppOpenFailRecheck())&&AdManager.adConfig.getAppOpenFailRecheck().trim().length()>0
                                            &&!AdManager.adConfig.getAppOpenFailRecheck().equals("0")
                                            &&!AdManager.adConfig.isSkipped()){
                                        String nextKey= AdManager.getNextKey(key);
                                        String nextId = AdManager.getAdId(MyApp.getInstance(),nextKey);
                                        Log.e("AppOpenManager", "5 fetchAd: onAdFailedToLoad: "+key);
                                        AdManager.adConfig.setSkipped(true);
                                        fetchAd(nextId,nextKey);
                                    }else {
                                        Log.e("AppOpenManager", "6 fetchAd: 3 time done: "+key);
                                        // Resetting loadingDone lets the next fetch start a new
                                        // chain with the first-failure branch.
                                        AdManager.adConfig.setLoadingDone(false);
                                    }
                                }else {
                                    AdManager.adConfig.setShowing(false);
                                    AdManager.adConfig.setLoadingDone(true);
                                    AdManager.adConfig.setSkipped(false);

                                    // First failure of a chain. Even when no retry follows,
                                    // loadingDone stays true until showAdIfAvailable or a
                                    // dismissal resets it.
                                    if (AdManager.adConfig != null && AdManager.adConfig.getAppOpenFail().trim().length() > 0
                                            && !AdManager.adConfig.getAppOpenFail().equals("0")) {
                                        Log.e("AppOpenManager", "4 fetchAd: onAdFailedToLoad: "+key);
                                        String nextKey= AdManager.getNextKey(key);
                                        String nextId = AdManager.getAdId(MyApp.getInstance(),nextKey);
                                        fetchAd(nextId,nextKey);
                                    }
                                }
                            }
                        };
                AdRequest request = buildAdRequest();
                AppOpenAd.load(app, id, request, 1, loadCallback);
            }else  {
                Log.e("AppOpenManager", "6 fetchAd: Google App Open No show Server side change Recive");
            }

        }else {
            Log.e("AppOpenManager", "7 fetchAd: App Open ad id not found");
        }

    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Only checks that an ad object is held. Its age is not tracked.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }
    /**
     * Runs when the process lifecycle reaches ON_START, which happens when the app comes back to
     * the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(PrefsHelper.getBoolean(app,"lockactivited",false)){
        }else {
            showAdIfAvailable();
        }

    }

    public void showAdIfAvailable() {
        // No ad over the get-started screen, and none before any activity has started.
        if (currentActivity == null || currentActivity.getComponentName().getClassName().equals(AppGetStartedActivity.class.getName())) {
            return;
        }
        if (isShowing) {
            Log.e("AppOpenManager", "8 fetchAd: App open ad is already showing.");
            return;
        }
        if (!isAdAvailable()) {
            // With no ad held, this starts a fresh chain unless a load is already running, and
            // shows nothing this time. The ad loaded now can appear on a later ON_START.
            if (AdManager.adConfig !=null && !AdManager.adConfig.isShowing()) {
                Log.e("AppOpenManager", "9 fetchAd:");
                // Clears leftover retry state so the new fetch starts in the first-failure branch.
                AdManager.adConfig.setLoadingDone(false);
                String key= AdManager.getAppOpenKey(MyApp.getInstance());
                fetchAd(AdManager.getAdId(MyApp.getInstance(),key),key);
            }
            return;
        }
        // Set before show so a second ON_START arriving during the display returns early.
        isShowing = true;

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the ad and the flags first is needed because fetchAd returns
                        // early while an ad is held or a load is running.
                        appOpenAd = null;
                        isShowing = false;
                        AdManager.adConfig.setShowing(false);
                        AdManager.adConfig.setLoadingDone(false);
                        Log.e("AppOpenManager", "10 fetchAd: onAdDismissed App Open");
                        String key= AdManager.getAppOpenKey(MyApp.getInstance());
                        String id=AdManager.getAdId(MyApp.getInstance(),key);
                        fetchAd(id,key);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Only the ad and isShowing are cleared here. No new fetch starts until
                        // the next ON_START finds no ad.
                        appOpenAd = null;
                        isShowing = false;

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                };
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        isShowing = true;
        appOpenAd.show(currentActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed both record the activity, so the show call uses the one most
        // recently brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed. It stays null until the next start or resume,
        // and showAdIfAvailable returns early meanwhile.
        currentActivity = null;

    }
}
