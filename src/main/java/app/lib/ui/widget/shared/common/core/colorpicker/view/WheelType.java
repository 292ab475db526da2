/*
 * Dot sizing choice read by ColorWheelView.buildDots when it lays out the rings.
 */
package app.lib.ui.widget.shared.common.core.colorpicker.view;

/**
 * How the wheel draws its dots: FLOWER grows them towards the rim, CIRCLE keeps them one size.
 */
public enum WheelType {
    FLOWER, CIRCLE
}
