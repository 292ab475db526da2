/*
 * Runs the main settings screen of the lock-screen app. It has on/off rows for the lock screen,
 * notification listening and random wallpaper, and each row is backed by a boolean stored through
 * PrefsHelper. A toggle row flips its stored flag and swaps the row icon between the on and off
 * drawables, and the lock-screen row also starts or stops services. Rows that need a system grant
 * first show a dialog that sends the user to the matching system settings page, and grants that
 * come back through onActivityResult (code 250 for overlays, 1000 for notification access) finish
 * the pending toggle. onCreate binds views before wiring listeners and reading flags, then
 * requests runtime permissions and sets up ads from the shared AdManager config.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView.ClockFormateMainActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.RecoveryActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.SetPasscodeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.TipsHideIconActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.TipsreverseAct;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings.ChangeTextColorActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings.FakeAppIconActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings.ShowMyInfoActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings.SlidingTextActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme.PassCodeThemeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings.SettingActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.wallpaper.WallPaperActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.backpress.BackPressPreloadAds;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp.TradingAppActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.NotificationLisenerService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockSreenServiceMain;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockerActivityTemp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views.NotificationPermissionActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.TempServicesRunthroughallKills.KeyPadLockService;

import java.util.List;

/**
 * Uses startActivityOrForResult and showExitDialog, which are inherited rather than declared here.
 */
public class HomeActivity extends BaseActivity {
    public static Activity instance;
    /**
     * The object is used only for its class, which names the keypad lock service in the start and
     * stop intents and in the running check.
     */
    private KeyPadLockService lockService;
    private RelativeLayout settingsLayout, clockFormatLayout, disableSystemLockLayout, randomWallpaperLayout, notificationLayout, lockScreenLayout, mainLayout,
            slidingTextLayout, textColorLayout, recoverPasswordLayout, changeKeypadPhotoLayout, reverseMobileLockLayout, showInfoLayout, hideAppIconLayout, fakeIconLayout;
    /**
     * On/off icons for the three toggle rows, plus the image buttons that open the passcode,
     * wallpaper and lock-style screens. Each one gets its listener in setClickListeners.
     */
    private ImageView lockOnImage, notificationOnImage, randomWallpaperImage, passcodeFieldImage, wallpaperFieldImage, lockStyleFieldImage,
            recoverImage, reverseImage, giftButton;
    private TextView recoverText;
    /**
     * Container handed to the banner ad request in onCreate.
     */
    private LinearLayout adsLayout;
    /**
     * Holds the intent last used to start the lock service, and it is rebuilt on each enable.
     */
    private Intent serviceIntent;

