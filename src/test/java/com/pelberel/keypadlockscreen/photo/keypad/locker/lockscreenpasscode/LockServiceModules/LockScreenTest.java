/*
 * Drives the lock screen through Robolectric from start to unlock. KeyPadLockService answers a
 * screen-off broadcast by starting LockerActivityTemp, which marks the lock active and starts
 * LockSreenServiceMain. That service adds one overlay window holding the slide view and, according
 * to the saved prefs, a PIN pad or a pattern view. Tests save prefs through PrefsHelper before
 * starting the lock, since the service reads them while building its views, then check views or
 * act through clicks and touch events. dismissed() is the common unlock check: the window hidden
 * and the service stopped by itself.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.camera2.CameraManager;
import android.hardware.fingerprint.FingerprintManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.PassCode.RecoveryActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.homeSettings.ChangeTextColorActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.settings.ScreenSleepActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.NotificationLisenerService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockSreenServiceMain;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockerActivityTemp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.PassCodeViews.FingerprintLockActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views.LockTransparentActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.AppConstants;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.TempServicesRunthroughallKills.KeyPadLockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** The lock screen: from the screen going off to each way of unlocking it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;
    /**
     * Every MediaPlayer created during a test, in order, so unlock sounds can be checked after the
     * fact.
     */
    private final List<MediaPlayer> soundsPlayed = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The lock's hint animation repeats for ever: frames run only when a test lets time pass.
        ShadowChoreographer.setPaused(true);
        // A device with a flash and camera "0", so the lock's flashlight finds a torch; the
        // no-flash test turns the feature off again.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Overlay permission granted, so the lock service is allowed to add its window.
        ShadowSettings.setCanDrawOverlays(true);
        // Robolectric's MediaPlayer needs media info for every data source; this returns default
        // info for any source, so playing an unlock sound cannot fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Records each player as it is created, before the code under test starts it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> soundsPlayed.add(player));
    }

    private static void idle() {
        // Runs every task due on the main looper; frames stay paused, so the lock's endless
        // animation does not keep it busy.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ServiceController<LockSreenServiceMain> buildLock(Intent intent) {
        // Runs create and one start command with flags 0 and start id 1, then idles so the view
        // setup the start posts is done before the test looks at the views.
        ServiceController<LockSreenServiceMain> lock = Robolectric.buildService(LockSreenServiceMain.class, intent).create().startCommand(0, 1);
        idle();
        return lock;
    }

    private LockSreenServiceMain startLock() {
        // Every lock started through here carries "needInitLayout" set to true.
        return buildLock(new Intent().putExtra("needInitLayout", true)).get();
    }

    /** The overlay window's root view, which holds the slide view and any passcode view. */
    private static View lockWindow(LockSreenServiceMain lock) {
        return (View) lock.slideUnlockView.createView().getParent();
    }

    private static List<View> windows(LockSreenServiceMain lock) {
        // Every view added through the service's WindowManager; the lock's overlay counts as one
        // of them.
        return ((ShadowWindowManagerImpl) shadowOf(lock.getSystemService(WindowManager.class))).getViews();
    }

    private static boolean dismissed(LockSreenServiceMain lock) {
        // Both conditions are needed: a hidden window alone, or a stopped service alone, is not
        // taken as an unlock.
        return lockWindow(lock).getVisibility() == View.INVISIBLE && shadowOf(lock).isStoppedBySelf();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void swipeUp(View view, float distance) {
        // Press at y 1500, move straight up by `distance`, then lift at the same point, 10 ms
        // apart; 100 px is too short to unlock, and 1000 px is enough.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 1500 - distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 1500 - distance, 0));
    }

    private static void typePin(View pad, String digits) {
        // Key ids indexed by digit, so c - '0' picks the key: '7' gives index 7.
        int[] keys = {R.id.img_numeric_0, R.id.img_numeric_1, R.id.img_numeric_2, R.id.img_numeric_3, R.id.img_numeric_4,
                R.id.img_numeric_5, R.id.img_numeric_6, R.id.img_numeric_7, R.id.img_numeric_8, R.id.img_numeric_9};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
    }

    private LockSreenServiceMain startPinLock(String securityName, String pin) {
        PrefsHelper.putBoolean(app, "Enable_Passcode", true);
        // "pin" selects the PIN pad; startPatternLock stores "pattern" under the same key.
        PrefsHelper.putString(app, "pass_code_type_pin", "pin");
        // The security name decides what must be typed on top of the code, as
        // pinUnlocksPerItsSecurityType shows.
        PrefsHelper.putString(app, "Selected_security_name", securityName);
        PrefsHelper.putString(app, "pass_code", pin);
        return startLock();
    }

    private LockSreenServiceMain startPatternLock(String pattern) {
        PrefsHelper.putBoolean(app, "Enable_Passcode", true);
        PrefsHelper.putString(app, "pass_code_type_pin", "pattern");
        // Stored as node indices joined by dashes in brackets, such as "[0-4-8]" for the diagonal.
        PrefsHelper.putString(app, "Patternpass_code", pattern);
        return startLock();
    }

    /** Draws through the nodes (0-8, row by row) of the 3x3 grid laid out at 600x600 px. */
    private static void draw(View screen, int... nodes) {
        View grid = screen.findViewById(R.id.lock_view_circle);
        // A 600x600 px layout makes each cell 200 px, with its centre 100 px from the cell's
        // edges.
        grid.layout(0, 0, 600, 600);
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Node n lies at x = 100 + (n % 3) × 200, y = 100 + (n / 3) × 200: node 4 at (300,
            // 300), node 8 at (500, 500). The first point presses and the rest move.
            grid.dispatchTouchEvent(MotionEvent.obtain(0, i, action, 100 + nodes[i] % 3 * 200, 100 + nodes[i] / 3 * 200, 0));
        }
        // Lifting ends the drawing; the coordinates of the lift are not used.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, nodes.length, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void screenGoingOffBringsUpTheLockWhileItIsOn() {
        ServiceController<KeyPadLockService> keeper = Robolectric.buildService(KeyPadLockService.class).create().startCommand(0, 1);
        // The keeper runs in the foreground with a notification.
        assertNotNull(shadowOf(keeper.get()).getLastForegroundNotification());

        // The keeper's receiver starts the locker activity in response.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent locker = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivityTemp.class.getName(), locker.getComponent().getClassName());
        // Only create is run; that is enough for the activity to set "lockactivited" and start the
        // lock service.
        Robolectric.buildActivity(LockerActivityTemp.class, locker).create();
        assertTrue(PrefsHelper.getBoolean(app, "lockactivited", false));
        Intent lockIntent = shadowOf(app).getNextStartedService();
        assertEquals(LockSreenServiceMain.class.getName(), lockIntent.getComponent().getClassName());

        ServiceController<LockSreenServiceMain> lock = buildLock(lockIntent);
        // One overlay window for the lock.
        assertEquals(1, windows(lock.get()).size());
        // A second start while the lock is up builds no second lock, with no second set of receivers.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        // Start id 2 stands for the system delivering a second start to the running service.
        lock.startCommand(0, 2);
        assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());

        // With the keeper destroyed its receiver is gone, so the next screen-off starts nothing.
        keeper.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationListenerStartsTheKeeperOnlyWhileTheLockIsOn() {
        // With "Enable_Lock_Screen" not set, creating the listener starts no service.
        Robolectric.buildService(NotificationLisenerService.class).create();
        assertNull(shadowOf(app).getNextStartedService());

        // Once the lock is enabled, creating the listener starts the keeper.
        PrefsHelper.putBoolean(app, "Enable_Lock_Screen", true);
        Robolectric.buildService(NotificationLisenerService.class).create();
        assertEquals(KeyPadLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lockShowsTheChosenClockBatteryNameAndWallpaper() {
        // Clock format 7 is drawn by the style8 layer, and the default style 1 layer is hidden.
        PrefsHelper.putInt(app, "ClockFormate", 7);
        PrefsHelper.putBoolean(app, "Enable_24hformat_lockscreen", true);
        PrefsHelper.putBoolean(app, "Show_battery_percentage", true);
        PrefsHelper.putInt(app, "BetterycolorValue", Color.RED);
        PrefsHelper.putBoolean(app, "Show_camera", false);
        PrefsHelper.putBoolean(app, "Enable_showmyname", true);
        PrefsHelper.putString(app, "showmy_editname", "Ann");
        PrefsHelper.putInt(app, "MyNametextcolorValue", Color.GREEN);
        PrefsHelper.putString(app, "SlidingTextValue", "Slide up");
        PrefsHelper.putInt(app, "wallpaperPosition", 2);

        // The time is taken before and after the lock starts, so a minute that turns over in
        // between still matches one of the two.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        View root = startLock().slideUnlockView.createView();
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        // Sticky, so the lock's battery receiver gets it as soon as it registers; level 45 of
        // scale 100 is shown as "45%".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100));
        // Lets the battery update posted to the looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.VISIBLE, root.findViewById(R.id.time_layer_style_style8).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.time_layer_style_1).getVisibility());
        String clock = text(root, R.id.text_clocktime_style8);
        assertTrue(clock, clock.equals(before) || clock.equals(after));
        TextView battery = root.findViewById(R.id.text_betterypercentage);
        assertEquals("45%", battery.getText().toString());
        assertEquals(Color.RED, battery.getCurrentTextColor());
        assertEquals(View.GONE, root.findViewById(R.id.img_camera).getVisibility());
        TextView name = root.findViewById(R.id.text_myname);
        assertEquals("Ann", name.getText().toString());
        assertEquals(Color.GREEN, name.getCurrentTextColor());
        assertEquals("Slide up", text(root, R.id.text_swipe));
        ImageView wallpaper = root.findViewById(R.id.img_wallpaper);
        // Wallpaper position 2 selects entry 2 of AppConstants.wallpapers.
        assertEquals(AppConstants.wallpapers[2], shadowOf(wallpaper.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void signalBarsFollowTheReading() {
        PrefsHelper.putBoolean(app, "Show_signal", true);
        // One active subscription in slot 0, so the lock has a SIM to show signal for.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo());
        LockSreenServiceMain lock = startLock();
        ImageView signal = lock.slideUnlockView.createView().findViewById(R.id.img_signalcon);
        assertEquals(View.VISIBLE, signal.getVisibility());
        // The listener the lock registered with TelephonyManager; calling it directly feeds the
        // lock new readings.
        PhoneStateListener listener = shadowOf(lock.getSystemService(TelephonyManager.class)).getListener();

        // An RSSI of -75 dBm shows three bars, and -109 dBm shows one.
        listener.onSignalStrengthsChanged(gsm(-75));
        assertEquals(R.drawable.ic_singnal_3, shadowOf(signal.getDrawable()).getCreatedFromResId());
        listener.onSignalStrengthsChanged(gsm(-109));
        assertEquals(R.drawable.ic_singnal_1, shadowOf(signal.getDrawable()).getCreatedFromResId());
        // An unknown reading shows one bar, not full bars.
        listener.onSignalStrengthsChanged(gsm(CellInfo.UNAVAILABLE));
        assertEquals(R.drawable.ic_singnal_1, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }

    /**
     * Picks on the colour screen. Its dialog button acts only once the windows waiting for a frame
     * are drawn, so frames run meanwhile: the lock, whose hint animation never ends, must be gone.
     */
    private static void pickNetworkColour(String colour) {
        // Frames are let run for 100 ms so pending windows draw; the screen's dialog button only
        // acts after that.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ChangeTextColorActivity screen = Robolectric.buildActivity(ChangeTextColorActivity.class).setup().get();
        screen.findViewById(R.id.rel_networktextcolor).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) picker.findViewById(android.R.id.edit)).setText(colour);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Paused again, so the locks built afterwards do not run their animation while the looper
        // is idled.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void networkColourPickedOnItsScreenTintsTheSignalAndWifiIcons() {
        pickNetworkColour("#FF0000");
        // Built after the colour is saved, since the lock reads the colour while building its
        // views.
        ServiceController<LockSreenServiceMain> lock = buildLock(new Intent().putExtra("needInitLayout", true));
        View root = lock.get().slideUnlockView.createView();
        // PorterDuffColorFilter compares by colour and mode, so an equal new filter matches the
        // one the icons carry.
        PorterDuffColorFilter red = new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        assertEquals(red, ((ImageView) root.findViewById(R.id.img_signalcon)).getColorFilter());
        assertEquals(red, ((ImageView) root.findViewById(R.id.img_wifiicon)).getColorFilter());

        // The first lock is destroyed before frames run again, because its endless animation would
        // keep the looper busy.
        lock.destroy();
        pickNetworkColour("#00FF00");
        root = startLock().slideUnlockView.createView();
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) root.findViewById(R.id.img_wifiicon)).getColorFilter());
    }

    private int lockedScreenOffTimeout(int sleepRow) {
        // A click on a sleep row saves that screen-sleep choice for the next lock.
        Robolectric.buildActivity(ScreenSleepActivity.class).setup().get().findViewById(sleepRow).performClick();
        LockSreenServiceMain lock = startLock();
        // The system screen-off timeout while the lock is up.
        int locked = Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        View slide = lock.slideUnlockView.createView();
        swipeUp(slide, 1000);
        assertTrue(dismissed(lock));
        // After unlock the user's own 45000 ms timeout is back in place.
        assertEquals(45000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));
        return locked;
    }

    @Test
    public void dateAndAmPmFollowTheClockPastNoonOrMidnight() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 06:00-06:59, then one twelve hours behind: the evening before.
        int morning = (30 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24;
        try {
            // "%+d" always adds a sign, giving IDs such as "GMT+16" or "GMT-12".
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", morning)));
            View root = startLock().slideUnlockView.createView();
            assertEquals("AM", text(root, R.id.text_clocktimeam_main));
            String day = text(root, R.id.text_day_main);

            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", morning - 12)));
            // A second of looper time lets the lock's clock tick and redraw in the new zone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("PM", text(root, R.id.text_clocktimeam_main));
            assertFalse(day.equals(text(root, R.id.text_day_main)));
        } finally {
            // Restored in finally, since the default zone is JVM-wide and would affect later
            // tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void lockKeepsTheChosenScreenSleepTimeAndUnlockRestoresTheUsersOwn() {
        // The user's own timeout, which each unlock should bring back.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        // One minute locks with 60000 ms, and ten minutes with 600000 ms.
        assertEquals(60000, lockedScreenOffTimeout(R.id.rel_screensleep_1min));
        assertEquals(600000, lockedScreenOffTimeout(R.id.rel_screensleep_10min));
        // The 15-second choice gives the lock's DEFAULT_SCREEN_OFF_TIMEOUT.
        assertEquals(LockSreenServiceMain.DEFAULT_SCREEN_OFF_TIMEOUT, lockedScreenOffTimeout(R.id.rel_screensleep_15sec));
    }

    private static SignalStrength gsm(int rssi) {
        // A reading with only one GSM cell strength, so the lock's bars depend on this single
        // RSSI.
        return SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build())).build();
    }

    @Test
    public void swipeUpUnlocksWithSoundAndVibrationButAShortOneDoesNot() {
        PrefsHelper.putBoolean(app, "Enable_vibrateunlockphone_lockscreen", true);
        // Sound id 3 plays the raw "door_unlock" sound.
        PrefsHelper.putInt(app, "Selected_sound_Id", 3);
        // Set so the test can see the unlock clear it.
        PrefsHelper.putBoolean(app, "lockactivited", true);
        LockSreenServiceMain lock = startLock();
        View slide = lock.slideUnlockView.createView();

        swipeUp(slide, 100);
        // A 100 px swipe leaves the lock in place.
        assertFalse(dismissed(lock));

        // Puts back the offset the short swipe left, so the long swipe starts from rest.
        slide.setTranslationY(0);
        swipeUp(slide, 1000);
        assertTrue(dismissed(lock));
        // The first player created is the unlock sound, and it is still playing after the unlock.
        assertEquals(R.raw.door_unlock, shadowOf(soundsPlayed.get(0)).getSourceResId());
        assertTrue(soundsPlayed.get(0).isPlaying());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertFalse(PrefsHelper.getBoolean(app, "lockactivited", true));
    }

    @Test
    public void pinUnlocksPerItsSecurityType() {
        LockSreenServiceMain lock = startPinLock("PIN + Day", "12");
        // "PIN + Day" wants the PIN followed by today's two-digit day of month; on the 5th that is
        // "1205".
        typePin(lock.pinPadView.getPassCodeView(), "12" + new SimpleDateFormat("dd").format(new Date()));
        assertTrue(dismissed(lock));

        // With reverse on, the PIN is typed backwards: "1234" is entered as "4321".
        PrefsHelper.putBoolean(app, "Enable_reversemobile_lock", true);
        lock = startPinLock("PIN Only", "1234");
        typePin(lock.pinPadView.getPassCodeView(), "4321");
        assertTrue(dismissed(lock));
    }

    @Test
    public void wrongPinIsRefusedAndThePadCleared() {
        LockSreenServiceMain lock = startPinLock("PIN Only", "1234");
        View pad = lock.pinPadView.getPassCodeView();
        // A complete wrong code fills the pad and is checked at once.
        typePin(pad, "1111");
        assertFalse(dismissed(lock));
        assertEquals("Try Again.", text(pad, R.id.txtenterpasscode));
        // The first code dot is back to unselected, so the pad is empty again.
        assertEquals(R.drawable.ic_unselect, shadowOf(((ImageView) pad.findViewById(R.id.image_select_pass1)).getDrawable()).getCreatedFromResId());
        // Nothing of the wrong try is kept: the right code alone unlocks.
        typePin(pad, "1234");
        assertTrue(dismissed(lock));
    }

    @Test
    public void fingerprintUnlocksThroughTheKeystore() {
        // Installed before the lock starts, since its fingerprint setup uses the AndroidKeyStore
        // provider.
        FakeAndroidKeyStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        PrefsHelper.putBoolean(app, "Enable_fingerprint", true);
        LockSreenServiceMain lock = startLock();
        ((ShadowFingerprintManager) Shadow.extract(lock.getSystemService(FingerprintManager.class))).authenticationSucceeds();
        idle();
        assertTrue(dismissed(lock));
    }

    @Test
    public void fingerprintScreenUnlocksOnAMatchAndTellsOfAFailureOrAMissingSensor() {
        // With no fingerprint service the screen says that the device has no sensor.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        View noSensor = Robolectric.buildActivity(FingerprintLockActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("Your Device does not have a Fingerprint Sensor", text(noSensor, R.id.errorText));
        // Turned back on, so the rest of the test and later tests find the service.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, true);

        FakeAndroidKeyStore.install();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        // Hardware present, one enrolled fingerprint and a secure keyguard: with these the screen
        // goes on to authenticate, as the failure message shows.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        FingerprintLockActivity screen = Robolectric.buildActivity(FingerprintLockActivity.class).setup().get();
        fingerprints.authenticationFails();
        assertEquals("Fingerprint Authentication failed.", text(screen.getWindow().getDecorView(), R.id.errorText));
        // A failed match only shows the message; the screen stays open.
        assertFalse(screen.isFinishing());
        fingerprints.authenticationSucceeds();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPinOpensRecoveryAndBackBringsTheLockBack() {
        LockSreenServiceMain lock = startPinLock("PIN Only", "1234");
        // The bottom text of the PIN pad is the forgot-PIN action.
        lock.pinPadView.getPassCodeView().findViewById(R.id.bottomtext).performClick();
        assertTrue(dismissed(lock));
        Intent recovery = shadowOf(app).getNextStartedActivity();
        assertEquals(RecoveryActivity.class.getName(), recovery.getComponent().getClassName());
        // IsFromService tells the recovery screen that the lock service opened it.
        assertTrue(recovery.getBooleanExtra("IsFromService", false));

        ActivityController<RecoveryActivity> screen = Robolectric.buildActivity(RecoveryActivity.class, recovery).setup();
        // Back from recovery starts the lock service again.
        screen.get().onBackPressed();
        assertEquals(LockSreenServiceMain.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // "Forgot pattern" leaves the lock the same way, as a new task from the service.
        lock = startPatternLock("[0-4-8]");
        lock.patternView.getView().findViewById(R.id.forgetpattern).performClick();
        assertTrue(dismissed(lock));
        recovery = shadowOf(app).getNextStartedActivity();
        assertEquals(RecoveryActivity.class.getName(), recovery.getComponent().getClassName());
        assertTrue(recovery.getBooleanExtra("IsFromService", false));
        // An activity started from a Service context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((recovery.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void patternUnlocksAndAWrongOneIsRefused() {
        LockSreenServiceMain lock = startPatternLock("[0-4-8]");
        View screen = lock.patternView.getView();
        // The top row 0-1-2 differs from the saved diagonal, so it is refused.
        draw(screen, 0, 1, 2);
        assertFalse(dismissed(lock));
        assertEquals("Try Again", text(screen, R.id.ChangeNewPattern));
        draw(screen, 0, 4, 8);
        assertTrue(dismissed(lock));

        PrefsHelper.putBoolean(app, "Enable_reversemobile_lock", true);
        lock = startPatternLock("[0-4-8]");
        // With reverse on, the saved 0-4-8 must be drawn as 8-4-0.
        draw(lock.patternView.getView(), 8, 4, 0);
        assertTrue(dismissed(lock));
    }

    @Test
    public void cameraTakesAPictureThenTheLockReturns() {
        LockSreenServiceMain lock = startLock();
        // The camera button also unlocks, before the camera screen opens.
        lock.slideUnlockView.createView().findViewById(R.id.img_camera).performClick();
        assertTrue(dismissed(lock));
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(LockTransparentActivity.class.getName(), camera.getComponent().getClassName());

        LockTransparentActivity screen = Robolectric.buildActivity(LockTransparentActivity.class, camera).create().get();
        // The transparent screen asks for a picture through an image-capture intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A RESULT_OK reply makes the screen start the lock service again and then finish.
        shadowOf(screen).receiveResult(capture.intent, android.app.Activity.RESULT_OK, new Intent());
        assertEquals(LockSreenServiceMain.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void flashlightTogglesTheTorch() {
        View root = startLock().slideUnlockView.createView();
        // The device has a flash, so no "flash not available" dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Each click flips torch mode on camera "0": first on, then off.
        root.findViewById(R.id.flashlight).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        root.findViewById(R.id.flashlight).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void aDeviceWithoutFlashIsToldSoOverTheLock() {
        // No flash feature, so the lock shows a notice while it starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        LockSreenServiceMain lock = startLock();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The notice uses an application overlay window, the type that lets it appear over the
        // lock's overlay without an activity.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, dialog.getWindow().getAttributes().type);
    }
}
