package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stands for uCrop's entry point (com.yalantis:ucrop, not served): a crop request from a source
 * image to a destination Uri, started for REQUEST_CROP on UCropActivity (the stand-in crop
 * screen), and the reading of its result.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "crop.extra_input_uri";
    static final String EXTRA_OUTPUT_URI = "crop.extra_output_uri";
    static final String EXTRA_ERROR = "crop.extra_error";

    private final Bundle cropOptions = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptions.putParcelable(EXTRA_INPUT_URI, source);
        cropOptions.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        cropOptions.putAll(options.optionBundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(cropOptions), REQUEST_CROP);
    }

    /** The cropped image's Uri from a RESULT_OK result. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Why the crop failed, from a RESULT_ERROR result. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** The crop screen's looks. */
    public static class Options {
        static final String EXTRA_TOOLBAR_CANCEL_DRAWABLE = "crop.extra_toolbar_cancel_drawable";
        static final String EXTRA_TOOLBAR_COLOR = "crop.extra_toolbar_color";
        static final String EXTRA_STATUS_BAR_COLOR = "crop.extra_status_bar_color";
        static final String EXTRA_TOOLBAR_WIDGET_COLOR = "crop.extra_toolbar_widget_color";
        static final String EXTRA_ROOT_VIEW_BACKGROUND_COLOR = "crop.extra_root_view_background_color";
        static final String EXTRA_ACTIVE_CONTROLS_WIDGET_COLOR = "crop.extra_active_controls_widget_color";

        private final Bundle optionBundle = new Bundle();

        public void setToolbarCancelDrawable(int drawable) {
            optionBundle.putInt(EXTRA_TOOLBAR_CANCEL_DRAWABLE, drawable);
        }

        public void setToolbarColor(int color) {
            optionBundle.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            optionBundle.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            optionBundle.putInt(EXTRA_TOOLBAR_WIDGET_COLOR, color);
        }

        public void setRootViewBackgroundColor(int color) {
            optionBundle.putInt(EXTRA_ROOT_VIEW_BACKGROUND_COLOR, color);
        }

        public void setActiveControlsWidgetColor(int color) {
            optionBundle.putInt(EXTRA_ACTIVE_CONTROLS_WIDGET_COLOR, color);
        }
    }
}
