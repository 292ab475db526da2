// Stand-in for the Meta Audience Network SDK view of this name (not available here):
// a plain FrameLayout (the app finds it by id and passes it to registerViewForInteraction).
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
