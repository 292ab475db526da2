/*
 * Short-lived activity that marks the lock as active, puts its window over the keyguard and starts
 * LockSreenServiceMain, which draws the lock itself. Its static instance lets the service finish
 * it after unlocking, and onDestroy clears that reference and unregisters the screen and power
 * receiver set up in onCreate.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;

public class LockerActivityTemp extends Activity {

    /**
     * Non-null exactly while the receiver is registered; registering and unregistering both check
     * it so neither happens twice.
     */
    protected ActionReceiver screenReceiver;

    /**
     * Set in onCreate and read by LockSreenServiceMain.finishActivityDelayed; onDestroy clears it
     * only if it still points to the same instance, so a newer activity's reference survives an
     * older one being torn down.
     */
    public static Activity instance;



    protected void handleScreenAction(String action) {
        // Null or empty actions are dropped before any comparison.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

        } else if (action.equals(Intent.ACTION_TIME_TICK)) {

        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {

        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {

        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

        }
    }

    /**
     * Registered in code because ACTION_TIME_TICK and the screen on and off broadcasts are not
     * delivered to receivers declared in the manifest.
     */
    public void registerScreenReceiver() {
        if (screenReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ActionReceiver();
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Makes this window translucent under the status bar from KitKat on, clears any system UI
     * hiding flags, and lets the window show over and dismiss the keyguard.
     */
    public void applyLockWindowFlags() {
        LayoutParams layoutParams = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            layoutParams.flags |= LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        getWindow().setAttributes(layoutParams);
        getWindow().getDecorView().setSystemUiVisibility(0);
        getWindow().addFlags(LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public void unregisterScreenReceiver() {
        if (screenReceiver == null) {
            return;
        }
        // Unregistering the same receiver twice throws, so the field is nulled right after the
        // call.
        unregisterReceiver(screenReceiver);
        screenReceiver = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Published before the service starts, so the service can find this activity when it has
        // to finish it.
        instance = this;
        // Keeps the app-open ad off the lock until it is dismissed.
        PrefsHelper.putBoolean(this, "lockactivited", true);

        // The receiver is registered first, then the window flags are applied, and the service is
        // started last.
        registerScreenReceiver();
        applyLockWindowFlags();

        TextView textView = new TextView(LockerActivityTemp.this);
        Log.e("tag", "getNextAppOpenAdID Load: LockerActivityTemp");

        // The service reads needInitLayout only for logging; its onCreate builds the lock either
        // way.
        Intent intent = new Intent(LockerActivityTemp.this, LockSreenServiceMain.class);
        intent.putExtra("needInitLayout", true);
        // Before Android M, and on M and later whether or not the settings, overlay, camera and
        // storage permissions are granted, the same start call runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startService(intent);
        } else if (Settings.System.canWrite(this) && Settings.canDrawOverlays(this)
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startService(intent);
        } else {
            startService(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterScreenReceiver();
        if (instance == this) {
            instance = null;
        }
        Log.e("atg","Check onDestroy: ");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("atg","Check onDetachedFromWindow: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("atg","Check onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("atg","Check onResume: ");
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.e("atg","Check onStart: ");
    }

    /**
     * Forwards each non-empty action to handleScreenAction on the main thread.
     */
    private class ActionReceiver extends BroadcastReceiver {
        public ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                handleScreenAction(action);
            }
        }
    }
}
