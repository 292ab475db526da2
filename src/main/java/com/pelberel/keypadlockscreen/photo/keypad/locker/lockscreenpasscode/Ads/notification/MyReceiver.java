/*
 * Schedules the notification job again through AdManager whenever a broadcast it is registered for
 * arrives; the intent's action is not checked.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AdManager.scheduleNotificationJob(context);
    }
}
