/*
 * Mutable holder for one photo parsed from the API's JSON, filled through setters; of the five
 * sizes, only regularUrl and thumbUrl have getters, along with id.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

/**
 * One photo of the online photo API: its id and the addresses of its sizes.
 */
public class UnsplashPhoto {
    private String id;
    private int position;
    /**
     * All five addresses stay null until the parser sets them, so a reader must allow for a
     * missing size.
     */
    private String rawUrl, fullUrl, regularUrl, smallUrl, thumbUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getRegularUrl() {
        return regularUrl;
    }

    public void setRegularUrl(String regularUrl) {
        this.regularUrl = regularUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
