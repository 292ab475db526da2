/*
 * Base activity for the app's screens, giving them one way to open the next screen and the dialogs
 * they share. startActivityOrForResult reads the choice between a plain start and a start for
 * result from the intent's own extras. That lets callers such as AdManager.openNextScreen pass the
 * intent through an ad flow without knowing which kind of start it needs.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

/**
 * Common base of the app's screens: starting the next screen (for a result when the intent asks) and the
 * no-internet and exit dialogs.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Starts the screen of the intent. With the extra "onactivityresult" set it is started for a result,
     * under the request code in "onactivityresultcode".
     */
    public static void startActivityOrForResult(Activity activity, Intent intent) {
        if (intent.getBooleanExtra("onactivityresult", false)) {
            // Without "onactivityresultcode" the request code is 0.
            activity.startActivityForResult(intent, intent.getIntExtra("onactivityresultcode", 0));
        } else {
            activity.startActivity(intent);
        }
    }

    /** Tells that there is no connection; the user may try again or leave. */
    public void showNoInternetDialog(final Activity activity) {
        // Not cancelable, so back or an outside tap cannot close it: the user must retry, which
        // recreates the given activity, or exit, which finishes it.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.nointernet_title)
                .setMessage(R.string.nointernet)
                .setCancelable(false)
                .setPositiveButton(R.string.retry, (dialog, which) -> activity.recreate())
                .setNegativeButton(R.string.exit, (dialog, which) -> activity.finish())
                .show();
    }

    /** Asks before leaving the app. */
    public void showExitDialog() {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity. Cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit, (dialog, which) -> finishAffinity())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
