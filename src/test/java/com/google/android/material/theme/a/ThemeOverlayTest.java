package com.google.android.material.theme.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** a.c: the theme overlay a view's default style asks for, wrapped once. */
@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayTest {

    @Test
    public void wrapsOnceWithTheOverlayOfTheDefaultStyle() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(context, a.c(context, null, 0, 0));

        int style = R.style.Widget_MaterialComponents_TextInputLayout_FilledBox;
        Context wrapped = a.c(context, null, 0, style);
        assertNotSame(context, wrapped);
        TypedValue value = new TypedValue();
        wrapped.getTheme().resolveAttribute(R.attr.editTextStyle, value, true);
        assertEquals(R.style.Widget_MaterialComponents_TextInputEditText_FilledBox, value.resourceId);

        assertSame(wrapped, a.c(wrapped, null, 0, style));
    }
}
