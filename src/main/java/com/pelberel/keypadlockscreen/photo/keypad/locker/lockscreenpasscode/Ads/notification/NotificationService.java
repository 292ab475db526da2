/*
 * A periodic job that decides whether to post app notifications. onStartJob hands the work to one
 * scheduled task. That task refreshes the notification data through AdManager and checks the
 * "IS_NOTIFICATION" preference and AdManager's allowance. With the screen on, it posts either the
 * stored pending count of notifications or a single one, then calls jobFinished without asking for
 * a reschedule. showNotification builds each notification on channel "222", with a tap intent that
 * opens AppGetStartedActivity.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.AppGetStartedActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class NotificationService extends JobService {

    /**
     * Each call builds a fresh notification, using the text from AdManager.getNotificationText,
     * and posts it.
     */
    public void showNotification(Context context) {
        try {
            Intent intent = new Intent(context, AppGetStartedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 101 with FLAG_UPDATE_CURRENT makes every notification share one
                // PendingIntent, which is updated rather than duplicated. FLAG_IMMUTABLE is only
                // added from API 23, where the flag exists.
                pendingIntent = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
                // Creating a channel with an id that already exists leaves that channel in place,
                // so the importance set here only takes effect the first time.
                NotificationChannel channel = new NotificationChannel("222", "my_channel", NotificationManager.IMPORTANCE_HIGH);
                mNotifyManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "222")
                    .setContentTitle(getResources().getString(R.string.app_name)).setAutoCancel(true)
                    .setContentText(AdManager.getNotificationText(getApplicationContext()))
                    .setSmallIcon(R.drawable.appicon_default)
                    .setContentIntent(pendingIntent);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setContentIntent(pendingIntent);
            // The id is random in 0..897, so separate posts usually stay side by side, but two
            // posts that draw the same id replace each other; three pending posts may end up as
            // two.
            mNotifyManager.notify(new Random().nextInt(898), mBuilder.build());
        } catch (Resources.NotFoundException e) {
            Log.e("NotificationService", "showNotification: " + e.getMessage());
        }
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e("NotificationService", "in onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.e("NotificationService", "--------------------------- onStartJob ---------------------------------------");
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);
        ScheduledFuture<?> future = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                Date currentDate = new Date();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                String date = dateFormat.format(currentDate);
                Log.e("NotificationService", "onStartJob: " + date);
                AdManager.updateNotificationData(getApplicationContext());
                // An absent preference defaults to "", so nothing is posted until the stored value
                // is exactly "1".
                if (AdManager.getStringPref(getApplicationContext(), "IS_NOTIFICATION", "").equals("1")) {
                    // When the screen is off, nothing is posted and the pending count is kept for
                    // a later run.
                    boolean isScreenOn = ((PowerManager) getSystemService(POWER_SERVICE)).isScreenOn();
                    if (AdManager.isNotificationAllowed(getApplicationContext())) {
                        int notificationCount = AdManager.getPendingNotificationCount(getApplicationContext());
                        if (isScreenOn) {
                            // With a count of 3, three notifications are posted and the count is
                            // reset to 0; with 0, a single notification is posted instead.
                            if (notificationCount > 0) {
                                for (int i = 0; i < notificationCount; i++) {
                                    showNotification(getApplicationContext());
                                }
                                AdManager.setPendingNotificationCount(getApplicationContext(), 0);
                            } else {
                                showNotification(getApplicationContext());
                            }
                        }
                    }
                }
                // One pass per job run: the pool goes and the job is done until the next period.
                scheduler.shutdown();
                jobFinished(jobParameters, false);
            }
        }, 0, TimeUnit.SECONDS);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.e("NotificationService", "onStopJob: ");
        // Returning true asks JobScheduler to retry the job if it is stopped before it finishes.
        return true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("NotificationService", "in onUnbind");
        return true;
    }

}
