/*
 * Checks the recovery flow of RecoveryActivity end to end under Robolectric. The stored question,
 * answer and security type are seeded through PrefsHelper before the activity is built, because
 * the screen shows the question as soon as it is set up. Two answers are then applied in turn. One
 * that differs only in letter case gets a toast and starts nothing. The exact answer resets the
 * security type and opens SecuritytypeActivity for a result, and recovery finishes once that
 * result comes back as RESULT_OK.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings.SecuritytypeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Recovery (RecoveryActivity names the lock service, so it comes into the build with the lock screen). */
@RunWith(RobolectricTestRunner.class)
public class RecoveryActivityTest {
    /**
     * The same application context the activity uses, so values written here through PrefsHelper
     * are the ones the activity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recoversWithTheRightAnswerOnly() {
        // Must be written before buildActivity; the question asserted a few lines below is read
        // from this key during setup.
        PrefsHelper.putString(app, "Selected_securityquetionName", "Whats is your spouse's name?");
        PrefsHelper.putString(app, "Securityanswer", "Ann");
        PrefsHelper.putInt(app, "Selected_security", 4);
        RecoveryActivity recovery = Robolectric.buildActivity(RecoveryActivity.class).setup().get();
        // Runs work posted to the main looper so the views are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Whats is your spouse's name?", ((TextView) recovery.findViewById(R.id.text_question)).getText().toString());

        EditText answer = recovery.findViewById(R.id.edittext_answer);
        answer.setText("ann");
        recovery.findViewById(R.id.apply_save).performClick();
        assertEquals("Answer not match , please try again.", ShadowToast.getTextOfLatestToast());
        // A rejected answer must leave the started-activity queue empty; null here means no screen
        // was opened.
        assertNull(shadowOf(recovery).getNextStartedActivity());

        answer.setText("Ann");
        recovery.findViewById(R.id.apply_save).performClick();
        ShadowActivity.IntentForResult toType = shadowOf(recovery).getNextStartedActivityForResult();
        assertEquals(SecuritytypeActivity.class.getName(), toType.intent.getComponent().getClassName());
        assertEquals(101, toType.requestCode);
        // The fallback 4 equals the seeded value, so reading -1 proves the activity wrote the
        // reset rather than the default being returned.
        assertEquals(-1, PrefsHelper.getInt(app, "Selected_security", 4));
        // Only a RESULT_OK delivered on request 101 makes recovery finish itself.
        shadowOf(recovery).receiveResult(toType.intent, Activity.RESULT_OK, new Intent());
        assertTrue(recovery.isFinishing());
    }
}
