/*
 * Holds one media item's metadata, set field by field through setters, and makes it Parcelable and
 * sortable. Two items count as equal when their paths match, and hashCode follows the same rule so
 * they behave in hash sets. compareTo orders the newest dateAdded first. The parcel writer and the
 * parcel constructor share one field order.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class InsideMediaFIles implements Parcelable, Comparable<InsideMediaFIles> {


    private long id;
    private String path;
    private String name;
    private String folderName;
    private long dateAdded;
    private long dateTaken;
    private float width, height;
    private long dateModified;
    private long size;
   

    private Uri uri;
    private String mimeType;
    private String title;
    private int rotation;


    public InsideMediaFIles() {

    }

    /** The MediaStore id. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }



    @Override
    public boolean equals(Object obj) {
        // Equality by path applies only when both paths are non-null; otherwise it falls back to
        // Object.equals, so two distinct items with null paths are never equal.
        if (obj != null && obj instanceof InsideMediaFIles) {
            String otherPath = ((InsideMediaFIles) obj).getPath();
            if (path != null && otherPath != null) {
                return path.equals(otherPath);
            }
        }
        return super.equals(obj);
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    /**
     * A larger dateAdded sorts earlier. Example: this=100 and other=250 give a positive result,
     * so this sorts after other.
     */
    @Override
    public int compareTo(InsideMediaFIles other) {
        // Arguments are swapped to get descending order; Long.compare avoids the overflow a
        // subtraction of two longs could give.
        return Long.compare(other.getDateAdded(), getDateAdded());
    }

    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: equal paths give equal hashes, and a null path uses the identity hash,
        // matching the identity fallback in equals.
        return path != null ? path.hashCode() : super.hashCode();
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

   


    public static final Parcelable.Creator<InsideMediaFIles> CREATOR = new Parcelable.Creator<InsideMediaFIles>() {
        public InsideMediaFIles createFromParcel(Parcel in) {
            return new InsideMediaFIles(in);
        }

        public InsideMediaFIles[] newArray(int size) {
            return new InsideMediaFIles[size];
        }
    };

    /**
     * Writes eleven fields and a trailing byte; id, dateTaken and uri are not written, so an item
     * read back from a parcel has 0, 0 and null for them.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);
        out.writeString(name);
        out.writeString(folderName);
        out.writeLong(dateAdded);
        out.writeFloat(width);
        out.writeFloat(height);
        out.writeLong(dateModified);
        out.writeLong(size);
        out.writeString(mimeType);
        out.writeString(title);
        out.writeInt(rotation);
        // Flag byte that the parcel constructor reads back
        out.writeByte((byte) 0);

    }

    /**
     * Reads in the same order writeToParcel writes, ending with readByte to consume the trailing
     * byte; changing one side alone shifts every later field.
     */
    public InsideMediaFIles(Parcel in) {
        path = in.readString();
        name = in.readString();
        folderName = in.readString();
        dateAdded = in.readLong();
        width = in.readFloat();
        height = in.readFloat();
        dateModified = in.readLong();
        size = in.readLong();
        mimeType = in.readString();
        title = in.readString();
        rotation = in.readInt();
        in.readByte();
    }


    public int describeContents() {
        return 0;
    }


}
