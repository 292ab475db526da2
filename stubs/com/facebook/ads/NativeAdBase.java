// Stand-in for the Meta Audience Network SDK class of this name (not available here): the base of
// NativeAd, holding the media cache flag the app passes when loading.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
