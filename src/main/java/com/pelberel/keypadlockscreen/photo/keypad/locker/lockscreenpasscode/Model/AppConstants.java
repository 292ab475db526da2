/*
 * Holds constants read across screens and three intent helpers: sharing the app's store link,
 * opening its store page, and opening any link in whatever activity handles it.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;

import java.util.ArrayList;

/**
 * Values and small actions shared by several screens.
 */
public class AppConstants {
    /** The built-in wallpapers; the pref "wallpaperPosition" indexes this array. */
    public static final int[] wallpapers = {
            R.drawable.wallpaper_1, R.drawable.wallpaper_2, R.drawable.wallpaper_3,
            R.drawable.wallpaper_4, R.drawable.wallpaper_5, R.drawable.wallpaper_6};

    /** The online photo API: the app's access key, photos per page and the feed's order. */
    public static final String API_KEY = "keypad-lockscreen-access-key";
    /**
     * Sent as per_page with each page request, so each page of the feed or of a search holds up to
     * 12 photos.
     */
    public static final int PAGE_SIZE = 12;
    public static final String ORDER_BY = "latest";
    /** The online photos the wallpaper screen's grid shows (the feed or a search). */
    public static ArrayList<UnsplashPhoto> photoList = new ArrayList<>();

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The shared text is the store's web address built from this app's own package name, so it
        // follows whatever package the build has.
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    /** Opens the app's store page, in the store app when there is one, else in the browser. */
    public static void rateApp(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            openLink(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
