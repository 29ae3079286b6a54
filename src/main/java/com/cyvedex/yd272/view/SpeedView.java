/*
 * Draws a gauge: a light grey track arc, a blue arc over it whose length follows progress out of a
 * fixed 280, and, when showText is set, the rounded value in the centre. Each setter stores its
 * value and invalidates, so the next onDraw always uses the latest settings.
 */
package com.cyvedex.yd272.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed gauge: an arc from the start angle over 360 minus the disabled angle, filled in
 * proportion to the progress out of 280, with the value in its middle.
 */
public class SpeedView extends View {
    private static final float MAX = 280;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float disableAngle;
    private float startAngle;
    private boolean showText;
    private float progress;

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(20);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDisableAngle(float disableAngle) {
        this.disableAngle = disableAngle;
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles follow Canvas.drawArc: 0 is three o'clock and positive sweeps run clockwise. For
        // example, disableAngle 90 leaves a 270 degree track, and progress 140 fills 270 * 140 /
        // 280 = 135 degrees of it.
        float sweep = 360 - disableAngle;
        oval.set(20, 20, getWidth() - 20, getHeight() - 20);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, startAngle, sweep, false, paint);
        paint.setColor(Color.parseColor("#1296db"));
        // Progress above 280 is capped, so the blue arc stops at the track's end. The centre text
        // below still shows the uncapped value, so 300 fills the whole arc and reads 300.
        canvas.drawArc(oval, startAngle, sweep * Math.min(progress, MAX) / MAX, false, paint);
        if (showText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            canvas.drawText(Math.round(progress) + "", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
