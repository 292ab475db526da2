// Stand-in for the SafeDK instrumentation class of this name (not available here): writes the
// given strings as one debug log line.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void d(String... messages) {
        Log.d("SafeDK", String.join(" ", messages));
    }
}
