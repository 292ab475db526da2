// Stand-in for the Google Mobile Ads SDK type of this name (not available here): what a native
// ad's getMediaContent() returns and MediaView.setMediaContent() takes; the app reads nothing
// from it.
package com.google.android.gms.ads;

public interface MediaContent {
}
