/*
 * PassCodeThemeActivity holds a ViewPager with two fragments, PIN themes on page 0 and pattern
 * themes on page 1, each listing themes in a RecyclerView. Tapping a theme stores a key built from
 * its position and the position itself, and marks that row as selected. The tab row moves the
 * pager, and swiping the pager moves the underline under the tabs.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.passcodeTheme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PassCodeThemeActivityTest {

    /**
     * Idles so the pager's fragments have created their views, then takes the fragment at the page
     * index. getView is null if that fragment's view has not been created yet.
     */
    private static RecyclerView themes(PassCodeThemeActivity activity, int page) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.recycle_patterntheme);
    }

    @Test
    public void tappedPinAndPatternThemesAreSavedAndMarked() {
        PassCodeThemeActivity activity = Robolectric.buildActivity(PassCodeThemeActivity.class).setup().get();
        RecyclerView pins = themes(activity, 0);
        // Position 4 stores "PinThemeKey_4", so the key is the prefix followed by the position
        // number.
        pins.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("PinThemeKey_4", PrefsHelper.getString(activity, "PinThemeKey", null));
        assertEquals(4, PrefsHelper.getInt(activity, "PinThemeposition", 0));
        // Lets the adapter's rebind run before the selection marks are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, pins.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.img_Selection).getVisibility());
        assertEquals(View.GONE, pins.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_Selection).getVisibility());

        // Tapping the pattern tab moves the pager to page 1, so the pattern fragment's list can be
        // fetched next.
        activity.findViewById(R.id.lin_patternthemes).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        themes(activity, 1).findViewHolderForAdapterPosition(8).itemView.performClick();
        // Position 8 yields "PatternThemeKey_8" by the same prefix-and-position rule as the PIN
        // list.
        assertEquals("PatternThemeKey_8", PrefsHelper.getString(activity, "PatternThemeKey", null));
        assertEquals(8, PrefsHelper.getInt(activity, "PatternThemeposition", 0));

        // Swiping back to the PIN page moves the underline with it.
        activity.viewPager.setCurrentItem(0);
        // The idle underline is INVISIBLE rather than GONE, so it keeps its space in the tab row.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_lineselectpin).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_lineselectpattern).getVisibility());
    }
}
