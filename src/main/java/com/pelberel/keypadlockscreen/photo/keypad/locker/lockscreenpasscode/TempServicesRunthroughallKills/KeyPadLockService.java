/*
 * Runs as a sticky foreground service holding a minimal-importance notification. onCreate
 * registers a screen-off receiver and onDestroy removes it, so the lock activity is launched on
 * every screen-off for as long as the service lives.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.TempServicesRunthroughallKills;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockerActivityTemp;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

/**
 * Keeps the lock screen on: a foreground service that, while it runs, brings up LockerActivityTemp
 * each time the screen goes off. HomeActivity starts and stops it with the lock row.
 */
public class KeyPadLockService extends Service {
    private static final String CHANNEL_ID = "keypad_lock_service";
    private static final int NOTIFICATION_ID = 1101;

    /**
     * Starts LockerActivityTemp on each screen-off; the new-task flag is required because the
     * start comes from outside an Activity.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(context, LockerActivityTemp.class);
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // SCREEN_OFF is only delivered to receivers registered at run time.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist only from Android O; creating one again with an existing id leaves its
        // settings as they are, so repeating this on every start changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.lockscreen_service_channel), NotificationManager.IMPORTANCE_MIN);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.lockscreen_service_text))
                .setOngoing(true)
                .build();
        // Called on every start, not just the first, so each start made through
        // startForegroundService meets its startForeground requirement.
        startForeground(NOTIFICATION_ID, notification);
        // START_STICKY asks the system to recreate the service after killing it, with a null
        // intent, which onStartCommand never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
