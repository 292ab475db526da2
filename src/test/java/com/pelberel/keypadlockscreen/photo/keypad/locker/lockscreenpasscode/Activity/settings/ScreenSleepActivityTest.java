/*
 * ScreenSleepActivity shows seven sleep-time rows with radio icons. Tapping a row stores its time
 * text under Screen_sleep_time and leaves exactly one radio selected. A fresh instance reselects
 * that row from the stored text, and with nothing stored the first row, 15sec, is shown selected.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenSleepActivityTest {
    /**
     * The stored strings, index-aligned with ROWS and RADIOS.
     */
    private static final String[] TIMES = {"15sec", "30sec", "1min", "2min", "5min", "10min", "30min"};
    private static final int[] ROWS = {R.id.rel_screensleep_15sec, R.id.rel_screensleep_30sec, R.id.rel_screensleep_1min,
            R.id.rel_screensleep_2min, R.id.rel_screensleep_5min, R.id.rel_screensleep_10min, R.id.rel_screensleep_30min};
    private static final int[] RADIOS = {R.id.img_screensleep_15sec, R.id.img_screensleep_30sec, R.id.img_screensleep_1min,
            R.id.img_screensleep_2min, R.id.img_screensleep_5min, R.id.img_screensleep_10min, R.id.img_screensleep_30min};

    /**
     * Passes only if the chosen index shows the select drawable and all six others show the
     * unselect drawable; the time text serves as the failure message.
     */
    private static void assertOnlySelected(ScreenSleepActivity activity, int chosen) {
        for (int i = 0; i < RADIOS.length; i++) {
            ImageView radio = activity.findViewById(RADIOS[i]);
            assertEquals(TIMES[i], i == chosen ? R.drawable.ic_radio_select : R.drawable.ic_radio_unselect,
                    shadowOf(radio.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void eachTimeIsStoredAndShownSelectedOnReopen() {
        Context app = RuntimeEnvironment.getApplication();
        // Before any tap nothing is stored, and index 0 (15sec) is expected as the selection.
        assertOnlySelected(Robolectric.buildActivity(ScreenSleepActivity.class).setup().get(), 0);
        for (int i = 0; i < TIMES.length; i++) {
            // Each pass builds a new instance, so the row still marked from the previous pass's
            // stored time must be replaced by the new tap.
            ScreenSleepActivity activity = Robolectric.buildActivity(ScreenSleepActivity.class).setup().get();
            activity.findViewById(ROWS[i]).performClick();
            assertEquals(TIMES[i], PrefsHelper.getString(app, "Screen_sleep_time", ""));
            assertOnlySelected(activity, i);
            // A third instance checks that the selection is rebuilt from storage, not kept in
            // memory.
            assertOnlySelected(Robolectric.buildActivity(ScreenSleepActivity.class).setup().get(), i);
        }
    }
}
