/*
 * Checks the home screen's rows, toggles and permission prompts under Robolectric. home() builds
 * the activity, runs its start-up work and drains every activity it started on its own, so each
 * test's next started activity comes from the action under test. Toggles that need a system
 * permission are checked in two rounds: the settings screen's result is fed back first with the
 * permission still missing, then again once the shadow reports it granted, and the stored flag and
 * on/off icon are read each time. AdManager.adConfig is static and is cleared after every test.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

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
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp.TradingAppActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.NotificationLisenerService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views.NotificationPermissionActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.TempServicesRunthroughallKills.KeyPadLockService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void settleStartUp() {
        // Runs start-up work posted before any test code, so it does not run in the middle of a
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // A config stored by saveAdConfig in one test must not leak into the next.
        AdManager.adConfig = null;
    }

    /** The home screen, with what its start opened by itself (the permission screens) taken off the list. */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        return home;
    }

    private static int icon(Activity activity, int id) {
        // Reads which drawable resource the image was created from, so on and off icons can be
        // compared by resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void clickDialogButton(int id) {
        // Takes the most recently shown dialog and clicks a view inside its layout by id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    @Test
    public void everyRowOpensItsScreen() {
        // Stored before the screen is built, so it opens with the passcode marked as enabled while
        // the rows are checked.
        PrefsHelper.putBoolean(app, "Enable_Passcode", true);
        HomeActivity home = home();
        int[] rows = {R.id.img_Passcode_field, R.id.img_wallpaper_field, R.id.img_lockstyle_field, R.id.rel_settings,
                R.id.rel_lockscreenclockformat, R.id.rel_slidingtext, R.id.rel_chnagetextcolor, R.id.rel_recoverpassword,
                R.id.rel_reversemobilelock, R.id.rel_showmyinfo, R.id.rel_fakeicon, R.id.rel_hideappicon};
        Class<?>[] screens = {SetPasscodeActivity.class, WallPaperActivity.class, PassCodeThemeActivity.class, SettingActivity.class,
                ClockFormateMainActivity.class, SlidingTextActivity.class, ChangeTextColorActivity.class, RecoveryActivity.class,
                TipsreverseAct.class, ShowMyInfoActivity.class, FakeAppIconActivity.class, TipsHideIconActivity.class};
        // rows and screens are paired by index, so both arrays must keep the same order and
        // length.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void lockToggleWaitsForTheOverlayPermission() {
        // With the overlay permission off, the lock toggle shows a dialog before anything is
        // stored.
        ShadowSettings.setCanDrawOverlays(false);
        HomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.rel_enablelockscreen).performClick();
        // The dialog's confirm view has this id and sends the user to the overlay settings screen
        // for a result.
        clickDialogButton(R.id.draw_over_other_app);
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        shadow.receiveResult(overlay.intent, Activity.RESULT_CANCELED, null); // came back without allowing it
        assertFalse(PrefsHelper.getBoolean(app, "Enable_Lock_Screen", false));

        // Only the permission is checked when the result comes back; the result code stays
        // RESULT_CANCELED in both rounds.
        ShadowSettings.setCanDrawOverlays(true);
        shadow.receiveResult(overlay.intent, Activity.RESULT_CANCELED, null); // allowed this time
        assertTrue(PrefsHelper.getBoolean(app, "Enable_Lock_Screen", false));
        assertEquals(R.drawable.ic_main_on, icon(home, R.id.img_lockon));
        // Turning the lock on also starts the lock service.
        assertEquals(KeyPadLockService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        // With the lock already on, the same row turns it off without a dialog and the icon goes
        // back to off.
        home.findViewById(R.id.rel_enablelockscreen).performClick();
        assertFalse(PrefsHelper.getBoolean(app, "Enable_Lock_Screen", false));
        assertEquals(R.drawable.ic_main_off, icon(home, R.id.img_lockon));
    }

    @Test
    public void notificationToggleWaitsForListenerAccess() {
        HomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.rel_notification).performClick();
        clickDialogButton(R.id.draw_over_other_app);
        assertEquals(NotificationPermissionActivity.class.getName(), // the hint over the settings, started last
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Robolectric hands back started intents newest first, so the hint has to be taken off
        // before the listener-access request can be read.
        ShadowActivity.IntentForResult access = shadow.getNextStartedActivityForResult();
        // The listener-access request is made under code 1000.
        assertEquals(1000, access.requestCode);
        shadow.receiveResult(access.intent, Activity.RESULT_CANCELED, null);
        assertFalse(PrefsHelper.getBoolean(app, "Enable_NotiFication_Serviece", false));

        // Listing this app's listener component in the secure setting is what makes access count
        // as granted; the result code is still RESULT_CANCELED.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationLisenerService.class).flattenToString());
        shadow.receiveResult(access.intent, Activity.RESULT_CANCELED, null);
        assertTrue(PrefsHelper.getBoolean(app, "Enable_NotiFication_Serviece", false));
        assertEquals(R.drawable.ic_main_on, icon(home, R.id.img_notification_on));

        // A further tap on the enabled row turns the flag off again.
        home.findViewById(R.id.rel_notification).performClick();
        assertFalse(PrefsHelper.getBoolean(app, "Enable_NotiFication_Serviece", false));
    }

    @Test
    public void randomWallpaperToggleFlipsItsFlagAndIcon() {
        HomeActivity home = home();
        // No permission is involved here: each tap flips the stored flag and the icon together.
        home.findViewById(R.id.rel_randomwallpaper).performClick();
        assertTrue(PrefsHelper.getBoolean(app, "Enable_randomWallpaper", false));
        assertEquals(R.drawable.ic_main_on, icon(home, R.id.img_randomwallpaper_on));
        home.findViewById(R.id.rel_randomwallpaper).performClick();
        assertFalse(PrefsHelper.getBoolean(app, "Enable_randomWallpaper", false));
        assertEquals(R.drawable.ic_main_off, icon(home, R.id.img_randomwallpaper_on));
    }

    @Test
    public void missingWriteSettingsPermissionAsksForIt() {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denying the write-settings app op makes the home screen show its enable dialog on start,
        // before any tap.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        HomeActivity home = home();
        // The dialog's button with this id leads to the system write-settings screen.
        clickDialogButton(R.id.sb_enable_screen_lock);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void giftAndBackOpenTheTrendingAppsWhenTheConfigHasSome() throws Exception {
        // Built by hand with the gift icon on and one trending app, and saved before the screen is
        // built so the screen reads them when it starts.
        AdConfig config = new AdConfig();
        config.setAdsGiftIcon("1"); // "ads_gift_ic"
        config.setTrendingApps(new JSONArray("[{\"app_name\":\"Notes\",\"app_icon\":\"notes.png\",\"app_id\":\"com.example.notes\"}]"));
        AdManager.saveAdConfig(config, app);
        HomeActivity home = home();
        View gift = home.findViewById(R.id.btnGift);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        Intent direct = shadowOf(home).getNextStartedActivity();
        assertEquals(TradingAppActivity.class.getName(), direct.getComponent().getClassName());
        // The gift opens the trending list with KEY_DIRECT_OPEN true, while back opens it with the
        // flag false.
        assertTrue(direct.getBooleanExtra(AdManager.KEY_DIRECT_OPEN, false));

        home.onBackPressed();
        Intent onBack = shadowOf(home).getNextStartedActivity();
        assertEquals(TradingAppActivity.class.getName(), onBack.getComponent().getClassName());
        assertFalse(onBack.getBooleanExtra(AdManager.KEY_DIRECT_OPEN, false));

        // With the trending list emptied, back shows the exit dialog and starts nothing.
        config.setTrendingApps(new JSONArray());
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so work posted by the button runs before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
