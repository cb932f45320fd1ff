/*
 * Draws a percentage as a ring: setProgress clamps and stores the value and asks for a redraw.
 * onDraw works out the largest centred square inside the padding each time, then draws the grey
 * ring, the coloured arc and the text into it. The paints are set up once in the constructor; only
 * the text size changes per draw.
 */
package com.welnonex.welnonex.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress indicator for downloads: a grey ring with a coloured arc drawn clockwise from
 * the top for the current percentage (0-100) and the percentage written in the middle.
 */
public class CircleProgressBar extends View {

    /**
     * Starts at 0, an empty ring with "0%"; setProgress keeps it within 0 to 100.
     */
    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke; at density 2 that is 6 px.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#0CA497"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#0CA497"));
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke stays inside the square instead of
        // being clipped at its edges.
        float half = ringPaint.getStrokeWidth() / 2;
        // Example: a 200x100 view without padding gives size 100, left 50 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(oval, ringPaint);
        // Starts at the top (-90°) and sweeps 3.6° per percent, so 25 gives 90°.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, arcPaint);
        textPaint.setTextSize(size / 4);
        // ascent is negative and descent positive, so subtracting their average puts the text's
        // vertical middle on the centre.
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", oval.centerX(), baseline, textPaint);
    }
}
