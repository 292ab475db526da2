/*
 * Gathers the app's ad state and helpers into static members shared by every screen. The splash
 * installs the AdConfig. Later calls read it live, so each one returns null, "" or an empty list
 * until it is installed. The position of each ad sequence and the ad counters are kept in the
 * prefs, so the round robin carries on across launches. Fullscreen flows share countDownTimer,
 * nextScreenOpened, unityAdRequested and the loading dialog, and every flow ends through
 * openNextScreen, which clears the dialog and the timer before moving on. The notification part
 * counts due "HH:mm" slots into a pending count for the scheduled job.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.BaseActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.HomeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.interstitial2.InterstitialLoader;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.preload.PreloadAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.notification.NotificationService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp.GetStartedActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads.NativeAdHelper.showNativeSequenceAd;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads.NativeAdHelper.showNativeSequenceAdInLayout;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads2.NativeAdHelper.showNativeAd;
import static com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.nativeads2.NativeAdHelper.showNativeAdWithSettings;

/**
 * The app's one door to its ads: the config the splash installs, the ad counters in the prefs, the
 * loading dialog and the watchdog timer of the fullscreen flows, the ad sequences and unit ids,
 * the native ad entry points of the screens, the ad notifications and the trending apps.
 * Sequences are comma lists of AdFormat names; a name ending in "s" (gs, fs) takes the unit id
 * bundled in the resources instead of the one from the server.
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /** Extra of TradingAppActivity: opened straight from the gift button rather than on exit. */
    public static final String KEY_DIRECT_OPEN = "direct_open";
    public static final String KEY_FROM_GET_STARTED = "from_get_started";
    /** The extra that makes openNextScreen start the screen for a result, as BaseActivity does. */
    public static final String RESULT_EXTRA = "onactivityresult";

    /**
     * Fixed, so scheduling again replaces the earlier job in JobScheduler instead of adding a
     * second one.
     */
    private static final int NOTIFICATION_JOB_ID = 222;

    /** The current config; the splash installs it, null until then. */
    public static AdConfig adConfig;
    /**
     * Its methods read adConfig when called, so this one instance always reflects the current
     * config.
     */
    public static final AdData adData = new AdData();

    /** The one watchdog of the fullscreen flows: moves on when no ad shows in time. */
    public static CountDownTimer countDownTimer;
    /** Set once a flow has moved on, so that a late ad is not shown over the next screen. */
    public static boolean nextScreenOpened;
    /** True while a Unity ad is awaited; the Unity callbacks and timeouts act only then. */
    public static boolean unityAdRequested;

    /**
     * At most one at a time; showLoadingDialog closes the old one first.
     */
    private static Dialog loadingDialog;

    /** Installs the very object, so later changes to it (AdConfigDefaults) reach every reader. */
    public static void saveAdConfig(AdConfig config, Context context) {
        adConfig = config;
    }

    /** Starts the ad flows afresh for a newly installed config. */
    public static void refreshAdState() {
        // Without this, a timer or guard left by the previous config's flow could act on the new
        // one.
        cancelTimer();
        nextScreenOpened = false;
        unityAdRequested = false;
    }

    public static void saveIntPref(Context context, String key, int value) {
        PrefsHelper.putInt(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PrefsHelper.getInt(context, key, defValue);
    }

    public static void saveStringPref(Context context, String key, String value) {
        PrefsHelper.putString(context, key, value);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        return PrefsHelper.getString(context, key, defValue);
    }

    /** Keeps the config server's base URL that native-lib gives. */
    public static void initAds(Context context, String baseUrl) {
        saveStringPref(context, "BASE_URL", baseUrl);
    }

    /** Starts Unity Ads, the one network MyApp does not start, once a game id is known. */
    public static void initAds(Activity activity) {
        // Returns early when there is no config, when the game id is null, blank or "0", or when
        // Unity is already set up, so repeated calls start it once.
        if (adConfig == null || !isSet(adConfig.getUnityGameId()) || UnityAds.isInitialized()) {
            return;
        }
        // The third argument false turns test mode off.
        UnityAds.initialize(activity.getApplicationContext(), adConfig.getUnityGameId(), false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                log(TAG, "Unity onInitializationComplete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                log(TAG, "Unity onInitializationFailed: " + message);
            }
        });
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The installed version code, which the splash compares with the server's app_version_code. */
    public static int getStoredCount(Context context) {
        try {
            // Falls back to 0 if the app's own package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Ends an ad flow: dialog and watchdog gone, then the screen of the intent starts. */
    public static void openNextScreen(Activity activity, Intent intent) {
        // The dialog and timer go first, so the watchdog's onFinish cannot run after the flow has
        // already moved on.
        dismissLoadingDialog();
        cancelTimer();
        BaseActivity.startActivityOrForResult(activity, intent);
    }

    /** Leaves the splash: to Get Started when the server's "get_started" is "1", else to the home screen. */
    public static void openNextScreen(Activity activity) {
        openNextScreen(activity, splashNextScreen(activity));
    }

    /** The splash's fullscreen ad, loaded now; closed or failed, the splash goes on as openNextScreen does. */
    public static void showSplashAd(Activity activity) {
        InterstitialLoader.loadAd(activity, splashNextScreen(activity));
    }

    /** The screen after the splash, in a task of its own so that the splash goes. */
    private static Intent splashNextScreen(Activity activity) {
        Class<?> next = adConfig != null && "1".equals(adConfig.getShowGetStarted()) ? GetStartedActivity.class : HomeActivity.class;
        // NEW_TASK with CLEAR_TASK empties the current task, so back from the next screen does not
        // lead to the splash.
        return new Intent(activity, next).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Shows a fullscreen ad before the screen of the intent once every "ads_priority" calls:
     * the preloaded one when "is_preload_ads" is "1" or "2", else one loaded now.
     */
    public static void startActivityWithAd(Activity activity, Intent intent) {
        // Short-circuit order matters: isDue advances the counter only when a config exists and
        // the device is online, so offline calls do not use up turns.
        if (adConfig == null || !isOnline(activity) || !isDue(activity, "FullscreenAdPriority", adConfig.getAdsPriority())) {
            openNextScreen(activity, intent);
        } else if ("1".equals(adConfig.getPreloadAds()) || "2".equals(adConfig.getPreloadAds())) {
            PreloadAds.showInterstitial(activity, intent);
        } else {
            InterstitialLoader.loadAd(activity, intent);
        }
    }

    /** Counts calls under key; true on every period-th one, never when period is 0 or less. */
    private static boolean isDue(Context context, String key, int period) {
        if (period <= 0) {
            return false;
        }
        // The counter is stored reset to 0 on a due call. With period 3, calls give counts 1, 2
        // and 3; the third returns true, and the fourth starts again at 1. A stored count left
        // above a lowered period makes the next call due at once.
        int count = getInt(context, key, 0) + 1;
        saveIntPref(context, key, count >= period ? 0 : count);
        return count >= period;
    }

    public static void showLoadingDialog(Activity activity) {
        // Closes any earlier dialog first, so a dialog is never left without a reference.
        dismissLoadingDialog();
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(new ProgressBar(activity));
        // Back cannot close it; it goes only through dismissLoadingDialog.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is dropped even when the dialog was already closed, so the next call does
        // nothing.
        loadingDialog = null;
    }

    public static void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulled so that later calls, and checks on countDownTimer, treat the timer as gone.
            countDownTimer = null;
        }
    }

    /** Readies a fallback ad that starts without a first load: no old watchdog, guards clear, dialog up. */
    public static void prepareFallbackAd(Activity activity) {
        // Same reset as refreshAdState, followed by the dialog, because no earlier load step put
        // one up.
        cancelTimer();
        nextScreenOpened = false;
        unityAdRequested = false;
        showLoadingDialog(activity);
    }

    private static String[] sequence(String list) {
        if (list == null || list.trim().length() == 0) {
            return new String[0];
        }
        // Lowercased and trimmed, so " G, FS " gives ["g", "fs"]. split drops trailing empty
        // entries but keeps middle ones: "g,,f" gives ["g", "", "f"].
        String[] names = list.toLowerCase().split(",");
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
        }
        return names;
    }

    private static String adSequence() {
        return adConfig == null ? "" : adConfig.getAdsSequence();
    }

    private static String appOpenSequence() {
        return adConfig == null ? "" : adConfig.getAppOpenAdsSequence();
    }

    /**
     * Round robin: the entry at the stored position, storing the following one (and, under shownKey,
     * the one handed out). A position past the end starts again at the first entry. "" when empty.
     */
    private static String nextInSequence(Context context, String list, String positionKey, String shownKey) {
        String[] names = sequence(list);
        if (names.length == 0) {
            return "";
        }
        // The stored position is the one to use next and can equal the list's length after the
        // last entry; it wraps here. With "g,f,a" and 2 stored this returns "a" and stores 3; the
        // next call reads 3, wraps to 0, returns "g" and stores 1.
        int position = getInt(context, positionKey, 0);
        if (position >= names.length) {
            position = 0;
        }
        saveIntPref(context, positionKey, position + 1);
        if (shownKey != null) {
            // Stores the position actually returned, so getAdType can later name the same network
            // without moving the sequence on.
            saveIntPref(context, shownKey, position);
        }
        log(TAG, positionKey + ": " + names[position]);
        return names[position];
    }

    /** The entry after name in list, wrapping; null when name is not there or stands alone. */
    private static String following(String list, String name) {
        // The name must match an entry exactly, in lower case; with duplicates the first one
        // counts. With "g,f,a", "a" wraps to "g", and a list of only "g" gives null so no retry
        // loops on the same network.
        String[] names = sequence(list);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                String next = names[(i + 1) % names.length];
                return next.equals(name) ? null : next;
            }
        }
        return null;
    }

    /** The network of the next fullscreen ad loaded before a screen. */
    public static String getInterstitialAdType(Activity activity) {
        // Has its own position key, so fullscreen, preload, native and app open sequences move
        // independently over the same list.
        return nextInSequence(activity, adSequence(), "FullscreenAdPosition", null);
    }

    /** The network of the next preloaded fullscreen ad; getAdType later answers the same. */
    public static String getCurrentAdType(Activity activity) {
        return nextInSequence(activity, adSequence(), "Pre_Load_FullscreenAdPosition", "Show_Pre_Load_FullscreenAdPosition");
    }

    /** The network of the preloaded fullscreen ad, without moving on. */
    public static String getAdType(Activity activity) {
        String[] names = sequence(adSequence());
        if (names.length == 0) {
            return "";
        }
        int position = getInt(activity, "Show_Pre_Load_FullscreenAdPosition", 0);
        // A stored position past a list that has since shrunk falls back to the first entry.
        return names[position < names.length ? position : 0];
    }

    /** The network of the next native ad. */
    public static String getAdSequence(Activity activity) {
        return nextInSequence(activity, adSequence(), "NativeAdPosition", null);
    }

    /**
     * The network to try after failedAd failed, when "is_interstitial_fail" allows a retry; null
     * ends the chain.
     */
    public static String getNextAdName(String failedAd) {
        // Retries are off when "is_interstitial_fail" is null, blank or "0".
        if (adConfig == null || !isSet(adConfig.getInterstitialFail())) {
            return null;
        }
        return following(adConfig.getAdsSequence(), failedAd);
    }

    /** "is_interstitial_fail_recheck": whether a failed retry is tried once more. */
    public static boolean isFallbackEnabled() {
        return adConfig != null && isSet(adConfig.getInterstitialFailRecheck());
    }

    /** The network of the next app open ad, from "appopen_ads_sequence". */
    public static String getAppOpenKey(Context context) {
        return nextInSequence(context, appOpenSequence(), "AppOpenAdPosition", null);
    }

    /** The app open network after key, for the retries after a failed load. */
    public static String getNextKey(String key) {
        return following(appOpenSequence(), key);
    }

    /** The app open unit id for key; only Google serves app open ads. */
    public static String getAdId(Context context, String key) {
        if (adConfig == null || key == null) {
            return null;
        }
        // "gs" is tested before "g" because "gs" also contains "g"; in the other order the bundled
        // id would never be used.
        if (key.contains(AdFormat.gs.name())) {
            return context.getString(R.string.admob_app_open_id);
        }
        if (key.contains(AdFormat.g.name())) {
            return adConfig.getOpenAdId();
        }
        return null;
    }

    public static String getGoogleAdId(Context context, String format) {
        // Needs an installed adConfig. Any format containing "gs" takes the bundled id, and
        // anything else takes the server's id.
        return format.contains(AdFormat.gs.name()) ? context.getString(R.string.admob_interstitial_id) : adConfig.getInterstitialId();
    }

    public static String getFacebookAdId(Context context, String format) {
        // Uses equals, not contains: only exactly "fs" takes the bundled id.
        return format.equals(AdFormat.fs.name()) ? context.getString(R.string.facebook_interstitial_id) : adConfig.getFacebookInterstitialId();
    }

    /** "applovin_interstitial"; the app bundles no AppLovin id, so a and as both take it. */
    public static String getApplovinAdId(Context context, String format) {
        return adConfig.getApplovinInterstitialId();
    }

    public static String getNativeAdId(Context context, String format) {
        return format.contains(AdFormat.gs.name()) ? context.getString(R.string.admob_native_id) : adConfig.getGoogleNativeId();
    }

    public static String getFacebookNativeAdId(Context context, String format) {
        return format.equals(AdFormat.fs.name()) ? context.getString(R.string.facebook_native_id) : adConfig.getFacebookNativeId();
    }

    /** "applovin_native"; as for the interstitial, a and as both take it. */
    public static String getApplovinNativeAdId(Context context, String format) {
        return adConfig.getApplovinNativeId();
    }

    private static boolean isSet(String flag) {
        // Null, blank or "0" is off; any other text, such as "1" or "2", is on.
        return flag != null && flag.trim().length() > 0 && !flag.trim().equals("0");
    }

    public static void log(String tag, String message) {
        // Every message, debug ones included, goes out at error level.
        Log.e(tag, message);
    }

    /** Logs, and shows the message as a toast when "is_adslog" is "1". */
    public static void showDebugMessage(Context context, String message) {
        log(TAG, message);
        if (adConfig != null && "1".equals(adConfig.getAdsLog())) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    // Native ads in a screen's adsLayout: when the screen's flag is "1" the preloaded ad is shown
    // (showAdForModeOne), otherwise one is loaded now (showAdForOtherMode).

    public static void showAdForModeOne(Activity activity, boolean isSmall, boolean isExtraSmall) {
        showNativeAd(activity, isSmall, isExtraSmall);
    }

    public static void showAdForModeOne(Activity activity, boolean isSmall, boolean isExtraSmall, LinearLayout layout) {
        // The overloads without isSetting pass false.
        showAdForModeOne(activity, isSmall, isExtraSmall, layout, false);
    }

    public static void showAdForModeOne(Activity activity, boolean isSmall, boolean isExtraSmall, LinearLayout layout, boolean isSetting) {
        showNativeAdWithSettings(activity, isSmall, isExtraSmall, layout, isSetting);
    }

    public static void showAdForOtherMode(Activity activity, boolean isSmall, boolean isExtraSmall) {
        showNativeSequenceAd(activity, isSmall, isExtraSmall);
    }

    public static void showAdForOtherMode(Activity activity, boolean isSmall, boolean isExtraSmall, LinearLayout layout) {
        showAdForOtherMode(activity, isSmall, isExtraSmall, layout, false);
    }

    public static void showAdForOtherMode(Activity activity, boolean isSmall, boolean isExtraSmall, LinearLayout layout, boolean isSetting) {
        showNativeSequenceAdInLayout(activity, isSmall, isExtraSmall, layout, isSetting);
    }

    /** Runs Ads/notification/NotificationService through JobScheduler, every 15 minutes. */
    public static void scheduleNotificationJob(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = new JobInfo.Builder(NOTIFICATION_JOB_ID, new ComponentName(context, NotificationService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        scheduler.schedule(job);
    }

    public static String getNotificationText(Context context) {
        return getStringPref(context, "NOTI_TEXT", "");
    }

    /**
     * Counts each time of "noti_time" ("HH:mm" list) that has come today as one pending
     * notification; TIME_SLOT keeps the slots counted today, so each counts once a day.
     */
    public static void updateNotificationData(Context context) {
        Date now = new Date();
        // Formatted with Locale.US so that digits and separators stay ASCII, matching the stored
        // slots and the "HH:mm" times of the config.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(now);
        JSONArray counted;
        try {
            counted = new JSONArray(getStringPref(context, "TIME_SLOT", "[]"));
        } catch (JSONException e) {
            // An unreadable TIME_SLOT starts over with an empty list, which lets today's slots
            // count again.
            counted = new JSONArray();
        }
        JSONArray slots = new JSONArray();
        for (int i = 0; i < counted.length(); i++) {
            // Only entries for today are kept, so yesterday's slots drop out and the list cannot
            // grow past one day.
            if (counted.optString(i).startsWith(today)) {
                slots.put(counted.optString(i));
            }
        }
        int pending = getPendingNotificationCount(context);
        for (String slotTime : getStringPref(context, "NOTI_TIME", "").split(",")) {
            String slot = today + " " + slotTime.trim();
            // Times compare as strings, so they must be zero-padded "HH:mm"; "9:00" sorts after
            // "14:05". With "09:00,13:30,20:00" at 14:05 the first two are added and pending rises
            // by 2. At 14:20 both are already listed in their quoted form, so nothing more is
            // counted.
            if (slotTime.trim().length() > 0 && slotTime.trim().compareTo(time) <= 0 && !slots.toString().contains("\"" + slot + "\"")) {
                slots.put(slot);
                pending++;
            }
        }
        saveStringPref(context, "TIME_SLOT", slots.toString());
        setPendingNotificationCount(context, pending);
    }

    /** A notification is due and the user lets the app notify. */
    public static boolean isNotificationAllowed(Context context) {
        // Both conditions must hold: a slot is pending and notifications are enabled for the app.
        return getPendingNotificationCount(context) > 0 && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static int getPendingNotificationCount(Context context) {
        return getInt(context, "PENDING_NOTIFICATION", 0);
    }

    public static void setPendingNotificationCount(Context context, int count) {
        saveIntPref(context, "PENDING_NOTIFICATION", count);
    }

    /** The app lists of the config: "Trending_Apps", and "Popup_Ads" for the gift button. */
    public static class AdData {
        public JSONArray getAppList() {
            // Reads the config at call time and gives an empty array while none is installed.
            return adConfig == null ? new JSONArray() : adConfig.getTradingAppData();
        }

        public JSONArray getDirectAppList() {
            return adConfig == null ? new JSONArray() : adConfig.getPopupAds();
        }
    }
}
