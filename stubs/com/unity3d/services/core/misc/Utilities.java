// Stand-in for the Unity Ads SDK helper class of this name (not available here): runs the task
// on the main thread, at once if already there, otherwise posted to the main looper.
package com.unity3d.services.core.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {
    private Utilities() {
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
