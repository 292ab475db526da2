/*
 * Gives callers one line to start the lock-keeping service, hiding the intent and the
 * foreground-start call.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.TempServicesRunthroughallKills.KeyPadLockService;

/**
 * Starts the lock screen's keeping service (KeyPadLockService) from anywhere in the app.
 */
public class LockServiceLauncher {

    /**
     * A service started this way must call startForeground soon after, which KeyPadLockService
     * does in onStartCommand.
     */
    public static void start(Context context) {
        // Started as a foreground service, so it may be started while the app is in the background.
        ContextCompat.startForegroundService(context, new Intent(context, KeyPadLockService.class));
    }
}
