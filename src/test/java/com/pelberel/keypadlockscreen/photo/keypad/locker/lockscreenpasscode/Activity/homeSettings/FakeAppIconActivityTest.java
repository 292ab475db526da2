/*
 * Tapping an entry in FakeAppIconActivity's icon list switches which launcher component the
 * PackageManager has enabled. The app's start activity and the previously chosen alias are
 * disabled, the tapped alias is enabled, and its full component name is stored under
 * Selected_appAliasName. A new instance reads that stored name to place the selection mark, so the
 * choice survives a restart.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FakeAppIconActivityTest {

    /**
     * Idles the main looper first so the RecyclerView has laid out and bound its rows;
     * findViewHolderForAdapterPosition returns null for a position that is not bound.
     */
    private static RecyclerView icons(FakeAppIconActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycler_appicons);
    }

    /**
     * Builds the component name by appending the suffix to the package name and returns the
     * enabled setting that PackageManager records for it.
     */
    private static int state(FakeAppIconActivity activity, String component) {
        return activity.getPackageManager().getComponentEnabledSetting(new ComponentName(activity, activity.getPackageName() + component));
    }

    @Test
    public void tappedIconBecomesTheOnlyLauncherEntry() {
        FakeAppIconActivity activity = Robolectric.buildActivity(FakeAppIconActivity.class).setup().get();
        // Per the assertions below, position 2 is the CalcAlias entry.
        icons(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(activity, ".Activity.AppGetStartedActivity"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(activity, ".CalcAlias"));

        // The second tap checks the switch is exclusive: the alias enabled by the first tap,
        // CalcAlias, goes back to disabled when position 5 is chosen.
        icons(activity).findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(activity, ".CalcAlias"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(activity, ".NotepadeAlias"));
        assertEquals(activity.getPackageName() + ".NotepadeAlias", PrefsHelper.getString(activity, "Selected_appAliasName", ""));

        // A fresh instance has no in-memory state, so the mark at position 5 can only come from
        // the stored alias name.
        FakeAppIconActivity reopened = Robolectric.buildActivity(FakeAppIconActivity.class).setup().get();
        RecyclerView list = icons(reopened);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.img_Selection).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_Selection).getVisibility());
    }
}
