/*
 * Queries MediaStore for every image and copies each row into an InsideMediaFIles. All of them go
 * into one bucket named All with id "0", which is sorted and returned as a one-item list. The list
 * is empty when there are no images or no cursor.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads the phone's images from MediaStore. The first (and only) bucket holds all of them, newest first.
 */
public class AlbumLoader {

    public static ArrayList<AlbumBuckets> loadAlbums(Context context) {
        ArrayList<AlbumBuckets> albums = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.ORIENTATION};
        // No selection and no sort order: every external image is returned, unordered, and
        // ordering is left to the sort below.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return albums;
        }
        AlbumBuckets allImages = new AlbumBuckets();
        allImages.setBucketId("0");
        allImages.setBucketName("All");
        // Columns are read by index, so each index must match its place in the projection above: 0
        // is _ID, 1 DATA, 4 BUCKET_DISPLAY_NAME, 10 ORIENTATION.
        while (cursor.moveToNext()) {
            InsideMediaFIles file = new InsideMediaFIles();
            file.setId(cursor.getLong(0));
            // The content URI is the collection URI with the row id appended, so an image with id
            // 42 gets a URI ending in /42.
            file.setUri(ContentUris.withAppendedId(uri, cursor.getLong(0)));
            file.setPath(cursor.getString(1));
            file.setName(cursor.getString(2));
            file.setTitle(cursor.getString(3));
            file.setFolderName(cursor.getString(4));
            file.setDateAdded(cursor.getLong(5));
            file.setDateTaken(cursor.getLong(6));
            file.setDateModified(cursor.getLong(7));
            file.setWidth(cursor.getFloat(8));
            file.setHeight(cursor.getFloat(9));
            file.setRotation(cursor.getInt(10));
            allImages.addMediaFile(file);
        }
        cursor.close();
        if (allImages.getMediaFiles().size() > 0) {
            Collections.sort(allImages.getMediaFiles());
            albums.add(allImages);
        }
        return albums;
    }
}
