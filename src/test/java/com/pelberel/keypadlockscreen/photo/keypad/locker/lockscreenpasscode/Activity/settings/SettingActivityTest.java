/*
 * Covers the three kinds of rows on SettingActivity. Switch rows flip a stored boolean that the
 * lock screen reads and swap the row's icon. Wallpaper rows store a flag and hand a bitmap to
 * WallpaperManager for only the lock or only the home screen. The remaining rows start other
 * screens, a share chooser or store and web links. Ad config is installed before each test, and
 * prefs written by one step, such as the wallpaper position, are read by the activity at the
 * moment of the next click.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The context shared with the activity, so PrefsHelper reads here see the activity's writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The splash installs the ad config before any screen opens (here its fallback: no ads). */
    @Before
    public void installAdConfig() {
        AdManager.saveAdConfig(new AdConfig(), RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a fully set-up SettingActivity; each call is a new instance that reads state from
     * prefs.
     */
    private SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Returns the resource id the row's icon drawable was created from, which tells on from off.
     */
    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachToggleFlipsTheFlagTheLockScreenReadsAndItsIcon() {
        SettingActivity activity = start();
        // Each pair is a tappable row and its switch icon, index-aligned with keys.
        int[][] rows = {
                {R.id.rel_enable_24hourformat, R.id.img_24hourformat_switch},
                {R.id.rel_enable_syctemstatusbar, R.id.img_syctemstatusbar_switch},
                {R.id.rel_enable_hidepatterndrawpath, R.id.img_hidepatterndrawpath_switch},
                {R.id.rel_enable_vibratewheninputpass, R.id.img_vibratewheninputpas_switch},
                {R.id.rel_enable_vibratewhenunlockphone, R.id.img_vibratewhenunlockphone_switch},
                {R.id.rel_enable_wakescreen, R.id.img_wakescreen_switch},
                {R.id.rel_reversemobilelock, R.id.img_reversemobilelock_on},
                {R.id.rel_enable_autostartpermission, R.id.img_autostartpermission_switch}};
        String[] keys = {"Enable_24hformat_lockscreen", "Enable_systemstatusbar_lockscreen",
                "Enable_handdrawnpattern_lockscreen", "Enable_vibrateinput_lockscreen",
                "Enable_vibrateunlockphone_lockscreen", "Enable_wakelock_lockscreen", "Enable_reversemobile_lock",
                "Enable_autostartPermission"};
        for (int i = 0; i < rows.length; i++) {
            // Every switch starts off on a fresh install.
            assertEquals(keys[i], R.drawable.ic_main_off, icon(activity, rows[i][1]));
            activity.findViewById(rows[i][0]).performClick();
            // The fallback is false, so true proves the tap wrote the flag.
            assertTrue(keys[i], PrefsHelper.getBoolean(app, keys[i], false));
            assertEquals(keys[i], R.drawable.ic_main_on, icon(activity, rows[i][1]));
        }
        // Reopened, the screen shows the stored state; a second tap turns the flag off again.
        SettingActivity reopened = start();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], R.drawable.ic_main_on, icon(reopened, rows[i][1]));
            reopened.findViewById(rows[i][0]).performClick();
            // The fallback is true, so false proves the second tap wrote the flag back.
            assertFalse(keys[i], PrefsHelper.getBoolean(app, keys[i], true));
            assertEquals(keys[i], R.drawable.ic_main_off, icon(reopened, rows[i][1]));
        }
    }

    /**
     * Decodes the bundled wallpaper at the given index of AppConstants.wallpapers, used as the
     * expected image.
     */
    private Bitmap wallpaper(int position) {
        return BitmapFactory.decodeResource(app.getResources(), AppConstants.wallpapers[position]);
    }

    @Test
    public void wallpaperTogglesEachSetOnlyTheirOwnWallpaper() throws Exception {
        // The shadow records the bitmap set for each flag, so the lock and home wallpapers can be
        // checked separately.
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(app));
        SettingActivity activity = start();

        // Set before the tap because the activity reads the position when the row is clicked.
        PrefsHelper.putInt(app, "wallpaperPosition", 2);
        activity.findViewById(R.id.rel_enable_wallpaper).performClick();
        assertTrue(PrefsHelper.getBoolean(app, "Enable_wallpaper_lockscreen", false));
        assertTrue(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).sameAs(wallpaper(2)));
        // Null on the system flag proves the lock toggle set only the lock wallpaper.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        // A different index, 3, so the home wallpaper can be told apart from the lock one at 2.
        PrefsHelper.putInt(app, "wallpaperPosition", 3);
        activity.findViewById(R.id.rel_enable_wallpaper_home).performClick();
        assertTrue(PrefsHelper.getBoolean(app, "Enable_wallpaper_homescreen", false));
        assertTrue(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(wallpaper(3)));
        // Setting the home wallpaper left the lock wallpaper at index 2.
        assertTrue(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).sameAs(wallpaper(2)));

        // Off resets the home screen to the first wallpaper.
        activity.findViewById(R.id.rel_enable_wallpaper_home).performClick();
        // The fallback is true, so false proves turning it off was stored.
        assertFalse(PrefsHelper.getBoolean(app, "Enable_wallpaper_homescreen", true));
        // Turning it off sets the system wallpaper to index 0 instead of clearing it.
        assertTrue(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(wallpaper(0)));

        // A wallpaper picked from a file is read from wallpaper_path.
        File file = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            wallpaper(5).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With this flag set, the activity decodes the file at wallpaper_path. The stored position
        // is still 3, yet the image expected is index 5, so the file path must be what is used.
        PrefsHelper.putBoolean(app, "isWallpaperNotDrawable", true);
        PrefsHelper.putString(app, "wallpaper_path", file.getPath());
        // The home toggle was off after the previous step, so this tap turns it on and sets the
        // wallpaper again.
        activity.findViewById(R.id.rel_enable_wallpaper_home).performClick();
        assertTrue(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(wallpaper(5)));
        // Picking from a file leaves the lock wallpaper untouched.
        assertTrue(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).sameAs(wallpaper(2)));
    }

    /**
     * Clicks a row and pops the next started intent; getNextStartedActivity removes it from the
     * queue, so each call sees only its own click's intent.
     */
    private Intent open(SettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreensAndLinks() {
        SettingActivity activity = start();
        assertEquals(DisplayActivity.class.getName(), open(activity, R.id.rel_display).getComponent().getClassName());
        assertEquals(ScreenSleepActivity.class.getName(), open(activity, R.id.rel_screensleep).getComponent().getClassName());
        assertEquals(NotificationStyleActivity.class.getName(),
                open(activity, R.id.rel_enable_notificationstyle).getComponent().getClassName());
        assertEquals(SoundSelectionActivity.class.getName(),
                open(activity, R.id.rel_enable_soundwhenunlockphone).getComponent().getClassName());
        // This row starts the system's set-new-password screen through DevicePolicyManager's
        // action.
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, open(activity, R.id.rel_disablesystemlock).getAction());

        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent share = open(activity, R.id.rel_enable_shareapp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the store id of this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));

        // The rate row opens the market details Uri for this package.
        assertEquals("market://details?id=" + app.getPackageName(),
                open(activity, R.id.rel_enable_rateus).getDataString());
        Intent more = open(activity, R.id.rel_enable_moreapps);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more-apps row views the link held in the more_app_link string resource.
        assertEquals(app.getString(R.string.more_app_link), more.getDataString());

        Intent about = open(activity, R.id.rel_enable_about);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // Builds AboutUsActivity from the intent the settings row started, so the screen opens as
        // it would from that row.
        AboutUsActivity aboutScreen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The version line is shown as "App Version : " followed by the version name.
        assertEquals("App Version : 1.0", ((TextView) aboutScreen.findViewById(R.id.versioncode)).getText().toString());
    }
}
