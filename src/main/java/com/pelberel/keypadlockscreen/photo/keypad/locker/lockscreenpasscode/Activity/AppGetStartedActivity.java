/*
 * Runs the app's startup screen: it clears the static ad state, records "lockactivited" as false,
 * starts the ad SDKs with a string from the native library, and then either fetches the remote ad
 * configuration or, when offline, shows a no-internet dialog. AdsConfigTask makes the HTTP request
 * on a background thread and turns the "Flags" entries, each shaped as an object with a "value"
 * field, into an AdConfig that it saves through AdManager. Back on the main thread, a successful
 * fetch zeroes the stored ad counters, may start preloading, and routes through routeAfterSplash.
 * A failed fetch goes to setupAdsAndProceed instead. Both routing methods and onResume read the
 * static AdManager.adConfig, which onCreate sets to null first.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.loopj.android.http.HttpGet;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfigDefaults;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads2.NativeAdHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.preload.PreloadAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.ResponseHandler;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showNoInternetDialog is not declared here, so it comes from BaseActivity or one of its
 * ancestors.
 */
public class AppGetStartedActivity extends BaseActivity {
    private RelativeLayout mainLayout;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreenlayout);

        // These are static fields, so they survive from an earlier launch in the same process;
        // clearing them makes the adConfig null checks below fail until a new config is in place.
        AdManager.adConfig = null;
        NativeAdHelper.loadedNativeAd = null;

        mainLayout = findViewById(R.id.relmain);
        PrefsHelper.putBoolean(AppGetStartedActivity.this,"lockactivited",false);
        // The native string comes from stringFromJNI, whose library the static initializer has
        // already loaded by the time onCreate runs.
        AdManager.initAds(getApplicationContext(), stringFromJNI());
        // When offline, neither the task nor setupAdsAndProceed runs, so this method opens no next
        // screen.
        if (AdManager.isOnline(AppGetStartedActivity.this)) {
            // execute() passes no arguments, and doInBackground does not read its uri array.
            new AdsConfigTask(this).execute();

        } else {
            showNoInternetDialog(this);
        }

    }


    // Falls back to the bundled ad settings when the remote configuration could not be loaded.
    public void setupAdsAndProceed() {
        // This fallback zeroes eight counters; the success path in onPostExecute also zeroes
        // Pre_Load_FullscreenAdPosition, AppOpenAdPosition and RewardAdPosition.
        AdManager.saveIntPref(AppGetStartedActivity.this, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
        AdManager.saveIntPref(AppGetStartedActivity.this, "FullscreenAdPosition_OnBackpress", 0);
        AdManager.saveIntPref(AppGetStartedActivity.this, "FullscreenAdPriority", 0);
        AdManager.saveIntPref(AppGetStartedActivity.this, "BannerAdPriority", 0);
        AdManager.saveIntPref(AppGetStartedActivity.this, "NativeAdPriority", 0);
        AdManager.saveIntPref(AppGetStartedActivity.this, "FullscreenAdPosition", 0);
        AdManager.saveIntPref(AppGetStartedActivity.this, "NativeAdPosition", 0);
        AdManager.saveIntPref(AppGetStartedActivity.this, "BannerAdPosition", 0);

        // Keep these defaults in step with the parsing in AdsConfigTask.
        AdConfig mConfig = new AdConfig();
        mConfig.setAdsPriority(3);
        mConfig.setAdsSequence("g,f,u");
        // Flags such as show-get-started, native, app-open, reward and preload are kept as strings
        // like "1" and "0", the same form the server's optString values take.
        mConfig.setShowGetStarted("1");
        mConfig.setShowBanner("g,f");
        mConfig.setShowNative("0");
        mConfig.setAppOpen("1");
        mConfig.setAppOpenOnStart(0);
        mConfig.setShowReward("0");
        mConfig.setPreloadAds("0");

        // Ad unit IDs come from bundled string resources, so these defaults need no network.
        mConfig.setGoogleBannerId(getResources().getString(R.string.admob_banner_id));
        mConfig.setGoogleNativeId(getResources().getString(R.string.admob_native_id));
        mConfig.setInterstitialId(getResources().getString(R.string.admob_interstitial_id));
        mConfig.setGoogleRewardId(getResources().getString(R.string.admob_rewarded_id));
        mConfig.setOpenAdId(getResources().getString(R.string.admob_app_open_id));

        mConfig.setFacebookNativeBannerId(getResources().getString(R.string.facebook_native_banner_id));
        mConfig.setFacebookNativeId(getResources().getString(R.string.facebook_native_id));
        mConfig.setFacebookInterstitialId(getResources().getString(R.string.facebook_interstitial_id));

        mConfig.setUnityGameId(getResources().getString(R.string.unity_game_id));

        // The config is saved before refreshAdState and openNextScreen, so both run after the
        // defaults are stored.
        AdManager.saveAdConfig(mConfig, getApplicationContext());
        AdManager.refreshAdState();
        AdManager.openNextScreen(AppGetStartedActivity.this);
    }

    /**
     * Shows the splash ad only while updateFlag is above 0 and appVersionCode exceeds the stored
     * count. With appVersionCode 5, a stored count of 3 shows it and a count of 5 goes straight on.
     */
    public void routeAfterSplash() {
        // The null check covers the case where onCreate cleared adConfig and nothing has set it
        // since.
        if (AdManager.adConfig != null && AdManager.adConfig.getUpdateFlag() > 0) {

            if (AdManager.adConfig.getAppVersionCode() > AdManager.getStoredCount(getApplicationContext())) {
                AdManager.showSplashAd(this);
            } else {
                AdManager.openNextScreen(this);
            }
        } else {
            AdManager.openNextScreen(this);
        }
    }




    /**
     * As an inner class, the task calls the activity's getPackageName, getResources and
     * getApplicationContext directly; the activity field is used only for the preference writes in
     * onPostExecute.
     */
    public class AdsConfigTask extends AsyncTask<String, Void, Void> {
        /**
         * An AsyncTask can be executed only once, and this client is closed in doInBackground's
         * finally block, so every fetch needs a new task.
         */
        private CloseableHttpClient httpclient;
        /**
         * Written on the background thread and read in onPostExecute; it starts false, so any path
         * that never sets it to true ends in the fallback defaults.
         */
        private boolean succeeded;
        private Activity activity;

        public AdsConfigTask(Activity activity) {
            httpclient = HttpClients.createDefault();
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Void doInBackground(String... uri) {
            try {
                Log.e("AppGetStartedActivity", "Api Call: start");
                String packageId = getPackageName();
                // The URL is the BASE_URL preference (empty string if unset), then the
                // adsManageUrl resource, then the package name, then "&device_id=" and the device
                // id, so the resource part must already open the query string that the package
                // name completes.
                HttpGet request = new HttpGet(AdManager.getStringPref(getApplicationContext(), "BASE_URL", "") + getResources().getString(R.string.adsManageUrl) + packageId + "&device_id=" + AdManager.getDeviceId(getApplicationContext()));

                RequestConfig.Builder config = RequestConfig.custom();
                // 1 * 60 * 1000 is 60000 ms: at most 60 seconds to get a pooled connection here,
                // and 60 seconds of socket inactivity on the next line; no connect timeout is set.
                config.setConnectionRequestTimeout(1 * 60 * 1000).setMaxRedirects(1);
                config.setSocketTimeout(1 * 60 * 1000).setMaxRedirects(1);
                request.setConfig(config.build());

                // BasicResponseHandler returns the body for a 2xx status and throws
                // HttpResponseException, a ClientProtocolException, for status 300 and above; that
                // exception lands in the catch below and sets succeeded to false.
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                String response = httpclient.execute(request, responseHandler);
                // An empty body is treated as a failed fetch, the same as a network error.
                if (response != null && response.length() > 0) {
                    try {
                        // A body that is not a JSON object throws JSONException here, which falls
                        // back to the defaults.
                        JSONObject jsonObject = new JSONObject(response);

                        AdConfig config1 = new AdConfig();
                        // Without a "Flags" object the config is still saved and counts as a
                        // success, keeping AdConfig's own defaults. Within Flags, each absent key
                        // leaves its field unchanged. optInt gives 0 and optString gives "" when
                        // "value" is missing.
                        JSONObject data = jsonObject.optJSONObject("Flags");
                        if (data != null) {
                            if (data.optJSONObject("ads_priority") != null)
                                config1.setAdsPriority(data.optJSONObject("ads_priority").optInt("value"));
                            if (data.optJSONObject("google_banner") != null)
                                config1.setGoogleBannerId(data.optJSONObject("google_banner").optString("value"));
                            if (data.optJSONObject("show_rate") != null)
                                config1.setShowRate(data.optJSONObject("show_rate").optInt("value"));
                            if (data.optJSONObject("ads_sequence") != null)
                                config1.setAdsSequence(data.optJSONObject("ads_sequence").optString("value"));
                            if (data.optJSONObject("get_started") != null)
                                config1.setShowGetStarted(data.optJSONObject("get_started").optString("value"));
                            if (data.optJSONObject("is_update") != null)
                                config1.setUpdateFlag(data.optJSONObject("is_update").optInt("value"));
                            // Notification text and time go both into the config and into their
                            // own preferences, NOTI_TEXT and NOTI_TIME.
                            if (data.optJSONObject("noti_text") != null) {
                                String notiTxt = data.optJSONObject("noti_text").optString("value");
                                if (notiTxt == null) {
                                    notiTxt = "";
                                }
                                config1.setNotificationText(notiTxt);
                                AdManager.saveStringPref(getApplicationContext(), "NOTI_TEXT", notiTxt);
                            }
                            if (data.optJSONObject("noti_time") != null) {
                                String notitime = data.optJSONObject("noti_time").optString("value");
                                if (notitime == null) {
                                    notitime = "";
                                }
                                config1.setNotificationTime(notitime);
                                AdManager.saveStringPref(getApplicationContext(), "NOTI_TIME", notitime);
                            }
                            // Only the exact string "0" clears TIME_SLOT to "[]"; any other value
                            // schedules the job. For example, "1" schedules it, and an entry with
                            // no "value" gives "", which is not "0", so it schedules too.
                            if (data.optJSONObject("is_notification") != null) {
                                String notification = data.optJSONObject("is_notification").optString("value");
                                if (notification == null) {
                                    notification = "0";
                                }
                                config1.setNotification(notification);
                                AdManager.saveStringPref(getApplicationContext(), "IS_NOTIFICATION", notification);
                                if (notification.equals("0")) {
                                    AdManager.saveStringPref(getApplicationContext(), "TIME_SLOT", "[]");
                                } else {
                                    AdManager.scheduleNotificationJob(getApplicationContext());
                                }
                            }


                            if (data.optJSONObject("show_native") != null)
                                config1.setShowNative(data.optJSONObject("show_native").optString("value"));
                            if (data.optJSONObject("show_banner") != null)
                                config1.setShowBanner(data.optJSONObject("show_banner").optString("value"));
                            if (data.optJSONObject("show_reward") != null)
                                config1.setShowReward(data.optJSONObject("show_reward").optString("value"));
                            if (data.optJSONObject("app_open") != null)
                                config1.setAppOpen(data.optJSONObject("app_open").optString("value"));
                            if (data.optJSONObject("google_native") != null)
                                config1.setGoogleNativeId(data.optJSONObject("google_native").optString("value"));
                            if (data.optJSONObject("google_interstitial") != null)
                                config1.setInterstitialId(data.optJSONObject("google_interstitial").optString("value"));
                            if (data.optJSONObject("google_reward") != null)
                                config1.setGoogleRewardId(data.optJSONObject("google_reward").optString("value"));
                            if (data.optJSONObject("google_app_open") != null)
                                config1.setOpenAdId(data.optJSONObject("google_app_open").optString("value"));
                            if (data.optJSONObject("facebook_native_banner") != null)
                                config1.setFacebookNativeBannerId(data.optJSONObject("facebook_native_banner").optString("value"));
                            if (data.optJSONObject("facebook_native") != null)
                                config1.setFacebookNativeId(data.optJSONObject("facebook_native").optString("value"));
                            if (data.optJSONObject("facebook_interstitial") != null)
                                config1.setFacebookInterstitialId(data.optJSONObject("facebook_interstitial").optString("value"));
                            if (data.optJSONObject("applovin_interstitial") != null)
                                config1.setApplovinInterstitialId(data.optJSONObject("applovin_interstitial").optString("value"));
                            if (data.optJSONObject("unity_game_id") != null)
                                config1.setUnityGameId(data.optJSONObject("unity_game_id").optString("value"));

                            // This runs after unity_game_id is read, so a check value of "0"
                            // overrides the server ID with the bundled one; any other value keeps
                            // what was parsed or the AdConfig default.
                            if (data.optJSONObject("unity_game_id_check") != null) {
                                if (data.optJSONObject("unity_game_id_check").optString("value").equals("0")) {
                                    config1.setUnityGameId(getResources().getString(R.string.unity_game_id));
                                } else {
                                    config1.setUnityGameId(config1.getUnityGameId());
                                }
                            }

                            if (data.optJSONObject("is_show_extra_native") != null)
                                config1.setShowExtraNative(data.optJSONObject("is_show_extra_native").optInt("value"));
                            if (data.optJSONObject("app_version_code") != null)
                                config1.setAppVersionCode(data.optJSONObject("app_version_code").optInt("value"));
                            if (data.optJSONObject("is_preload_ads") != null)
                                config1.setPreloadAds(data.optJSONObject("is_preload_ads").optString("value"));
                            if (data.optJSONObject("is_adslog") != null)
                                config1.setAdsLog(data.optJSONObject("is_adslog").optString("value"));
                            if (data.optJSONObject("is_ads_onback") != null)
                                config1.setAdsOnBack(data.optJSONObject("is_ads_onback").optInt("value"));
                            if (data.optJSONObject("app_open_onstart") != null)
                                config1.setAppOpenOnStart(data.optJSONObject("app_open_onstart").optInt("value"));
                            if (data.optJSONObject("is_app_open_fail") != null)
                                config1.setAppOpenFail(data.optJSONObject("is_app_open_fail").optString("value"));
                            // These three runtime flags are set to false only inside the Flags
                            // block.
                            config1.setEnabled(false);
                            config1.setShowing(false);
                            config1.setLoadingDone(false);
                            if (data.optJSONObject("is_interstitial_fail") != null)
                                config1.setInterstitialFail(data.optJSONObject("is_interstitial_fail").optString("value"));
                            if (data.optJSONObject("is_native_fail") != null)
                                config1.setNativeFail(data.optJSONObject("is_native_fail").optString("value"));
                            if (data.optJSONObject("native_priority") != null)
                                config1.setNativePriority(data.optJSONObject("native_priority").optInt("value"));
                            if (data.optJSONObject("is_banner_fail") != null)
                                config1.setBannerFail(data.optJSONObject("is_banner_fail").optString("value"));
                            if (data.optJSONObject("banner_priority") != null)
                                config1.setBannerPriority(data.optJSONObject("banner_priority").optInt("value"));

                            if (data.optJSONObject("ads_gift_ic") != null)
                                config1.setAdsGiftIcon(data.optJSONObject("ads_gift_ic").optString("value"));
                            if (data.optJSONObject("is_interstitial_fail_recheck") != null)
                                config1.setInterstitialFailRecheck(data.optJSONObject("is_interstitial_fail_recheck").optString("value"));
                            if (data.optJSONObject("is_ads_onback_appopen") != null)
                                config1.setAdsOnBackAppOpen(data.optJSONObject("is_ads_onback_appopen").optInt("value"));

                            if (data.optJSONObject("appopen_ads_sequence") != null)
                                config1.setAppOpenAdsSequence(data.optJSONObject("appopen_ads_sequence").optString("value"));

                            if (data.optJSONObject("is_appopen_fail_recheck") != null)
                                config1.setAppOpenFailRecheck(data.optJSONObject("is_appopen_fail_recheck").optString("value"));

                            if (data.optJSONObject("is_inreview") != null)
                                config1.setInReview(data.optJSONObject("is_inreview").optInt("value"));

                            if (data.optJSONObject("applovin_native") != null)
                                config1.setApplovinNativeId(data.optJSONObject("applovin_native").optString("value"));

                            if (data.optJSONObject("is_preload_native_ads") != null)
                                config1.setPreloadNativeAds(data.optJSONObject("is_preload_native_ads").optString("value"));


                        }
                        // Popup_Ads and Trending_Apps sit at the top level, beside Flags, and are
                        // stored only when they are non-empty arrays.
                        if (jsonObject.optJSONArray("Popup_Ads") != null && jsonObject.optJSONArray("Popup_Ads").length() > 0)
                            config1.setPopupAds(jsonObject.optJSONArray("Popup_Ads"));
                        if (jsonObject.optJSONArray("Trending_Apps") != null && jsonObject.optJSONArray("Trending_Apps").length() > 0)
                            config1.setTrendingApps(jsonObject.optJSONArray("Trending_Apps"));
                        Log.e("AppGetStartedActivity", "Done Responce");
                        // The parsed config is stored before the check below, so resetAdConfig
                        // runs after saveAdConfig.
                        AdManager.saveAdConfig(config1, AppGetStartedActivity.this.getApplicationContext());
                        // Only a value of exactly 2 triggers resetAdConfig; for example, 1 keeps
                        // the saved server config as it is.
                        if (config1.getInReview() > 0 && config1.getInReview() == 2) {
                            Log.e("AppGetStartedActivity", "Is_inreview true -> setDefaultValue");
                            AdConfigDefaults.resetAdConfig(AppGetStartedActivity.this.getApplicationContext());
                        }
                        // Success is set only after the save, so a JSONException thrown earlier
                        // leaves it false.
                        succeeded = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        succeeded = false;
                        Log.e("AppGetStartedActivity", "Api Call Exception: JSONException");
                    }
                } else {
                    succeeded = false;
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                succeeded = false;
                Log.e("AppGetStartedActivity", "Api Call Exception: ClientProtocolException");
            } catch (IOException e) {
                e.printStackTrace();
                succeeded = false;
                Log.e("AppGetStartedActivity", "Api Call Exception: IOException");
            } finally {
                // The client is made for this one request, so its connections go with it.
                try {
                    // Closing runs on every path, including after the exceptions caught above.
                    httpclient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The Void result carries nothing; onPostExecute learns the outcome from succeeded.
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.e("AppGetStartedActivity", "onPostExecute: ");
            // On success, eleven position and priority counters are reset to 0 before
            // refreshAdState, so ad rotation starts from zero under the new config.
            if (succeeded) {
                AdManager.saveIntPref(activity, "FullscreenAdPosition_OnBackpress", 0);
                AdManager.saveIntPref(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                AdManager.saveIntPref(activity, "Pre_Load_FullscreenAdPosition", 0);
                AdManager.saveIntPref(activity, "FullscreenAdPriority", 0);
                AdManager.saveIntPref(activity, "BannerAdPriority", 0);
                AdManager.saveIntPref(activity, "NativeAdPriority", 0);
                AdManager.saveIntPref(activity, "FullscreenAdPosition", 0);
                AdManager.saveIntPref(activity, "AppOpenAdPosition", 0);
                AdManager.saveIntPref(activity, "RewardAdPosition", 0);
                AdManager.saveIntPref(activity, "NativeAdPosition", 0);
                AdManager.saveIntPref(activity, "BannerAdPosition", 0);
                AdManager.refreshAdState();
                // Preloading starts only for "1" or "2"; "0", "" or a null value skip it, and the
                // null checks keep a missing config from throwing.
                if (AdManager.adConfig != null && AdManager.adConfig.getPreloadAds() != null && (AdManager.adConfig.getPreloadAds().equals("1") || AdManager.adConfig.getPreloadAds().equals("2"))) {
                    PreloadAds.loadNormalPreload(AppGetStartedActivity.this);
                }
                // Routing happens after preloading has been started, so the splash ad or the next
                // screen opens while those loads are under way.
                routeAfterSplash();
            } else {
                // Any failure, whether network, HTTP status, empty body or bad JSON, ends here.
                setupAdsAndProceed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This repeats routeAfterSplash's splash-ad condition. On the first resume after onCreate,
        // adConfig has just been cleared, so nothing shows. On a later resume, for example with
        // updateFlag 1, appVersionCode 5 and a stored count of 3, the splash ad is shown again.
        if (AdManager.adConfig != null && AdManager.adConfig.getUpdateFlag() > 0 && AdManager.adConfig.getAppVersionCode() > AdManager.getStoredCount(getApplicationContext()))
            AdManager.showSplashAd(this);
    }

    /**
     * The implementation is bound from native-lib, loaded in the static block below.
     */
    public native String stringFromJNI();

    static {
        // This runs once, when the class is initialized and before any instance exists; if the
        // library cannot be loaded, an UnsatisfiedLinkError is thrown then.
        System.loadLibrary("native-lib");
    }
}
