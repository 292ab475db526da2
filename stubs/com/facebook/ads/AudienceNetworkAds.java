// Stand-in for the Meta Audience Network SDK class of this name (not available here):
// initialization has nothing to set up and succeeds.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
