/*
 * Drives the passcode and security screens under Robolectric, starting each child screen from the
 * intent its parent recorded and feeding the child's result back by hand, so a whole chain can be
 * checked step by step. The helpers share one pattern: act on a view, then idle the main looper so
 * posted work runs before asserting. started() checks the child class and request code of the
 * newest result request, and returnResult() must be called child first, innermost screen to
 * outermost. PINs go through the on-screen digit keys, patterns through synthetic touch events on
 * the pattern view, and outcomes are read back as PrefsHelper values.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings.SecuritytypeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The passcode and security screens, each job run from its screen as the app chains them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PasscodeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Digit keys indexed by their digit, so KEYS[7] is the 7 key; typePin relies on this order.
     */
    private static final int[] KEYS = {R.id.img_numeric_0, R.id.img_numeric_1, R.id.img_numeric_2, R.id.img_numeric_3,
            R.id.img_numeric_4, R.id.img_numeric_5, R.id.img_numeric_6, R.id.img_numeric_7, R.id.img_numeric_8,
            R.id.img_numeric_9};

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible; idle()
     * then runs what those steps posted.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The intent the screen started, checked to be for `expected` under `code`. */
    private static Intent started(Activity from, Class<?> expected, int code) {
        // Takes the newest result request; it fails on null if the screen started nothing for a
        // result.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), next.intent.getComponent().getClassName());
        assertEquals(code, next.requestCode);
        return next.intent;
    }

    /** Hands the child's result to the parent that started it with `request`. */
    private static void returnResult(Activity child, Activity parent, Intent request) {
        // The child must already have finished itself; its stored result code and data are then
        // delivered to the parent as if the system returned them.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static void clickRow(Activity activity, int listId, int position) {
        // 300 ms of looper time let the list lay out its rows; findViewHolderForAdapterPosition
        // returns null for a row that is not yet bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void typePin(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // c - '0' turns a digit character into its index, for example '3' - '0' = 3; any
            // non-digit falls outside 0..9 and throws.
            activity.findViewById(KEYS[c - '0']).performClick();
        }
        idle();
    }

    /** Draws through the nodes (0–8, row by row) of the screen's pattern view. */
    private static void draw(Activity activity, int... nodes) {
        View view = activity.findViewById(R.id.lock_view_circle);
        // Width and height come from the laid-out view under the class's fixed w360dp-h800dp
        // screen.
        float w = view.getWidth(), h = view.getHeight();
        for (int i = 0; i < nodes.length; i++) {
            // Each node is the centre of one cell in a 3 by 3 grid: node 4 gives x = w*(1*2+1)/6 =
            // w/2 and y = h*(1*2+1)/6 = h/2, and node 8 gives 5w/6 and 5h/6. The first node is a
            // DOWN, the rest are MOVEs, and the UP after the loop ends the gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    w * (nodes[i] % 3 * 2 + 1) / 6, h * (nodes[i] / 3 * 2 + 1) / 6, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setsAPinThroughQuestionAndTypeAndTheOkResultsBubbleBack() {
        SetPasscodeActivity setPasscode = start(SetPasscodeActivity.class, null);
        click(setPasscode, R.id.rel_enablepasscode);
        // Request codes along the chain: 500 to the question screen, then 101 to the type list and
        // 101 again to the PIN screen.
        Intent toQuestion = started(setPasscode, SecurityQuetionActivity.class, 500);

        SecurityQuetionActivity question = start(SecurityQuetionActivity.class, toQuestion);
        ((EditText) question.findViewById(R.id.edittext_answer)).setText("Paris");
        click(question, R.id.apply_save);
        Intent toType = started(question, SecuritytypeActivity.class, 101);

        SecuritytypeActivity type = start(SecuritytypeActivity.class, toType);
        clickRow(type, R.id.securityperecycler, 4); // "PIN Only"
        Intent toPin = started(type, PassCodeActivity.class, 101);

        PassCodeActivity pin = start(PassCodeActivity.class, toPin);
        // The first entry asks for confirmation; the second, identical entry stores the code and
        // its type.
        typePin(pin, "1234");
        assertEquals("Confirm Your PassCode.", text(pin, R.id.txtenterpasscode));
        typePin(pin, "1234");
        assertEquals("1234", PrefsHelper.getString(app, "pass_code", ""));
        assertEquals("pin", PrefsHelper.getString(app, "pass_code_type_pin", ""));

        // Results unwind innermost first: PIN to type list, type list to question, question to the
        // passcode screen, and each parent stores its part of the setup as its result arrives.
        returnResult(pin, type, toPin);
        assertEquals(4, PrefsHelper.getInt(app, "Selected_security", -1));
        assertEquals("PIN Only", PrefsHelper.getString(app, "Selected_security_name", ""));
        returnResult(type, question, toType);
        assertEquals("Paris", PrefsHelper.getString(app, "Securityanswer", ""));
        returnResult(question, setPasscode, toQuestion);
        assertTrue(PrefsHelper.getBoolean(app, "Enable_Passcode", false));
        assertEquals(View.VISIBLE, setPasscode.findViewById(R.id.rel_securityType).getVisibility());
    }

    @Test
    public void aMismatchedPinConfirmationIsRefusedAndAskedAgain() {
        // Extras are given directly, as the type list would pass them, without going through the
        // chain.
        Intent intent = new Intent(app, PassCodeActivity.class)
                .putExtra("selectedsecurity", 2).putExtra("selectedsecurityname", "PIN + Hour");
        PassCodeActivity pin = start(PassCodeActivity.class, intent);
        // Under these extras each entry is two digits: 12 is the first entry and 34 a confirmation
        // that does not match.
        typePin(pin, "12");
        typePin(pin, "34");
        assertEquals("No match PassCode.", ShadowToast.getTextOfLatestToast());
        assertFalse(pin.isFinishing());
        assertEquals("", PrefsHelper.getString(app, "pass_code", ""));
        // After the mismatch the screen still holds the first entry, so 12 now confirms it; the
        // code is saved and the screen returns RESULT_OK with the security name in the result.
        typePin(pin, "12");
        assertEquals("12", PrefsHelper.getString(app, "pass_code", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertEquals("PIN + Hour", shadowOf(pin).getResultIntent().getStringExtra("selectedsecurityname"));
    }

    @Test
    public void setsAPatternAndRefusesADifferentConfirmation() {
        SecuritytypeActivity type = start(SecuritytypeActivity.class, null);
        click(type, R.id.rel_pattern);
        Intent toPattern = started(type, PatternLockActivity.class, 101);

        PatternLockActivity pattern = start(PatternLockActivity.class, toPattern);
        // 0, 4, 8 is the diagonal from top left to bottom right; 2, 4, 6 is the other diagonal, so
        // this confirmation differs.
        draw(pattern, 0, 4, 8);
        assertEquals("Confirm your Pattern", text(pattern, R.id.ChangeNewPattern));
        draw(pattern, 2, 4, 6);
        assertEquals("Pattern not match, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsHelper.getString(app, "Patternpass_code", ""));
        draw(pattern, 0, 4, 8);
        // Saved as the node list in brackets, joined by dashes.
        assertEquals("[0-4-8]", PrefsHelper.getString(app, "Patternpass_code", ""));
        assertEquals("pattern", PrefsHelper.getString(app, "pass_code_type_pin", ""));
        assertFalse(pattern.isFinishing()); // the match shows before the screen closes
        // 2500 ms of looper time let the delayed close run before the result is handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));

        returnResult(pattern, type, toPattern);
        // Once the pattern result arrives, the type list finishes itself with RESULT_OK for its
        // own parent.
        assertTrue(type.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());
    }

    @Test
    public void choosesTheSecurityQuestion() {
        SecurityQuetionActivity question = start(SecurityQuetionActivity.class, null);
        click(question, R.id.rel_question);
        // The question list is requested under code 100.
        Intent toList = started(question, RecoveryQuestionListActivity.class, 100);

        RecoveryQuestionListActivity list = start(RecoveryQuestionListActivity.class, toList);
        // Row 2 is stored both as its position and as its text, which includes a line break.
        clickRow(list, R.id.recycle_questionlist, 2);
        String chosen = "What was your favorite place to visit \nas a child?";
        assertEquals(2, PrefsHelper.getInt(app, "Selected_securityquetionpos", 0));
        assertEquals(chosen, PrefsHelper.getString(app, "Selected_securityquetionName", ""));
        returnResult(list, question, toList);
        // The question screen shows the chosen text once the list's result arrives.
        assertEquals(chosen, text(question, R.id.text_question));
    }

    @Test
    public void changesTheSecurityTypeLaterAndCurrentTimeNeedsNoPin() {
        PrefsHelper.putBoolean(app, "Enable_Passcode", true);
        // The controller is kept so the screen can be paused and resumed later, after the new type
        // is stored.
        ActivityController<SetPasscodeActivity> controller = Robolectric.buildActivity(SetPasscodeActivity.class).setup();
        SetPasscodeActivity setPasscode = controller.get();
        click(setPasscode, R.id.rel_securityType);
        // The type list is started here with plain startActivity, not for a result, so it is read
        // with getNextStartedActivity.
        Intent toType = shadowOf(setPasscode).getNextStartedActivity();
        assertEquals(SecuritytypeActivity.class.getName(), toType.getComponent().getClassName());

        SecuritytypeActivity type = start(SecuritytypeActivity.class, toType);
        clickRow(type, R.id.securityperecycler, 0); // "Current Time"
        // Current Time needs no code, so no PIN or pattern screen opens and the list closes at
        // once.
        assertNull(shadowOf(type).getNextStartedActivity());
        assertTrue(type.isFinishing());
        assertEquals(0, PrefsHelper.getInt(app, "Selected_security", -1));
        // The label is read after a pause and resume, which is when the screen shows the stored
        // choice.
        controller.pause().resume();
        assertEquals("Current Time", text(setPasscode, R.id.textsecuritytype));
    }

    @Test
    public void fingerprintNeedsAnEnrolledFingerOtherwiseItSendsToSettings() {
        SetPasscodeActivity setPasscode = start(SetPasscodeActivity.class, null);
        click(setPasscode, R.id.rel_fingerprint);
        // With no enrolled fingerprint, the tap sends the user to system settings for a result
        // under code 1000, and the flag stays off.
        ShadowActivity.IntentForResult settings = shadowOf(setPasscode).getNextStartedActivityForResult();
        assertEquals("android.settings.SETTINGS", settings.intent.getAction());
        assertEquals(1000, settings.requestCode);
        assertFalse(PrefsHelper.getBoolean(app, "Enable_fingerprint", false));

        // A detected sensor, one enrolled finger and a secure keyguard are set before the settings
        // result comes back; the result code is ignored and the flag turns on.
        ShadowFingerprintManager fingerprints = Shadow.extract(setPasscode.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(setPasscode.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(setPasscode).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(PrefsHelper.getBoolean(app, "Enable_fingerprint", false));
    }

    @Test
    public void fingerprintOnADeviceWithoutTheServiceSaysThereIsNoSensor() {
        // With the fingerprint service unavailable, returning from settings shows the no-sensor
        // toast and stores nothing.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        SetPasscodeActivity setPasscode = start(SetPasscodeActivity.class, null);
        click(setPasscode, R.id.rel_fingerprint);
        ShadowActivity.IntentForResult settings = shadowOf(setPasscode).getNextStartedActivityForResult();
        shadowOf(setPasscode).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Your Device does not have a Fingerprint Sensor", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(app, "Enable_fingerprint", false));
    }

    @Test
    public void reverseLockSwitchesTheFlag() {
        TipsreverseAct tips = start(TipsreverseAct.class, null);
        // Each tap flips the stored flag; the second read defaults to true, so a missing value
        // could not pass as false.
        click(tips, R.id.rel_reversemobilelock);
        assertTrue(PrefsHelper.getBoolean(app, "Enable_reversemobile_lock", false));
        click(tips, R.id.rel_reversemobilelock);
        assertFalse(PrefsHelper.getBoolean(app, "Enable_reversemobile_lock", true));
    }

    @Test
    public void hidesTheIconBehindADialledNumberOnceThePermissionIsGiven() {
        PackageManager pm = app.getPackageManager();
        // The launcher entry is named by its class path under the app package; hiding the icon
        // disables this component.
        ComponentName launcher = new ComponentName(app, app.getPackageName() + ".Activity.AppGetStartedActivity");
        ActivityController<TipsHideIconActivity> controller = Robolectric.buildActivity(TipsHideIconActivity.class).setup();
        TipsHideIconActivity tips = controller.get();
        click(tips, R.id.rel_hideappicon);
        // Without the outgoing-call permission, the tap only shows a toast and opens no dialog.
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(Manifest.permission.PROCESS_OUTGOING_CALLS);
        // The permission is granted, then the screen is paused and resumed before the next tap.
        controller.pause().resume();
        click(tips, R.id.rel_hideappicon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_number)).setText("4321");
        // The number typed in the dialog becomes the number to dial; confirming disables the
        // launcher entry.
        dialog.findViewById(R.id.apply_ok).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(launcher));

        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "4321");
        // An outgoing call to the saved number is broadcast, and idling lets the receiver run,
        // which opens the hidden main screen.
        app.sendOrderedBroadcast(call, null);
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".LockServiceModules.serviecesNew.Views.HiddenMainActivity",
                opened.getComponent().getClassName());

        // A further tap on the same row enables the launcher entry again.
        click(tips, R.id.rel_hideappicon);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(launcher));
    }
}
