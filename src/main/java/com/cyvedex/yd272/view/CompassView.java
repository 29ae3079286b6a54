/*
 * Draws a compass dial: a grey ring, then four marks on a canvas rotated by minus the degree, so
 * the dial turns against the heading. Each tap flips lock. While it is set, setDegree drops new
 * values, so a caller that keeps feeding headings sees the dial freeze until the next tap.
 */
package com.cyvedex.yd272.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Compass dial turned by the heading, with north marked in red. A tap locks or unlocks it; while
 * locked the dial keeps its heading.
 */
public class CompassView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float degree;
    private boolean lock;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(v -> lock = !lock);
    }

    public void setDegree(float degree) {
        if (!lock) {
            this.degree = degree;
            invalidate();
        }
    }

    public float getDegree() {
        return degree;
    }

    public boolean isLock() {
        return lock;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is the shorter half-side less 10 px. For example, a 300x400 view gives centre
        // (150, 200) and radius 140.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 10;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        canvas.rotate(-degree, cx, cy);
        paint.setStyle(Paint.Style.FILL);
        String[] marks = {"北", "东", "南", "西"};
        for (int i = 0; i < 4; i++) {
            paint.setColor(i == 0 ? Color.RED : Color.BLACK);
            // Each mark is drawn at the top, 50 px inside the ring. The canvas then turns 90
            // degrees clockwise, so array order lands on top, right, bottom and left, with the
            // first mark red.
            canvas.drawText(marks[i], cx, cy - r + 50, paint);
            canvas.rotate(90, cx, cy);
        }
    }
}
