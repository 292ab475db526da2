// Stand-in for the Google Mobile Ads SDK class of this name (not available here): built through its
// Builder; no video ad ever loads, so the options have nothing to act on.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
