// Stand-in for the Google Mobile Ads SDK type of this name (not available here): the app only
// receives it and reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
