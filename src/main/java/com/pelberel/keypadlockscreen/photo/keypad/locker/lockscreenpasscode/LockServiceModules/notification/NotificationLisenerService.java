/*
 * Listens to the system's notifications and keeps its own map of them, keyed by the string tag +
 * id + packageName and leaving out this app's own notifications. loadActiveNotifications rebuilds
 * the map when the listener connects or a list is requested, and onNotificationPosted and
 * onNotificationRemoved keep it current. After each change, sendNotificationList broadcasts the
 * map's values as an "updatelist" intent within this package. onStartCommand handles requests sent
 * by Intent: send the list, open a notification through its content intent, or cancel the
 * notifications whose keys are given, using findNotification to turn a key back into a
 * StatusBarNotification. The static connected flag records whether the listener is bound and
 * decides whether a list request reloads from the system or reuses the map.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.notification;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.LockServiceModules.serviecesNew.LockServiceLauncher;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model.PrefsHelper;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationLisenerService extends NotificationListenerService {
    /**
     * Set in onListenerConnected and cleared in onListenerDisconnected and onUnbind; being static,
     * it belongs to the class rather than one instance.
     */
    public static boolean connected = false;
    String logTag = NotificationLisenerService.class.getSimpleName();
    /**
     * Keyed by tag + id + packageName, and a null tag becomes the text null, so tag null, id 5 and
     * package com.example.app give null5com.example.app.
     */
    Map<String, LockHomeDeviceNotificationItem> notifications = new HashMap<>();

    public void sendNotificationList() {
        // setPackage limits the broadcast to receivers in this app; the list sits in a Bundle
        // under "list", and that Bundle under the extra "bunder".
        Intent intent = new Intent("updatelist");
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        // The list follows HashMap iteration order, so receivers get no posting or time order.
        ArrayList<LockHomeDeviceNotificationItem> notificationItems = new ArrayList<>(this.notifications.values());
        Log.i(this.logTag, "send BroadCast  : " + notificationItems.size());
        bundle.putParcelableArrayList("list", notificationItems);
        intent.putExtra("bunder", bundle);
        sendBroadcast(intent);
    }

    // Looks up an active notification by its key (tag + id + packageName) and optionally cancels it.
    public StatusBarNotification findNotification(String key, boolean cancel) {
        try {
            for (StatusBarNotification sbn : getActiveNotifications()) {
                String packageName = sbn.getPackageName();
                Integer id = sbn.getId();
                String tag = sbn.getTag();
                // The key is rebuilt exactly as in the map and the adapter, so only keys made by
                // this same concatenation match.
                if ((tag + id + packageName).equals(key)) {
                    if (cancel) {
                        // From Lollipop the notification's own key is used to cancel it; earlier
                        // releases cancel by package, tag and id.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cancelNotification(sbn.getKey());
                        } else {
                            cancelNotification(packageName, tag, id.intValue());
                        }
                    }
                    return sbn;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public void sendContentIntent(StatusBarNotification sbn) {
        try {
            Log.i(this.logTag, "sendIntent");
            // Fires the PendingIntent the posting app set as its tap action; a missing or failing
            // contentIntent ends in the catch and only prints a line.
            sbn.getNotification().contentIntent.send();
        } catch (Exception e) {
            System.out.println("Sending contentIntent failed: ");
        }
    }

    public void loadActiveNotifications() {
        Log.i(this.logTag, "getActiviveNotification");
        // Cleared first so the map holds only what is active now; if the loop throws partway, it
        // keeps just the items added before the failure.
        this.notifications.clear();
        try {
            for (StatusBarNotification sbn : getActiveNotifications()) {
                String packageName = sbn.getPackageName();
                Log.e("NotificationLisenerIOSS", "getActiviveNotification:packageName  " + packageName);
                Integer id = sbn.getId();
                String tag = sbn.getTag();
                Long when = sbn.getPostTime();
                String title;
                String content;
                // Title and text come from the notification's extras on KitKat and later; on older
                // releases both are set to empty strings instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    CharSequence titleText = sbn.getNotification().extras.getCharSequence("android.title");
                    title = titleText != null ? titleText.toString() : null;
                    CharSequence contentText = sbn.getNotification().extras.getCharSequence("android.text");
                    content = contentText != null ? contentText.toString() : null;
                    sbn.getNotification().extras.getInt("android.icon");
                    Log.e("NotificationLisenerIOSS", "NIgetActiviveNotification: " + sbn.getNotification().largeIcon);
                } else {
                    title = "";
                    content = "";
                }
                // A row is dropped when it has no title or no package, comes from this app, or has
                // a title starting with this app's name; for example, a notification with no
                // android.title extra is never listed.
                if (!(title == null || packageName == null || packageName.equals(getPackageName()) || title.startsWith(getString(R.string.app_name)))) {
                    this.notifications.put(tag + id + packageName, new LockHomeDeviceNotificationItem(tag + String.valueOf(id) + packageName, packageName, title, content, when));
                }
            }
            Log.i(this.logTag, "end get ActiviveNotification size: " + this.notifications.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The lock service starts on creation only when the lock screen is turned on.
        if (PrefsHelper.getBoolean(this, "Enable_Lock_Screen", false)) {
            LockServiceLauncher.start(this);
        } else {
            Log.i(this.logTag, "off setting");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(this.logTag, "service destroy");
    }

    @Override
    public void onListenerConnected() {
        // Marked before loading, so a list request arriving after this point reloads from the
        // system.
        connected = true;
        Log.i(this.logTag, "onListenerConnected");
        loadActiveNotifications();
        // An empty result is not broadcast, so receivers are not sent an empty list here.
        if (this.notifications.size() > 0) {
            Log.i(this.logTag, "onListenerConnected  : " + this.notifications.size());
            sendNotificationList();
        }
    }

    @Override
    public void onListenerDisconnected() {
        Log.i(this.logTag, "onListenerDisconnected");
        connected = false;
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        Integer id = sbn.getId();
        String tag = sbn.getTag();
        Long when = sbn.getPostTime();
        String title = "";
        String content = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CharSequence titleText = sbn.getNotification().extras.getCharSequence("android.title");
            // A notification without an android.title extra gets a null title here, and the check
            // below then ignores it.
            title = titleText != null ? titleText.toString() : null;
            CharSequence contentText = sbn.getNotification().extras.getCharSequence("android.text");
            content = contentText != null ? contentText.toString() : null;
        }
        if (title != null && packageName != null) {
            if (packageName.equals(getPackageName()) || title.startsWith(getString(R.string.app_name))) {
                Log.i(this.logTag, "onNotificationPosted current app notifiation");
                return;
            }
            Log.i(this.logTag, "onNotificationPosted title: " + title + " con " + content);
            Log.i(this.logTag, "onNotificationPosted key: " + tag + id + packageName);
            // put overwrites an entry under the same key, so an updated notification replaces its
            // old item instead of adding a second one.
            this.notifications.put(tag + id + packageName, new LockHomeDeviceNotificationItem(tag + String.valueOf(id) + packageName, packageName, title, content, when));
            Log.i(this.logTag, "onNotificationPosted : " + this.notifications.size());
            sendNotificationList();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Only removals of tracked notifications trigger a broadcast; removals of filtered ones,
        // such as this app's, just log.
        if (this.notifications.containsKey(sbn.getTag() + sbn.getId() + sbn.getPackageName())) {
            this.notifications.remove(sbn.getTag() + sbn.getId() + sbn.getPackageName());
            Log.i(this.logTag, "onNotificationRemoved  : " + this.notifications.size());
            sendNotificationList();
            return;
        }
        Log.i(this.logTag, "onNotificationRemoved  : remove current notification app ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the sticky service.
        if (intent == null) {
            return START_STICKY;
        }
        StatusBarNotification sbn;
        // Request types are checked in this order: getlist, opennotification, deletenotification,
        // then rebind, so an intent carrying several is handled as the first that matches.
        if (intent.getBooleanExtra("getlist", false)) {
            Log.i(this.logTag, "onStartCommand  get List");
            // While disconnected the list is not reloaded, and the map as last filled is sent if
            // it has entries.
            if (connected) {
                loadActiveNotifications();
            }
            if (this.notifications.size() > 0) {
                sendNotificationList();
            }
            return START_STICKY;
        } else if (intent.getStringExtra("opennotification") != null) {
            sbn = findNotification(intent.getStringExtra("opennotification"), false);
            if (sbn == null) {
                return START_STICKY;
            }
            Log.i(this.logTag, "onStartCommand open sb");
            sendContentIntent(sbn);
            return START_STICKY;
        } else if (intent.getStringArrayListExtra("deletenotification") == null) {
            // Without a deletenotification list, the intent is a rebind request or unknown; both
            // paths return START_STICKY, the rebind one after logging.
            if (!intent.getBooleanExtra("rebind", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N || connected) {
                return START_STICKY;
            }
            Log.i(this.logTag, "onStartCommand request rebind");
            return START_STICKY;
        } else {
            ArrayList<String> deletenotifications = intent.getStringArrayListExtra("deletenotification");
            // Each key is handled on its own, and keys with no active match are skipped because
            // findNotification returns null for them.
            for (String key : deletenotifications) {
                sbn = findNotification(key, true);
                if (sbn != null) {
                    Log.i(this.logTag, "onStartCommand delete sb");
                }
            }
            return START_STICKY;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clears the flag and stops this service, then starts the lock service again when the lock
        // screen setting is on, as onCreate does.
        connected = false;
        Log.i(this.logTag, "on Unbind  : ");
        stopSelf();
        if (PrefsHelper.getBoolean(this, "Enable_Lock_Screen", false)) {
            LockServiceLauncher.start(this);
        } else {
            Log.i(this.logTag, "onUnbind off setting ");
        }
        return super.onUnbind(intent);
    }
}
