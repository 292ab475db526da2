/*
 * Checks the daily server-driven notification. A boot broadcast and a start of DataFlairService
 * each leave a pending JobScheduler job that runs NotificationService. A removed task starts
 * DataFlairService again exactly once. Each job run ends by calling jobFinished. A run posts the
 * server's text with a tap that opens the splash, but only when the saved "IS_NOTIFICATION" pref
 * is "1". The job works off the main looper, so the tests poll in 50 ms steps for up to a second
 * instead of idling the looper.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.AppGetStartedActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AdNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void bootAndTheServiceScheduleTheNotificationJob() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The boot receiver is registered in the manifest, so the broadcast reaches it once the
        // main looper is idled.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) needs at least one pending job; if nothing was scheduled it throws instead of
        // failing the assertion.
        assertEquals(NotificationService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());

        // Clears the boot job so the next assertion sees only the job the service schedules.
        scheduler.cancelAll();
        // setupService runs onCreate and onStartCommand, and one of them schedules the job.
        Robolectric.setupService(DataFlairService.class);
        assertEquals(NotificationService.class.getName(), scheduler.getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void aRemovedTaskStartsTheServiceAgainOnce() throws InterruptedException {
        ShadowApplication started = shadowOf((Application) app);
        // A null intent is passed, as for a task removed by the system with no intent to hand
        // over.
        Robolectric.setupService(DataFlairService.class).onTaskRemoved(null);
        // The restart does not happen on the main looper, so the test waits in real time for 1.2 s
        // instead of idling.
        Thread.sleep(1200);
        assertEquals(DataFlairService.class.getName(), started.getNextStartedService().getComponent().getClassName());
        // Nothing else was started, which proves the restart happens once and does not repeat.
        assertNull(started.getNextStartedService());
    }

    @Test
    public void eachJobRunChecksOnceAndFinishes() throws InterruptedException {
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Returning true tells JobScheduler that the work goes on in the background and that
        // jobFinished will be called later.
        assertTrue(service.onStartJob(null));
        // Polls up to 20 times at 50 ms each, about one second, for the background work to call
        // jobFinished.
        for (int i = 0; i < 20 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    /** Runs the job with the server's notification settings; the notifications posted within a second. */
    private ShadowNotificationManager runJob(String isNotification) throws InterruptedException {
        // Written through AdManager's own pref store before the job starts, because the job reads
        // these values when it runs.
        AdManager.saveStringPref(app, "IS_NOTIFICATION", isNotification);
        AdManager.saveStringPref(app, "NOTI_TEXT", "Keep your phone safe");
        // "00:00" is already past on any day, so the job always finds the notification due.
        AdManager.saveStringPref(app, "NOTI_TIME", "00:00"); // a time already come today
        Robolectric.setupService(NotificationService.class).onStartJob(null);
        ShadowNotificationManager posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Stops as soon as anything is posted; when nothing comes, the loop waits the full second
        // before returning the empty manager.
        for (int i = 0; i < 20 && posted.size() == 0; i++) {
            Thread.sleep(50);
        }
        return posted;
    }

    @Test
    public void aDueNotificationShowsTheServersTextAndOpensTheSplash() throws Exception {
        ShadowNotificationManager posted = runJob("1");
        assertEquals(1, posted.size());
        Notification notification = posted.getAllNotifications().get(0);
        assertEquals("Keep your phone safe", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent's saved intent is the one the tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppGetStartedActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void noneWhenTheServerTurnedThemOff() throws Exception {
        // With "0" nothing is posted; runJob has already waited the full second, so a late post
        // would have been seen.
        assertEquals(0, runJob("0").size());
    }
}
