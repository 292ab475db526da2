/*
 * Carries one notification's fields across a Parcel so it can travel in an Intent or Bundle;
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification of the device as the listener hands it to the lock screen: its key, the
 * posting package, title, text and post time.
 */
public class LockHomeDeviceNotificationItem implements Parcelable {
    public String id;
    public String packageName;
    public String title;
    public String text;
    public long time;

    public LockHomeDeviceNotificationItem(String id, String packageName, String title, String text, long time) {
        this.id = id;
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.time = time;
    }

    protected LockHomeDeviceNotificationItem(Parcel in) {
        // Java evaluates arguments left to right, so the four strings and the long are read in
        // exactly the order writeToParcel wrote them: id, packageName, title, text, time.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild items, and arrays of them,
     * when unparcelling.
     */
    public static final Creator<LockHomeDeviceNotificationItem> CREATOR = new Creator<LockHomeDeviceNotificationItem>() {
        @Override
        public LockHomeDeviceNotificationItem createFromParcel(Parcel in) {
            return new LockHomeDeviceNotificationItem(in);
        }

        @Override
        public LockHomeDeviceNotificationItem[] newArray(int size) {
            return new LockHomeDeviceNotificationItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeLong(time);
    }
}
