/*
 * Confirm-button callback of ColorDialogBuilder, which passes selectedColor both alone and as a
 * one-element array.
 */
package app.lib.ui.widget.shared.common.core.colorpicker.builder;

import android.content.DialogInterface;

/**
 * The picker dialog's confirm button: the chosen colour, and every colour the picker holds (here
 * the one chosen).
 */
public interface ColorDialogClickListener {
    void onClick(DialogInterface dialogInterface, int color, Integer[] allColors);
}
