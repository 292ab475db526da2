/*
 * Picks a colour for the network-text row through ChangeTextColorActivity's colour dialog by
 * typing a hex value and confirming. It then checks that the value is stored under that row's key,
 * that bordercolor holds black, that the row's swatch is repainted, and that a fresh instance
 * rebuilds every swatch from the stored values.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeTextColorActivityTest {

    /**
     * Reads the fill colour of the GradientDrawable behind a row's swatch ImageView; the cast
     * throws ClassCastException if the background is of another drawable type.
     */
    private static int swatch(ChangeTextColorActivity activity, int id) {
        return ((GradientDrawable) ((ImageView) activity.findViewById(id)).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void pickedColourIsSavedForItsRowAndShownOnReopen() {
        ChangeTextColorActivity activity = Robolectric.buildActivity(ChangeTextColorActivity.class).setup().get();
        activity.findViewById(R.id.rel_networktextcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) picker.findViewById(android.R.id.edit)).setText("#FF0000");
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets callbacks posted by the dialog's confirm button run before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        // "#FF0000" parses to opaque red, 0xFFFF0000, which is exactly Color.RED.
        assertEquals(Color.RED, PrefsHelper.getInt(activity, "NetworkcolorValue", 0));
        // Color.BLACK is 0xFF000000, not the fallback 0, so this passes only if a value was
        // actually written under bordercolor.
        assertEquals(Color.BLACK, PrefsHelper.getInt(activity, "bordercolor", 0));
        assertEquals(Color.RED, swatch(activity, R.id.img_networktextcolor));

        ChangeTextColorActivity reopened = Robolectric.buildActivity(ChangeTextColorActivity.class).setup().get();
        assertEquals(Color.RED, swatch(reopened, R.id.img_networktextcolor));
        // The battery row was never touched, so its swatch shows white while the network row shows
        // the picked colour.
        assertEquals(Color.WHITE, swatch(reopened, R.id.img_betterycolor));
    }
}
