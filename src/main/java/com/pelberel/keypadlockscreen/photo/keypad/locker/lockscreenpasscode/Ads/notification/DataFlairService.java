/*
 * Keeps a started, unbound service alive so the notification job keeps getting scheduled. Every
 * creation calls AdManager.scheduleNotificationJob, START_STICKY asks the system to recreate the
 * service after it is killed, and removing the app's task starts it again through a one-shot
 * executor. GetStartedActivity starts it when the remote service flag is "1". Binding is not
 * supported, since onBind returns null.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DataFlairService extends Service {

    @Override
    public void onCreate() {
        Log.e("DataFlairService", "---------------------- :onCreate:restart job from service: --------------------");
        // This runs on every creation, including a sticky recreation, so the job is scheduled
        // again whenever the process comes back.
        AdManager.scheduleNotificationJob(getApplicationContext());
    }

    @Override
    public void onRebind(Intent intent) {
        Log.e("DataFlairService", "in onRebind");
        super.onRebind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) { //Restarting the service if it is removed.
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(5);
        ScheduledFuture<?> future = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                Intent restartService = new Intent(context, DataFlairService.class);
                startService(restartService);
            }
        }, 0, TimeUnit.SECONDS);
        scheduler.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY keeps the service running after this returns; a recreation after a kill
        // leads back into onCreate.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("DataFlairService", "in onUnbind");
        return true;
    }

}