    /**
     * Returns true only on API 23 and later when the app lacks draw-over-other-apps permission.
     * Below API 23 it returns false, so the overlay dialog is never shown there.
     */
    private boolean needsOverlayPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this);
    }

    /**
     * Returns true below API 23, and from API 23 on returns what Settings.System.canWrite reports
     * for this app. onCreate uses it to decide whether to show the modify-access dialog.
     */
    private boolean hasWriteSettingsPermission() {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion < android.os.Build.VERSION_CODES.M)
            return true;
        if (currentVersion >= android.os.Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this))
                return true;
        }
        return false;
    }

    /**
     * Walks the services reported by ActivityManager, with Integer.MAX_VALUE as the limit so the
     * list is not cut short, and compares fully qualified class names. It logs and returns true at
     * the first match, and returns false when nothing matches.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the secure setting that lists enabled notification listeners as flattened component
     * names and checks for this app's listener by substring. For example, a value holding two
     * components joined by a colon still matches if one of them is this service. A null setting
     * gives false.
     */
    private boolean isNotificationListenerEnabled() {
        ComponentName componentName = new ComponentName(this, NotificationLisenerService.class);
        String enabledListeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        return enabledListeners != null && enabledListeners.contains(componentName.flattenToString());
    }

    /**
     * Sets the three toggle icons from their stored flags, and each flag defaults to false when it
     * was never written, so a first launch shows all three rows off.
     */
    public void refreshToggleIcons() {
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_Lock_Screen", false))
            lockOnImage.setImageResource(R.drawable.ic_main_on);
        else lockOnImage.setImageResource(R.drawable.ic_main_off);
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_NotiFication_Serviece", false))
            notificationOnImage.setImageResource(R.drawable.ic_main_on);
        else notificationOnImage.setImageResource(R.drawable.ic_main_off);
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_randomWallpaper", false))
            randomWallpaperImage.setImageResource(R.drawable.ic_main_on);
        else randomWallpaperImage.setImageResource(R.drawable.ic_main_off);
    }

    /**
     * Looks up every view field in activity_home. It must run after setContentView and before
     * setClickListeners or refreshToggleIcons, which dereference these fields.
     */
    public void bindViews() {
        adsLayout = findViewById(R.id.adsLayout_1);
        giftButton = findViewById(R.id.btnGift);
        settingsLayout = findViewById(R.id.rel_settings);
        mainLayout = findViewById(R.id.relmain);

        recoverText = findViewById(R.id.text_recover);
        recoverImage = findViewById(R.id.img_10);
        reverseImage = findViewById(R.id.img_reversemobilelock_on);
        clockFormatLayout = findViewById(R.id.rel_lockscreenclockformat);
        disableSystemLockLayout = findViewById(R.id.rel_disablesystemlock);
        randomWallpaperLayout = findViewById(R.id.rel_randomwallpaper);
        lockScreenLayout = findViewById(R.id.rel_enablelockscreen);
        notificationLayout = findViewById(R.id.rel_notification);
        slidingTextLayout = findViewById(R.id.rel_slidingtext);
        showInfoLayout = findViewById(R.id.rel_showmyinfo);
        hideAppIconLayout = findViewById(R.id.rel_hideappicon);
        fakeIconLayout = findViewById(R.id.rel_fakeicon);
        textColorLayout = findViewById(R.id.rel_chnagetextcolor);
        changeKeypadPhotoLayout = findViewById(R.id.rel_changekeypadphoto);
        recoverPasswordLayout = findViewById(R.id.rel_recoverpassword);
        reverseMobileLockLayout = findViewById(R.id.rel_reversemobilelock);
        lockOnImage = findViewById(R.id.img_lockon);
        notificationOnImage = findViewById(R.id.img_notification_on);
        randomWallpaperImage = findViewById(R.id.img_randomwallpaper_on);
        passcodeFieldImage = findViewById(R.id.img_Passcode_field);
        wallpaperFieldImage = findViewById(R.id.img_wallpaper_field);
        lockStyleFieldImage = findViewById(R.id.img_lockstyle_field);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coming back from the overlay settings screen with the permission granted flips the
        // lock-screen flag from its stored value and ignores resultCode. It uses the same stop and
        // start steps as the lock-screen row's click.
        if (requestCode == 250 && !needsOverlayPermission()) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_Lock_Screen", false)) {
                if (LockerActivityTemp.instance != null) LockerActivityTemp.instance.finish();
                stopService(new Intent(HomeActivity.this, LockSreenServiceMain.class));
                stopService(new Intent(HomeActivity.this, lockService.getClass()));
                PrefsHelper.putBoolean(getApplicationContext(), "Enable_Lock_Screen", false);
                lockOnImage.setImageResource(R.drawable.ic_main_off);
            } else {
                serviceIntent = new Intent(HomeActivity.this, lockService.getClass());
                if (!isServiceRunning(lockService.getClass())) {
                    startService(serviceIntent);
                }
                PrefsHelper.putBoolean(getApplicationContext(), "Enable_Lock_Screen", true);
                lockOnImage.setImageResource(R.drawable.ic_main_on);
            }
        }
        // The notification flag goes on only once listener access has been granted.
        if (requestCode == 1000 && isNotificationListenerEnabled()) {
            PrefsHelper.putBoolean(getApplicationContext(), "Enable_NotiFication_Serviece", true);
            notificationOnImage.setImageResource(R.drawable.ic_main_on);
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the shared static config, which may still be null.
        AdConfig adconfig = AdManager.adConfig;
        // The trading-app screen opens whenever the config has non-empty trading app data. So the
        // exit dialog appears only when the config is null, the data is null or its length is
        // zero.
        if (adconfig != null && adconfig.getTradingAppData() != null && adconfig.getTradingAppData().length() > 0) {
            startActivity(new Intent(this, TradingAppActivity.class));
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Static handle to the latest instance, for code outside this class, until it is
        // destroyed.
        instance = this;
        lockService = new KeyPadLockService();
        // Order matters here: views are bound first because the listener wiring and the icon
        // refresh both dereference the view fields.
        bindViews();
        setClickListeners();
        refreshToggleIcons();
        // Prompts for modify-system-settings access on every creation while it is missing. That
        // dialog cannot be dismissed without pressing its button.
        if (!hasWriteSettingsPermission()) {
            showModifyAccessDialog();
        }

        // Asks Dexter for camera, external storage read and write, and phone-state permissions in
        // one request each time the screen is created.
        Dexter.withActivity(this).withPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"}).withListener(new MultiplePermissionsListener() {
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            }

            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            }
        }).check();

        // The gift button shows only when the config exists and the gift flag is exactly "1".
        // Otherwise INVISIBLE hides it but keeps its space, so a null config or a "0" both hide
        // it. The label under it copies the same visibility.
        if (AdManager.adConfig != null && AdManager.adConfig.getGiftEnabled() != null && AdManager.adConfig.getGiftEnabled().equals("1")) {
            giftButton.setVisibility(View.VISIBLE);
        } else {
            giftButton.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.txtGift).setVisibility(giftButton.getVisibility());
        // Back-press ads are preloaded only when the preload mode is "1" or "2". Any other value,
        // a null value or a null config skips the preload.
        if (AdManager.adConfig != null && AdManager.adConfig.getPreloadAds() != null
                && (AdManager.adConfig.getPreloadAds().equals("1")
                || AdManager.adConfig.getPreloadAds().equals("2"))) {
            BackPressPreloadAds.preloadOnBackPress(HomeActivity.this);
        }
        // Ads are initialised before either of the show calls below.
        AdManager.initAds(HomeActivity.this);

        // A get-started value that trims to "1" picks mode one, so " 1 " qualifies. Anything else,
        // including a null config or a null value, picks the other mode.
        if (AdManager.adConfig != null && AdManager.adConfig.getShowGetStarted() != null && AdManager.adConfig.getShowGetStarted().trim().length() > 0 &&
                AdManager.adConfig.getShowGetStarted().trim().equals("1")) {
            AdManager.showAdForModeOne(HomeActivity.this, false, false);
        } else {
            AdManager.showAdForOtherMode(HomeActivity.this, false, false);
        }

        // A banner is requested only when the show-banner value is 1. It uses the same mode split,
        // but passes true as the third argument and hands over adsLayout as the container.
        if (AdManager.adConfig != null && AdManager.adConfig.getShowBanner() == 1) {
            if (AdManager.adConfig != null && AdManager.adConfig.getShowGetStarted() != null && AdManager.adConfig.getShowGetStarted().trim().length() > 0 &&
                    AdManager.adConfig.getShowGetStarted().trim().equals("1")) {
                AdManager.showAdForModeOne(HomeActivity.this, false, true, adsLayout);
            } else {
                AdManager.showAdForOtherMode(HomeActivity.this, false, true, adsLayout);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still points at this object. That way, destroying an
        // older instance after a newer one was created leaves the newer handle in place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so passcode or random-wallpaper flags changed
        // elsewhere show here without recreating the activity. The recovery row is clickable only
        // while a passcode is enabled, and when disabled its text and icon turn grey.
        super.onResume();
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_Passcode", false)) {
            recoverPasswordLayout.setEnabled(true);
            recoverText.setTextColor(getResources().getColor(R.color.black));
            recoverImage.setImageResource(R.drawable.ic_recover_password);
        } else {
            recoverPasswordLayout.setEnabled(false);
            recoverText.setTextColor(getResources().getColor(R.color.enablecolor));
            recoverImage.setImageResource(R.drawable.ic_recover_password_gray);
        }
        if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_randomWallpaper", false)){
            randomWallpaperImage.setImageResource(R.drawable.ic_main_on);}
        else randomWallpaperImage.setImageResource(R.drawable.ic_main_off );
    }

    public void showOverlayPermissionDialog() {
        // Neither back nor an outside tap closes this dialog, so its button is the only way out.
        // The button opens this package's overlay settings page for result 250, and the
        // lock-screen toggle then completes in onActivityResult once the grant is seen.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_draweroverlayccess);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // ColorDrawable(0) is fully transparent, so the layout draws its own background.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.draw_over_other_app).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 250);
            }
        });
        dialog.show();
    }

    public void showNotificationAccessDialog() {
        // Unlike the overlay dialog, this one can be cancelled by back or an outside tap, which
        // leaves the notification flag unchanged. Its button starts the listener settings for
        // result 1000 and then starts NotificationPermissionActivity as a second launch.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_notificationaccess);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.draw_over_other_app).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 1000);
                startActivity(new Intent(HomeActivity.this, NotificationPermissionActivity.class));
            }
        });
        dialog.show();
    }

    public void showModifyAccessDialog() {
        // Its button opens this package's modify-system-settings page with a plain startActivity,
        // so no result comes back here. The grant is checked again only on a later onCreate.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_modifyaccess);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.sb_enable_screen_lock).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Wires every row and button, and most screen launches go through the inherited
     * startActivityOrForResult rather than a plain startActivity.
     */
    public void setClickListeners() {
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, TradingAppActivity.class);
                // Unlike the back-press path to the same screen, this launch carries
                // KEY_DIRECT_OPEN set to true.
                intent.putExtra(AdManager.KEY_DIRECT_OPEN, true);
                startActivityOrForResult(HomeActivity.this, intent);
            }
        });
        passcodeFieldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, SetPasscodeActivity.class));
            }
        });
        wallpaperFieldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, WallPaperActivity.class));
            }
        });
        lockStyleFieldImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, PassCodeThemeActivity.class));
            }
        });
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, SettingActivity.class));
            }
        });
        clockFormatLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, ClockFormateMainActivity.class));
            }
        });

        disableSystemLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen-lock settings directly. Unlike most rows, it does not go
                // through startActivityOrForResult.
                startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
            }
        });

        slidingTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, SlidingTextActivity.class));
            }
        });

        textColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, ChangeTextColorActivity.class));
            }
        });

        recoverPasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, RecoveryActivity.class));
            }
        });
        changeKeypadPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        reverseMobileLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, TipsreverseAct.class));
            }
        });

        showInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, ShowMyInfoActivity.class));
            }
        });
        fakeIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, FakeAppIconActivity.class));
            }
        });
        hideAppIconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityOrForResult(HomeActivity.this, new Intent(HomeActivity.this, TipsHideIconActivity.class));
            }
        });
        randomWallpaperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips only the stored flag and its icon, and starts no service here. For
                // example, a stored true becomes false and the off icon is shown.
                if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_randomWallpaper", false)) {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_randomWallpaper", false);
                    randomWallpaperImage.setImageResource(R.drawable.ic_main_off);
                } else {
                    PrefsHelper.putBoolean(getApplicationContext(), "Enable_randomWallpaper", true);
                    randomWallpaperImage.setImageResource(R.drawable.ic_main_on);
                }
            }
        });
        lockScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without overlay permission the toggle waits: the dialog sends the user to
                // settings, and onActivityResult with code 250 flips the flag after the grant.
                if (needsOverlayPermission()) {
                    showOverlayPermissionDialog();
                } else {
                    // Disabling first finishes the locker activity if one is open. It then stops
                    // both the main lock-screen service and the keypad lock service, and only
                    // after that stores false.
                    if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_Lock_Screen", false)) {
                        Log.e("TAG", "onClickCheck: " + LockerActivityTemp.instance);
                        if (LockerActivityTemp.instance != null)
                            LockerActivityTemp.instance.finish();
                        stopService(new Intent(HomeActivity.this, LockSreenServiceMain.class));
                        stopService(new Intent(HomeActivity.this, lockService.getClass()));
                        PrefsHelper.putBoolean(getApplicationContext(), "Enable_Lock_Screen", false);
                        lockOnImage.setImageResource(R.drawable.ic_main_off);
                    } else {
                        // Enabling starts only the keypad lock service, and only when it is not
                        // already running, so a repeated enable sends no second start request. The
                        // flag is stored true either way.
                        serviceIntent = new Intent(HomeActivity.this, lockService.getClass());
                        if (!isServiceRunning(lockService.getClass())) {
                            startService(serviceIntent);
                        }
                        PrefsHelper.putBoolean(getApplicationContext(), "Enable_Lock_Screen", true);
                        lockOnImage.setImageResource(R.drawable.ic_main_on);
                    }
                }
            }
        });

        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag toggles only when listener access is already granted. Otherwise the
                // access dialog is shown, and the flag stays off until onActivityResult sees the
                // grant on return with code 1000.
                if (isNotificationListenerEnabled()) {
                    if (PrefsHelper.getBoolean(getApplicationContext(), "Enable_NotiFication_Serviece", false)) {
                        PrefsHelper.putBoolean(getApplicationContext(), "Enable_NotiFication_Serviece", false);
                        notificationOnImage.setImageResource(R.drawable.ic_main_off);
                    } else {
                        PrefsHelper.putBoolean(getApplicationContext(), "Enable_NotiFication_Serviece", true);
                        notificationOnImage.setImageResource(R.drawable.ic_main_on);
                    }
                } else showNotificationAccessDialog();
            }
        });
    }
}
