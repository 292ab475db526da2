// Stand-in for the SafeDK instrumentation class of this name (not available here): the hook the
// app calls at the start of Application.onCreate has nothing to do.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
