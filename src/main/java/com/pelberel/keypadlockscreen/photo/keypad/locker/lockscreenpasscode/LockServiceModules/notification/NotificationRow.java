/*
 * Holds one row of the notification list: a category header made by the first constructor, or a
 * notification made by the second.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification;

import android.graphics.drawable.Drawable;

public class NotificationRow {
    String categoryName;
    String packageName;
    boolean isCategory = false;
    String title;
    String content;
    Drawable icon;
    String time;
    /**
     * Stays empty for headers; notification rows carry the key the service uses to find the
     * notification.
     */
    String key = "";

    public NotificationRow(boolean isCategory, String categoryName) {
        this.isCategory = isCategory;
        this.categoryName = categoryName;
    }

    public NotificationRow(String key, Drawable icon, String packageName, String time, String title, String content) {
        this.icon = icon;
        this.packageName = packageName;
        this.time = time;
        this.title = title;
        this.content = content;
        this.key = key;
    }
}
