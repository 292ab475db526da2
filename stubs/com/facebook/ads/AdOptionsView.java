// Stand-in for the Meta Audience Network SDK view of this name (not available here): a plain,
// empty FrameLayout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    /**
     * Draws nothing, unlike the SDK's AdChoices icon view.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
