/*
 * Assembles the colour picker dialog and keeps its four controls in step through one shared hsv
 * array. A move on the wheel sets hue and saturation, the slider sets brightness, and typing sets
 * all three. Each path ends in userPicked, which calls show to redraw every control and then tells
 * the outside listener. show raises the updating flag while it writes to the slider and edit box,
 * so their own change callbacks do not feed the colour back in. The confirm button reads
 * selectedColor when it is pressed, not when the button is set.
 */
package app.lib.ui.widget.shared.common.core.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.lib.ui.widget.shared.common.core.colorpicker.ColorSelectListener;
import app.lib.ui.widget.shared.common.core.colorpicker.view.ColorWheelView;
import app.lib.ui.widget.shared.common.core.colorpicker.view.WheelType;

/**
 * Builds the colour picker dialog: a wheel for hue and saturation, a slider for brightness, a
 * swatch of the colour and an edit box holding it as #RRGGBB, where a colour can also be typed.
 */
public class ColorDialogBuilder {
    /**
     * Holds the title, buttons and layout until build creates the dialog.
     */
    private final AlertDialog.Builder builder;
    private final ColorWheelView wheelView;
    private final SeekBar brightnessBar;
    private final View swatch;
    private final EditText editBox;
    /** Hue, saturation and brightness of the colour shown. */
    private final float[] hsv = new float[3];
    /**
     * The last colour passed to show; 0 until setInitialColor or a pick. The confirm button hands
     * this value out.
     */
    private int selectedColor;
    /**
     * True only inside show, so the slider and text callbacks can tell the code's own writes from
     * the user's.
     */
    private boolean updating;
    /**
     * Optional; userPicked skips it when null, and setInitialColor never calls it.
     */
    private ColorSelectListener onColorSelectedListener;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        // Pixels per dp, rounded to a whole number: a density of 2.625 gives 3 and 1.5 gives 2, so
        // the wheel is 720 px high at 2.625.
        int dp = Math.round(context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(16 * dp, 16 * dp, 16 * dp, 0);

        wheelView = new ColorWheelView(context);
        layout.addView(wheelView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 240 * dp));
        brightnessBar = new SeekBar(context);
        // Brightness is kept in hundredths: progress 50 stands for a brightness of 0.5.
        brightnessBar.setMax(100);
        layout.addView(brightnessBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setPadding(0, 8 * dp, 0, 0);
        swatch = new View(context);
        row.addView(swatch, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        editBox = new EditText(context);
        editBox.setId(android.R.id.edit);
        editBox.setSingleLine(true);
        editBox.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editBox.setHint("#RRGGBB");
        // Width 0 with weight 1 lets the edit box take all the row's width left over after the 40
        // dp swatch.
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        editParams.setMarginStart(8 * dp);
        row.addView(editBox, editParams);
        layout.addView(row);
        builder.setView(layout);

        wheelView.setListener(new ColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                // The wheel always reports brightness 1, so the colour goes into a separate array
                // and only hue and saturation are copied, which keeps the slider's brightness.
                float[] picked = new float[3];
                Color.colorToHSV(color, picked);
                hsv[0] = picked[0];
                hsv[1] = picked[1];
                // A colour picked while the slider is at black is shown at full brightness.
                if (hsv[2] == 0) {
                    hsv[2] = 1;
                }
                // For example, hue 120 and saturation 1 with the slider at 40 gives HSV (120, 1,
                // 0.4), a dark green.
                userPicked(Color.HSVToColor(hsv), false);
            }
        });
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips the call made by show's setProgress, which would otherwise report the same
                // colour again.
                if (!updating) {
                    // Progress 75 gives a brightness of 0.75, kept with the current hue and
                    // saturation.
                    hsv[2] = progress / 100f;
                    userPicked(Color.HSVToColor(hsv), false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        editBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignores show's own setText, which would otherwise re-parse the text and call the
                // listener a second time.
                if (updating) {
                    return;
                }
                try {
                    // Color.parseColor throws IllegalArgumentException for text it cannot read, so
                    // half-typed input such as "#3A" falls to the catch.
                    int color = Color.parseColor(s.toString().trim());
                    // Writes all three components into hsv, so the slider also moves to the
                    // brightness of the typed colour.
                    Color.colorToHSV(color, hsv);
                    // typed is true so show leaves the edit box alone; rewriting it would replace
                    // the text while the user is still typing.
                    userPicked(color, true);
                } catch (IllegalArgumentException notAColourYet) {
                    // Left as typed until it reads as a colour.
                }
            }
        });
    }

    /**
     * The constructor is private, so a builder is only made here.
     */
    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * Sets the controls to the colour without telling onColorSelectedListener and without marking
     * a dot on the wheel.
     */
    public ColorDialogBuilder setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        show(color, false);
        return this;
    }

    public ColorDialogBuilder setEditBoxColor(int color) {
        editBox.setBackgroundColor(color);
        return this;
    }

    public ColorDialogBuilder setWheelType(WheelType wheelType) {
        wheelView.setWheelType(wheelType);
        return this;
    }

    /**
     * Rebuilds the wheel's rings, which also clears its selection mark.
     */
    public ColorDialogBuilder setDensity(int density) {
        wheelView.setDensity(density);
        return this;
    }

    /**
     * Only moves between colours are reported here; the confirm button's listener gets the final
     * one.
     */
    public ColorDialogBuilder setOnColorSelectedListener(ColorSelectListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorDialogBuilder setPositiveButton(CharSequence text, final ColorDialogClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour is read at click time, so it is the last colour shown, passed both
                // alone and as a one-element array.
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Only creates the dialog; the caller shows it.
     */
    public AlertDialog build() {
        return builder.create();
    }

    /**
     * Shared end of all three user paths: redraw every control first, then notify, so the listener
     * sees the controls already in step.
     */
    private void userPicked(int color, boolean typed) {
        show(color, typed);
        if (onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(color);
        }
    }

    /** Shows the colour on the swatch, the slider and (unless it was typed there) the edit box. */
    private void show(int color, boolean typed) {
        // Stored before the views change, so the confirm button always matches the swatch.
        selectedColor = color;
        // Guards the setProgress and setText calls below against their own change callbacks; it is
        // reset at the end.
        updating = true;
        swatch.setBackgroundColor(color);
        // A brightness of 0.37 becomes progress 37.
        brightnessBar.setProgress(Math.round(hsv[2] * 100));
        if (!typed) {
            // The alpha byte is masked off and six hex digits are always written: 0xFF0A0B0C
            // becomes "#0A0B0C".
            editBox.setText(String.format("#%06X", color & 0xFFFFFF));
        }
        updating = false;
    }
}
