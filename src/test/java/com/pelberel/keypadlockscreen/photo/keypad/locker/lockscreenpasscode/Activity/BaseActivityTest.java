package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void startsForResultOnlyWhenTheIntentAsks() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        Intent forResult = new Intent(activity, BaseActivity.class)
                .putExtra("onactivityresult", true).putExtra("onactivityresultcode", 500);
        activity.startActivityIfOnline(activity, forResult);
        assertEquals(500, shadow.getNextStartedActivityForResult().requestCode);

        activity.startActivityIfOnline(activity, new Intent(activity, BaseActivity.class));
        assertEquals(-1, shadow.getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void exitDialogLeavesTheApp() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.showExitDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
