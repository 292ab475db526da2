/*
 * Draws nine nodes on an even 3×3 grid sized from the view's width and height and turns one touch
 * gesture into an ordered list of distinct nodes. On finger-up it hands a copy of that list to the
 * callback, whose return value sets the trail colour until a delayed Runnable wipes the drawing.
 * onTouchEvent and onDraw share the points list, the drawing flag, the last touch position and the
 * result.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3×3 grid a pattern is drawn on. Nodes are numbered 0–8 row by row. When a drawing ends the callback
 * judges it: 1 shows it as correct, 2 as wrong, 0 leaves it neutral; the drawing clears a moment later.
 */
public class PatternLockView extends View {

    public interface PatternCallback {
        int onPatternDetected(Pattern pattern);
    }

    /** A drawing: the nodes in the order they were touched. */
    public static class Pattern {
        public final List<Integer> points;

        public Pattern(List<Integer> points) {
            this.points = points;
        }

        @Override
        public boolean equals(Object o) {
            // Order matters: [0,1,2] and [2,1,0] are different patterns, because List.equals
            // compares element by element.
            return o instanceof Pattern && points.equals(((Pattern) o).points);
        }

        @Override
        public int hashCode() {
            return points.hashCode();
        }
    }

    private static final int CORRECT_COLOR = 0xFF43A047;
    private static final int WRONG_COLOR = 0xFFE53935;
    private static final int NODE_COLOR = 0x80FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Integer> points = new ArrayList<>();
    /**
     * Shared by finger-down, cancel and the delayed post after finger-up; resetting result to 0
     * returns the trail to lineColor.
     */
    private final Runnable clear = new Runnable() {
        @Override
        public void run() {
            points.clear();
            result = 0;
            invalidate();
        }
    };
    private List<Drawable> drawables;
    private PatternCallback callback;
    private int lineColor = Color.WHITE;
    private boolean lineColorKept;
    private int result;
    private boolean drawing;
    private float touchX, touchY;

    public PatternLockView(Context context) {
        super(context);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(PatternCallback callback) {
        this.callback = callback;
    }

    /** Nine node images, one per node in node order, drawn instead of the plain dots. */
    public void setThemeDrawables(Context context, List<Drawable> drawables) {
        this.drawables = drawables;
        invalidate();
    }

    /** Colour of the drawn line and touched nodes; when kept, a correct or wrong result keeps it too. */
    public void setLineColor(int color, boolean kept) {
        this.lineColor = color;
        this.lineColorKept = kept;
        invalidate();
    }

    private float centerX(int node) {
        // Each node sits in the middle of its sixth: column = node % 3 gives 1/6, 3/6 or 5/6 of
        // the width, so node 5 (column 2) is at 5/6 of the width. centerY does the same with the
        // row, node / 3.
        return getWidth() * (node % 3 * 2 + 1) / 6f;
    }

    private float centerY(int node) {
        return getHeight() * (node / 3 * 2 + 1) / 6f;
    }

    private float radius() {
        // A twelfth of the shorter side: a 600×600 px view gives r = 50, so plain dots have radius
        // 25 and touched rings 50.
        return Math.min(getWidth(), getHeight()) / 12f;
    }

    private int nodeAt(float x, float y) {
        // Hit circles reach 1.5 r: at 600 px that is 75 px around centres 200 px apart, so they
        // never overlap and the first match is the only one.
        float hit = radius() * 1.5f;
        for (int node = 0; node < 9; node++) {
            if (Math.hypot(x - centerX(node), y - centerY(node)) <= hit) {
                return node;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancel any pending clear and clear now, so a new gesture never starts on top of
                // the last drawing or its colour.
                removeCallbacks(clear);
                clear.run();
                drawing = true;
                // falls through: the touched node may start the drawing
            case MotionEvent.ACTION_MOVE:
                int node = nodeAt(touchX, touchY);
                // A node joins at most once; passing over it again neither adds it nor breaks the
                // line.
                if (drawing && node >= 0 && !points.contains(node)) {
                    points.add(node);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!points.isEmpty() && callback != null) {
                    // The callback gets a copy, so the later clear cannot empty a Pattern it
                    // keeps; with no nodes or no callback the result stays 0.
                    result = callback.onPatternDetected(new Pattern(new ArrayList<>(points)));
                }
                postDelayed(clear, 1000);
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clear.run();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        // Any result other than 0 or 1 also paints in the wrong colour, unless the line colour is
        // kept.
        int trail = lineColorKept || result == 0 ? lineColor : result == 1 ? CORRECT_COLOR : WRONG_COLOR;
        for (int node = 0; node < 9; node++) {
            float x = centerX(node), y = centerY(node);
            // Theme images replace the dots only when there are exactly nine; any other count
            // falls back to plain dots.
            if (drawables != null && drawables.size() == 9) {
                Drawable drawable = drawables.get(node);
                drawable.setBounds((int) (x - r * 1.4f), (int) (y - r * 1.4f), (int) (x + r * 1.4f), (int) (y + r * 1.4f));
                drawable.draw(canvas);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(NODE_COLOR);
                canvas.drawCircle(x, y, r / 2, paint);
            }
            if (points.contains(node)) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(r / 4);
                paint.setColor(trail);
                canvas.drawCircle(x, y, r, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(r / 4);
        paint.setColor(trail);
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine(centerX(points.get(i - 1)), centerY(points.get(i - 1)), centerX(points.get(i)), centerY(points.get(i)), paint);
        }
        if (drawing && !points.isEmpty()) {
            int last = points.get(points.size() - 1);
            // While the finger is still down, one more segment runs from the last node to the
            // touch point.
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
