/*
 * Checks how the device's notifications reach the lock screen. Posts go straight into a created
 * NotificationLisenerService. Starting LockSreenServiceMain makes it start the listener with a
 * "getlist" request, and the test hands that intent to the listener so it sends its list back. The
 * lock builds its rows on a worker thread, so awaitRows polls until the list has an adapter and
 * then lays the view out. The tests cover grouping by day with the newest first, styled text
 * versus the single word "Notification", open and delete requests sent to the listener, and the
 * wake lock released after the screen-off time.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification.NotificationLisenerService;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockSreenServiceMain;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views.NotificationPermissionActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The device's notifications on the lock: collected by the listener, listed by day, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LockNotificationsTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private Application app;
    private NotificationLisenerService listener;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pauses animation frames, so idling the looper does not keep running the lock's repeating
        // animations.
        ShadowChoreographer.setPaused(true);
        // A flash feature and camera "0" are added, so the lock's flashlight setup finds a torch
        // and opens no dialog that would get in the way.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Turned on before the listener is created, since the service reads it then.
        PrefsHelper.putBoolean(app, "Enable_NotiFication_Serviece", true);
        // Only created, never started, and kept in a field so that every post goes to this one
        // instance.
        listener = Robolectric.buildService(NotificationLisenerService.class).create().get();
    }

    private void post(int id, String title, CharSequence text, long time) {
        // Title and text become a row's title and content; the channel id "c" only serves to
        // satisfy the builder.
        Notification notification = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text).build();
        // Package "com.example.chat", the given id, a null tag and the given post time; the time
        // decides which day heading the row falls under.
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", id, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, time));
    }

    /** Lets the lock's worker thread take the broadcast list and post the rows back. */
    private RecyclerView awaitRows(LockSreenServiceMain lock) throws InterruptedException {
        // createView() is called again below; it must return the same tree for the later layout to
        // reach this list.
        RecyclerView list = lock.slideUnlockView.createView().findViewById(R.id.lock_home_recycleview);
        // Up to 100 rounds of a 20 ms real sleep plus 50 ms of looper time, so both the worker
        // thread and the posts it makes back to the main looper get to run.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View root = lock.slideUnlockView.createView();
        // Laid out 4000 px tall so that all eight rows of the longest list get child views and can
        // be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Heading rows carry a category text and notification rows a title; after layout, child order
     * is top to bottom, so the result reads like the screen.
     */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView category = row.findViewById(R.id.lockscreen_category_text);
            texts.add(category != null ? category.getText().toString() : ((TextView) row.findViewById(R.id.lockscreen_itemtitle)).getText().toString());
        }
        return texts;
    }

    private LockSreenServiceMain startLock() {
        // Only create and one startCommand are run, without "needInitLayout", which is enough for
        // the lock to ask for the list.
        LockSreenServiceMain lock = Robolectric.buildService(LockSreenServiceMain.class).create().startCommand(0, 1).get();
        // The lock asks the listener for its list.
        Intent ask = shadowOf(app).getNextStartedService();
        assertTrue(ask.getBooleanExtra("getlist", false));
        // Delivers the request by hand, since Robolectric records started services but does not
        // run them.
        listener.onStartCommand(ask, 0, 1);
        // Lets the listener's reply reach the lock, which then hands the list to its worker
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        return lock;
    }

    @Test
    public void lockListsPostedNotificationsNewestFirstByDay() throws Exception {
        // Truncated to today's midnight below; `now` is read before the truncation.
        Calendar midnight = Calendar.getInstance();
        long now = midnight.getTimeInMillis();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        // Skips the test in the first ten minutes after midnight, when the five-minute-old post
        // would fall on yesterday and the expected headings would not hold.
        assumeTrue(now - today > 10 * 60000L);
        // Expected order: the 30-second-old post comes first with no heading, and the
        // five-minute-old one follows under "Earlier today".
        post(1, "just now", "a", now - 30000L);
        post(2, "this morning", "b", now - 5 * 60000L);
        // Noon yesterday, so it falls under "Yesterday".
        post(3, "yesterday", "c", today - DAY / 2);
        // Both older posts fall on the day two days back, at 18:00 and 12:00, so they share that
        // day's weekday heading with the later one first.
        post(4, "older late", "d", today - 2 * DAY - DAY / 4);
        post(5, "older early", "e", today - 2 * DAY - DAY / 2);

        LockSreenServiceMain lock = startLock();
        RecyclerView list = awaitRows(lock);

        // The weekday of that day, formatted in the default locale as the lock formats it.
        String weekday = new SimpleDateFormat("EEEE").format(today - 2 * DAY - DAY / 4);
        assertEquals(List.of("just now", "Earlier today", "this morning", "Yesterday", "yesterday", weekday, "older late", "older early"), rowTexts(list));
    }

    @Test
    public void styledTextIsShownUnlessOnlyTheWordNotificationIsWanted() throws Exception {
        SpannableString styled = new SpannableString("meet at noon");
        // Bold over "meet", the first four characters, so the text passed in carries a span.
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        post(1, "Ann", styled, System.currentTimeMillis());

        RecyclerView list = awaitRows(startLock());
        // The styled text is shown with its words unchanged.
        assertEquals("meet at noon", ((TextView) list.getChildAt(0).findViewById(R.id.lockscreen_itemcontent)).getText().toString());

        // Set before a new lock is started, so the new lock's list reads it when it builds its
        // rows.
        PrefsHelper.putBoolean(app, "show_only_notification", true);
        list = awaitRows(startLock());
        assertEquals("Notification", ((TextView) list.getChildAt(0).findViewById(R.id.lockscreen_itemcontent)).getText().toString());
    }

    @Test
    public void openUnlocksAndAsksTheListenerToOpenDeleteAsksToRemove() throws Exception {
        post(7, "Ann", "hi", System.currentTimeMillis());
        LockSreenServiceMain lock = startLock();
        View row = awaitRows(lock).getChildAt(0);
        // Clears the lock's earlier start requests, so the next started service is the one the
        // click sends.
        shadowOf(app).clearStartedServices();

        // The delete action sends a list of keys to the listener instead of removing the row
        // itself.
        row.findViewById(R.id.lock_home_notification_deleteaction).performClick();
        Intent delete = shadowOf(app).getNextStartedService();
        // The key is the tag, id and package run together: a null tag, id 7 and "com.example.chat"
        // give "null7com.example.chat".
        assertEquals(List.of("null7com.example.chat"), delete.getStringArrayListExtra("deletenotification"));

        // Uses the same row view that was bound before the delete click.
        row.findViewById(R.id.lock_home_notification_viewaction).performClick();
        Intent open = shadowOf(app).getNextStartedService();
        assertEquals("null7com.example.chat", open.getStringExtra("opennotification"));
        // Opening also unlocks, because the lock service stops itself.
        assertTrue(shadowOf(lock).isStoppedBySelf());
    }

    @Test
    public void aNotificationWakesTheScreenOnlyForTheLocksScreenOffTime() throws Exception {
        // Turned on before the lock starts, so a listed notification takes a wake lock.
        PrefsHelper.putBoolean(app, "Enable_wakelock_lockscreen", true);
        post(1, "Ann", "hi", System.currentTimeMillis());
        awaitRows(startLock());
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // After the lock's default screen-off time has passed in looper time, the wake lock is no
        // longer held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LockSreenServiceMain.DEFAULT_SCREEN_OFF_TIMEOUT));
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void accessHintShowsBothSwitchesOn() {
        // The hint screen shows both access switches turned on.
        NotificationPermissionActivity hint = Robolectric.buildActivity(NotificationPermissionActivity.class).setup().get();
        assertTrue(((Switch) hint.findViewById(R.id.window_music_control_switchButton)).isChecked());
        assertTrue(((Switch) hint.findViewById(R.id.window_notification_switchButton)).isChecked());
    }
}
