/*
 * Groups media items under one bucket name and id, collected through addMediaFile, and lets the
 * whole group travel in a Parcel, with each item flattened by its own parcel code.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumBuckets implements Parcelable {

    private String bucketName;
    private String bucketId;
    /**
     * Starts as an empty list so addMediaFile works on an instance built with the no-argument
     * constructor; getMediaFiles hands out this same list, not a copy.
     */
    private ArrayList<InsideMediaFIles> mediaFiles=new ArrayList<>();

    public AlbumBuckets() {

    }

    public void addMediaFile(InsideMediaFIles mediaFile) {
        mediaFiles.add(mediaFile);
    }

    public ArrayList<InsideMediaFIles> getMediaFiles() {
        return mediaFiles;
    }

    public void setChecked(boolean checked) {
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

 

    public static final Parcelable.Creator<AlbumBuckets> CREATOR = new Parcelable.Creator<AlbumBuckets>() {
        public AlbumBuckets createFromParcel(Parcel in) {
            return new AlbumBuckets(in);
        }

        public AlbumBuckets[] newArray(int size) {
            return new AlbumBuckets[size];
        }
    };

    /**
     * Writes name, id, items, then a byte; the parcel constructor must read them back in exactly
     * this order.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bucketName);
        out.writeString(bucketId);
        out.writeTypedList(mediaFiles);
        // Flag byte that the parcel constructor reads back
        out.writeByte((byte) 0);

    }

    public AlbumBuckets(Parcel in) {
        bucketName = in.readString();
        bucketId = in.readString();
        mediaFiles = in.createTypedArrayList(InsideMediaFIles.CREATOR);
        in.readByte();

    }


    public int describeContents() {
        return 0;
    }

}
