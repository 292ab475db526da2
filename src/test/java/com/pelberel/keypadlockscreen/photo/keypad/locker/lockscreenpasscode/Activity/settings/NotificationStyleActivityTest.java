/*
 * NotificationStyleActivity offers two mutually exclusive rows backed by a single boolean,
 * show_only_notification. With nothing stored, the notification-and-content row is selected. Each
 * tap writes the boolean and swaps both radio icons, and a new instance draws the icons from the
 * stored value.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class NotificationStyleActivityTest {

    /** The splash installs the ad config before any screen opens (here its fallback: no ads). */
    @Before
    public void installAdConfig() {
        AdManager.saveAdConfig(new AdConfig(), RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the drawable resource id the radio ImageView's drawable was created from, which
     * tells select from unselect.
     */
    private static int radio(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void choiceIsStoredAndShownOnReopen() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationStyleActivity activity = Robolectric.buildActivity(NotificationStyleActivity.class).setup().get();
        // Nothing is stored yet, so the notification-and-content row starts selected.
        assertEquals(R.drawable.ic_radio_select, radio(activity, R.id.img_shownotification_and_content));

        activity.findViewById(R.id.rel_showonly_notification).performClick();
        // The fallback is false, so true proves the tap wrote the flag.
        assertTrue(PrefsHelper.getBoolean(app, "show_only_notification", false));
        // A fresh instance must show the choice from the stored flag alone.
        NotificationStyleActivity reopened = Robolectric.buildActivity(NotificationStyleActivity.class).setup().get();
        assertEquals(R.drawable.ic_radio_select, radio(reopened, R.id.img_showonly_notification));
        assertEquals(R.drawable.ic_radio_unselect, radio(reopened, R.id.img_shownotification_and_content));

        reopened.findViewById(R.id.rel_shownotification_and_content).performClick();
        // The fallback is true, so false proves the tap wrote the flag back.
        assertFalse(PrefsHelper.getBoolean(app, "show_only_notification", true));
        // Selecting one row also unmarks the other on the same instance.
        assertEquals(R.drawable.ic_radio_unselect, radio(reopened, R.id.img_showonly_notification));
    }
}
