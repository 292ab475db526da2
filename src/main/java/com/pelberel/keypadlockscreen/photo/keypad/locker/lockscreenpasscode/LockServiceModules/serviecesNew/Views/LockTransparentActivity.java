/*
 * Acts as a short-lived bridge activity that performs one action picked by an integer extra, then
 * hands control back to LockSreenServiceMain. The paused flag records that another screen was
 * shown on top; the next onResume asks the service to restore its layout with needLayout and then
 * finishes. The camera case instead waits for a result on request code 2001 and, when a photo is
 * taken, starts the service with needUnlock. On Android M and later the service is started only
 * while overlay permission is granted.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.Views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;

import com.safedk.android.utils.Logger;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockSreenServiceMain;

/*
 * Launches the action requested through the ACTIVITY_CALL extra:
 * 1 emergency dialer, 2 camera, 4 alarm, 5 wireless settings,
 * 6 airplane mode settings, 7 sends the passed pending intent.
 */
public class LockTransparentActivity extends Activity {

    /**
     * Stays false through the first onResume after onCreate, so the activity is not finished
     * before the launched screen appears; onPause sets it once that screen covers this one.
     */
    boolean paused = false;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0 and takes the default branch.
        switch (getIntent().getIntExtra("ACTIVITY_CALL", 0)) {

            case 1:
                // Started from this activity's context, so no new-task flag is added here, unlike
                // the alarm and settings cases.
                Intent emergency = new Intent("com.android.phone.EmergencyDialer.DIAL");
                startActivityLogged(this, emergency);
                break;
            case 2:
                startCameraCapture();
                break;

            // Values 3 and 8 launch nothing and leave the activity open.
            case 3:
            case 8:
                break;

            case 4:
                Intent alarms = new Intent(AlarmClock.ACTION_SET_ALARM);
                alarms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityLogged(this, alarms);
                break;

            case 5:
                Intent wireless = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                wireless.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityLogged(this, wireless);
                break;

            case 6:
                Intent airplaneMode = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                airplaneMode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityLogged(this, airplaneMode);
                break;

            case 7:
                try {
                    final PendingIntent pi = getIntent().getParcelableExtra("pendingIntent");
                    // Sends with result code 1, an empty completion callback and no handler; a
                    // cancelled PendingIntent is logged and reported through onLockAborted.
                    pi.send(1, new PendingIntent.OnFinished() {
                        @Override
                        public void onSendFinished(PendingIntent pendingIntent, Intent intent, int resultCode, String resultData, Bundle resultExtras) {

                        }
                    }, null);
                } catch (PendingIntent.CanceledException e) {
                    System.out.println("Sending contentIntent failed: ");
                    onLockAborted();
                    break;
                }
                break;

            default:
                onLockAborted();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2001 must match the request code used in startCameraCapture; a cancelled capture does
        // nothing here.
        if (requestCode == 2001) {
            if (resultCode == RESULT_OK) {
                startLockService();
            }
        }
    }

    private void startLockService() {
        Intent unlock = new Intent(LockTransparentActivity.this, LockSreenServiceMain.class);
        unlock.putExtra("needUnlock", true);

        // The activity finishes whether or not the service was started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) startService(unlock);
        } else startService(unlock);
        finish();
    }

    private void startCameraCapture() {
        Intent startCustomCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResultLogged(this, startCustomCameraIntent, 2001);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this stopped activity is reported through onLockAborted before onResume
        // runs.
        onLockAborted();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The same overlay check as in startLockService applies before the service is asked to
        // restore its layout.
        if (paused) {
            Intent intent = new Intent(this, LockSreenServiceMain.class);
            intent.putExtra("needLayout", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) startService(intent);
            } else startService(intent);
            finish();
        }
    }

    // Logs the launch and skips a null intent
    public static void startActivityForResultLogged(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // Logs the launch and skips a null intent
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public void onLockAborted() {
    }
}
