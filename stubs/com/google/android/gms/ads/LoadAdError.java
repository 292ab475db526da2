// Stand-in for the Google Mobile Ads SDK class of this name (not available here): the error
// passed to load failure callbacks.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
