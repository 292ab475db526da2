/*
 * Applying text on SlidingTextActivity stores the field's content exactly as entered under
 * SlidingTextValue and shows a success toast. An empty field is stored as an empty string rather
 * than skipped.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlidingTextActivityTest {

    @Test
    public void applySavesTheTextAsEnteredEvenEmpty() {
        SlidingTextActivity activity = Robolectric.buildActivity(SlidingTextActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.edittext_slidertext);
        edit.setText("Slide to unlock");
        activity.findViewById(R.id.apply_okk).performClick();
        assertEquals("Slide to unlock", PrefsHelper.getString(activity, "SlidingTextValue", null));
        assertEquals("Sliding Text Changed sucessfully.", ShadowToast.getTextOfLatestToast());

        // With a null fallback, reading "" proves the empty text was actually written over the
        // earlier value.
        edit.setText("");
        activity.findViewById(R.id.apply_okk).performClick();
        assertEquals("", PrefsHelper.getString(activity, "SlidingTextValue", null));
    }
}
