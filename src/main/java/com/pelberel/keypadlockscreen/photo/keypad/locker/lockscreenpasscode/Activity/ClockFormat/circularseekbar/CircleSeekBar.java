/*
 * Draws a fixed progress ring; it has no touch handling, and the value is only set through
 * setProgressDisplay. onDraw fits a faint full ring inside the smaller side of the view, draws a
 * white arc over it for the progress, and puts a round knob at the arc's end.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc over it from twelve o'clock, clockwise, showing a progress out of 24 (the
 * clock styles show the hour of the day), and a knob at the arc's end.
 */
public class CircleSeekBar extends View {
    /**
     * Full sweep: a progress of 24 draws the whole circle.
     */
    private static final int MAX_PROGRESS = 24;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Used as given, with no clamping.
     */
    private int progress;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Shows progress (0..24) on the arc. */
    public void setProgressDisplay(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size * 0.04f;
        // The stroke is taken off the radius so that the ring's stroke stays inside the view.
        float radius = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.argb(80, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius, paint);
        // For example, progress 6 sweeps 360 × 6 / 24 = 90 degrees, a quarter of the ring.
        float sweep = 360f * progress / MAX_PROGRESS;
        paint.setColor(Color.WHITE);
        // Canvas angles start at three o'clock and run clockwise, so -90 starts the arc at twelve
        // o'clock.
        canvas.drawArc(arcBounds, -90, sweep, false, paint);
        // Same angle system as drawArc. Progress 6 gives 0 radians, which puts the knob at (cx +
        // radius, cy), three o'clock.
        double end = Math.toRadians(sweep - 90);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx + radius * (float) Math.cos(end), cy + radius * (float) Math.sin(end), stroke * 1.2f, paint);
    }
}
