/*
 * Callback through which the colour wheel and the picker dialog report each colour picked.
 */
package app.lib.ui.widget.shared.common.core.colorpicker;

/**
 * Told of each colour the user moves to in the picker, before any button is pressed.
 */
public interface ColorSelectListener {
    void onColorSelected(int color);
}
