/*
 * Walks every row of DisplayActivity. Each row's icon must first reflect the default the lock
 * screen uses for its key. One tap must then store the opposite value and swap the icon. The row
 * ids, key names and defaults are parallel arrays matched by index.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayActivityTest {

    /** The splash installs the ad config before any screen opens (here its fallback: no ads). */
    @Before
    public void installAdConfig() {
        AdManager.saveAdConfig(new AdConfig(), RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachSwitchFlipsTheShowFlagFromTheLockScreensDefault() {
        Context app = RuntimeEnvironment.getApplication();
        // Each pair is a tappable row and its switch icon, in the same order as keys and defaults.
        int[][] rows = {
                {R.id.rel_Camera, R.id.img_Camera}, {R.id.rel_Flashlight, R.id.img_Flashlight},
                {R.id.rel_Battery, R.id.img_Battery}, {R.id.rel_BatteryPercentage, R.id.img_BatteryPercentage},
                {R.id.rel_Signal, R.id.img_Signal}, {R.id.rel_Wifi, R.id.img_Wifi}, {R.id.rel_clock, R.id.img_clock},
                {R.id.rel_Date, R.id.img_Date}, {R.id.rel_Unlocktext, R.id.img_Unlocktext}};
        // The keys and defaults LockWallPaperView reads.
        String[] keys = {"Show_camera", "Show_flashlight", "Show_battery", "Show_battery_percentage", "Show_signal",
                "Show_wifi", "Show_clock", "Show_date", "Show_unlocktext"};
        // Camera, flashlight, clock, date and unlock text default to on; battery, battery
        // percentage, signal and wifi default to off.
        boolean[] defaults = {true, true, false, false, false, false, true, true, true};

        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        for (int i = 0; i < rows.length; i++) {
            ImageView icon = activity.findViewById(rows[i][1]);
            // Before any tap the icon must match the default, so a key with no stored value shows
            // as the lock screen would treat it. The key name serves as the failure message.
            assertEquals(keys[i], defaults[i] ? R.drawable.ic_main_on : R.drawable.ic_main_off,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            activity.findViewById(rows[i][0]).performClick();
            // Reading with the default as fallback means a missing key would return the default
            // and fail, so the tap must have written the flipped value.
            assertEquals(keys[i], !defaults[i], PrefsHelper.getBoolean(app, keys[i], defaults[i]));
            assertEquals(keys[i], defaults[i] ? R.drawable.ic_main_off : R.drawable.ic_main_on,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }
}
