// Stand-in for the Meta Audience Network SDK view of this name (not available here):
// a plain FrameLayout that holds the inflated native ad layout.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

}
