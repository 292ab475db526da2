/*
 * Checks the clock-style picker: tapping a style page stores its index and moves the selection
 * mark, and the screen's repeating clock updates stop once it is destroyed. Pages are reached
 * through the pager adapter's card views, whose parent is the page layout holding the selection
 * image and the style layers. The tick test reads the main looper's next scheduled task time,
 * where a non-zero value means work is still queued.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClockFormateMainActivityTest {

    /**
     * Returns the page root by taking the parent of the adapter's card view at that position; the
     * cast needs the pager's adapter to be a ClockPagerAdapter.
     */
    private View page(ViewPager pager, int position) {
        ClockPagerAdapter adapter = (ClockPagerAdapter) pager.getAdapter();
        return (View) adapter.getCardView(position).getParent();
    }

    @Test
    public void tappingAStyleStoresItAndMovesTheMark() {
        ClockFormateMainActivity activity = Robolectric.buildActivity(ClockFormateMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Twelve styles, one page each, with position 0 first.
        assertEquals(12, pager.getAdapter().getCount());
        View first = page(pager, 0);
        View second = page(pager, 1);
        // With nothing stored yet, the first style carries the selection mark.
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_Selection).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.time_layer_style_2).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.time_layer_style_1).getVisibility());

        second.findViewById(R.id.time_layer_style_clickmain).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored value is the page position, so tapping the second page stores 1 and the mark
        // leaves the first page.
        assertEquals(1, PrefsHelper.getInt(activity, "ClockFormate", 0));
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_Selection).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.img_Selection).getVisibility());
    }

    @Test
    public void theClockTicksStopWhenTheScreenCloses() {
        ActivityController<ClockFormateMainActivity> controller = Robolectric.buildActivity(ClockFormateMainActivity.class).setup();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Two seconds of looper time let the clock's delayed work run while the screen is shown.
        looper.idleFor(Duration.ofSeconds(2));
        assertFalse(looper.getNextScheduledTaskTime().isZero()); // ticking while shown
        controller.pause().stop().destroy();
        looper.idleFor(Duration.ofSeconds(2));
        // Zero means nothing is left queued after destroy, so no tick rescheduled itself.
        assertTrue(looper.getNextScheduledTaskTime().isZero());
    }
}
