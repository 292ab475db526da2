/*
 * Resolves one directory for the app's files, preferring app-specific external storage and falling
 * back to internal storage.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.storage;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the files it makes (cropped photos, downloaded wallpapers).
 */
public class StorageHelper {
    /** The app's own folder in external storage (internal storage when there is none); made if missing. */
    public static File getAppDirectory(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }
}
