/*
 * Draws a disc of colour dots at full brightness and reports the dot nearest a touch. buildDots
 * lays the dots out again whenever the size, type or density changes, and that also clears the
 * selection. onDraw paints the dots from that list plus a ring around the selected one.
 * onTouchEvent searches the same list and calls the listener only when the nearest dot changes.
 */
package app.lib.ui.widget.shared.common.core.colorpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.lib.ui.widget.shared.common.core.colorpicker.ColorSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's wheel: rings of colour dots at full brightness, the hue going round and the
 * saturation growing from the white centre to the rim. A touch picks the nearest dot.
 */
public class ColorWheelView extends View {
    /**
     * Shared by onDraw for the fill of the dots and the stroke of the selection ring; each pass
     * sets the style it needs first.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Each dot: x, y, radius, hue, saturation. */
    private final List<float[]> dots = new ArrayList<>();
    /**
     * One of the arrays in dots, or null; reset by every rebuild, because the old arrays are gone.
     */
    private float[] selectedDot;
    private WheelType wheelType = WheelType.FLOWER;
    /**
     * The ring count; each ring is one step of min(width, height) / 2 / density.
     */
    private int density = 10;
    private ColorSelectListener listener;

    public ColorWheelView(Context context) {
        super(context);
    }

    public void setWheelType(WheelType wheelType) {
        this.wheelType = wheelType;
        buildDots();
    }

    /** The number of rings from the centre to the rim. */
    public void setDensity(int density) {
        this.density = density;
        buildDots();
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the view has a size, getWidth and getHeight are 0 and every dot sits at (0, 0)
        // with radius 0, so the dots are rebuilt here once the real size is known.
        buildDots();
    }

    private void buildDots() {
        dots.clear();
        selectedDot = null;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 400 by 240 view with density 10 has a centre at (200, 120) and a ring
        // step of 12 px.
        float ringStep = Math.min(cx, cy) / density;
        for (int ring = 0; ring < density; ring++) {
            float distance = ring * ringStep;
            // The saturation grows evenly from 0 at the centre to 1 on the outer ring. With
            // density 10, ring 3 has 3/9, about 0.33; with density 1 there is only the white
            // centre.
            float saturation = density > 1 ? (float) ring / (density - 1) : 0;
            // FLOWER dots grow from a quarter of a ring step to a half; with a 12 px step that is
            // 3 px at the centre and 6 px at the rim. CIRCLE keeps 4.8 px.
            float radius = wheelType == WheelType.FLOWER ? ringStep * (0.25f + 0.25f * saturation) : ringStep * 0.4f;
            // Roughly one dot per unit of ring number times 2π, with at least six: ring 1 gets 6,
            // ring 2 gets 12, ring 9 gets 56. The centre is a single dot.
            int count = ring == 0 ? 1 : Math.max(6, (int) (2 * Math.PI * ring));
            for (int i = 0; i < count; i++) {
                float hue = 360f * i / count;
                double angle = Math.toRadians(hue);
                // y is subtracted because screen y grows downward, so hue 0 lies to the right of
                // the centre and hue 90 straight above it.
                dots.add(new float[]{cx + distance * (float) Math.cos(angle), cy - distance * (float) Math.sin(angle), radius, hue, saturation});
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        for (float[] dot : dots) {
            // Every dot is painted at brightness 1, the same colour onTouchEvent reports.
            paint.setColor(Color.HSVToColor(new float[]{dot[3], dot[4], 1}));
            canvas.drawCircle(dot[0], dot[1], dot[2], paint);
        }
        if (selectedDot != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(selectedDot[2] * 0.3f);
            paint.setColor(Color.DKGRAY);
            // The ring sits just outside the dot, at 1.2 times its radius, with a stroke of 0.3
            // times that radius.
            canvas.drawCircle(selectedDot[0], selectedDot[1], selectedDot[2] * 1.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A linear search over all dots by squared distance, so no square root is taken; with no
        // dots nearest stays null and nothing happens.
        float[] nearest = null;
        float best = Float.MAX_VALUE;
        for (float[] dot : dots) {
            float dx = dot[0] - event.getX();
            float dy = dot[1] - event.getY();
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = dot;
            }
        }
        // Moves within the same dot are ignored, so dragging reports each new dot once.
        if (nearest != null && nearest != selectedDot) {
            selectedDot = nearest;
            invalidate();
            if (listener != null) {
                listener.onColorSelected(Color.HSVToColor(new float[]{nearest[3], nearest[4], 1}));
            }
        }
        // Claims every event so that the moves of the gesture keep arriving.
        return true;
    }
}
