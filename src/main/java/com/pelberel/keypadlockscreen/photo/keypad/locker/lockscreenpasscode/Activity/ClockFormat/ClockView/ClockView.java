/*
 * Draws an analog clock from the three fields that setTime stores. onDraw sizes everything from
 * the smaller side of the view, then draws the ring, the marks, and the hands. Every stroke goes
 * through drawLine, which turns a clockwise angle from twelve o'clock and a span along the radius
 * into a line.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.ClockFormat.ClockView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An analog clock face: a ring with twelve hour marks and the hour, minute and second hands of the
 * time last given to setTime.
 */
public class ClockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The fields start at 0, so the face shows twelve o'clock until setTime is called.
     */
    private int hour;
    private int minute;
    private int second;

    public ClockView(Context context) {
        this(context, null);
    }

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Round caps give the hands and marks rounded ends.
     */
    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Hour 0..23, minute and second 0..59; the face redraws at once. */
    public void setTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 95% of half the smaller side leaves room for the ring's stroke inside the view.
        float radius = Math.min(cx, cy) * 0.95f;
        // Reset to white on every draw, because the last pass left the paint red.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.03f);
        canvas.drawCircle(cx, cy, radius, paint);
        for (int i = 0; i < 12; i++) {
            // Marks fall every 30 degrees. Those at 12, 3, 6 and 9 (i % 3 == 0) start at 0.78 of
            // the radius and are longer than the others, which start at 0.86.
            drawLine(canvas, cx, cy, i * 30, i % 3 == 0 ? radius * 0.78f : radius * 0.86f, radius * 0.93f, radius * 0.03f);
        }
        // The hour hand moves between hours with the minutes: 14:30 gives (2 + 0.5) × 30 = 75
        // degrees.
        drawLine(canvas, cx, cy, (hour % 12 + minute / 60f) * 30, 0, radius * 0.5f, radius * 0.07f);
        // The minute hand moves with the seconds: 30 min 15 s gives (30 + 0.25) × 6 = 181.5
        // degrees.
        drawLine(canvas, cx, cy, (minute + second / 60f) * 6, 0, radius * 0.72f, radius * 0.045f);
        paint.setColor(Color.rgb(255, 82, 82));
        // The second hand steps once per second and starts at a negative span, so a short tail
        // shows on the other side of the centre.
        drawLine(canvas, cx, cy, second * 6, -radius * 0.12f, radius * 0.85f, radius * 0.02f);
        paint.setStyle(Paint.Style.FILL);
        // The hub keeps the red of the second hand.
        canvas.drawCircle(cx, cy, radius * 0.05f, paint);
    }

    /** A stroke along the direction of the given clockwise angle from twelve o'clock. */
    private void drawLine(Canvas canvas, float cx, float cy, float degrees, float from, float to, float width) {
        double angle = Math.toRadians(degrees);
        float sin = (float) Math.sin(angle);
        float cos = (float) Math.cos(angle);
        paint.setStrokeWidth(width);
        // Zero degrees points up and 90 degrees points right. Adding sin to x and subtracting cos
        // from y makes the angle run clockwise on a screen whose y grows downward.
        canvas.drawLine(cx + sin * from, cy - cos * from, cx + sin * to, cy - cos * to, paint);
    }
}
