package com.google.android.material.theme.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Wraps a context with the theme overlay that a view's attributes or default style ask for, then
 * reapplies the view's own theme on top.
 */
public class a {
    private static final int[] a = {android.R.attr.theme, R.attr.theme};
    private static final int[] b_3 = {R.attr.materialThemeOverlay};

    @StyleRes
    private static int a(@NonNull Context context, AttributeSet attributeSet) {
        // Index 0 is android:theme and index 1 is app:theme. The platform attribute wins, and 0
        // means neither is set.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, a);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    @StyleRes
    private static int b(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int i2, @StyleRes int i) {
        // The overlay is resolved through the default style attr and style res, so a style can
        // supply it as well as the layout.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, b_3, i2, i);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    @NonNull
    public static Context c(@NonNull Context context, @Nullable AttributeSet attributeSet, @AttrRes int i, @StyleRes int i2) {
        boolean sameTheme;
        int readOverlayId = b(context, attributeSet, i, i2);
        // Skip wrapping when this context already carries the same overlay, so it is not stacked
        // twice.
        if (!(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper) context).getThemeResId() != readOverlayId) {
            sameTheme = false;
        } else {
            sameTheme = true;
        }
        if (readOverlayId == 0 || sameTheme) {
            return context;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, readOverlayId);
        int readThemeId = a(context, attributeSet);
        if (readThemeId != 0) {
            // Force-apply the explicit theme so it overrides the overlay.
            contextThemeWrapper.getTheme().applyStyle(readThemeId, true);
        }
        return contextThemeWrapper;
    }
}
