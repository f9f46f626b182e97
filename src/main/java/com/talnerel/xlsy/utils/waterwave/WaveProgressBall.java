/*
 * Draws a circular progress gauge. setCurrent clamps the level to 0-100, stores the label,
 * advances the wave phase and invalidates the view. onDraw clips to the largest centred circle,
 * paints the background disc, fills a sine-edged shape from the bottom up to the level, then draws
 * the label centred on top. Calling setCurrent repeatedly shifts the wave a little each time,
 * which makes it appear to flow.
 */
package com.talnerel.xlsy.utils.waterwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A round gauge filled with water up to the current percentage, with a text in its middle. Each
 * new value moves the wave on a little, so a running animation of values makes it flow.
 */
public class WaveProgressBall extends View {

    private static final int MAX = 100;

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();

    private int current;
    private String text = "";
    private float phase;

    public WaveProgressBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        ballPaint.setColor(0xFFF2F2F2);
        wavePaint.setColor(0xFFE8380D);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /** The level, 0 to 100, and the text shown over it. */
    public void setCurrent(int current, String text) {
        // Clamps so the fill never passes the ball's edges, e.g. 130 becomes 100 and -5 becomes 0.
        this.current = Math.max(0, Math.min(MAX, current));
        this.text = text == null ? "" : text;
        // Every call shifts the wave 0.3 radians, even when the level is unchanged.
        phase += 0.3f;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTexrSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller side so the ball fits the view; nothing is drawn before layout gives
        // the view a size.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        float left = cx - radius;
        float bottom = cy + radius;

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        canvas.drawCircle(cx, cy, radius, ballPaint);

        // Y of the water line: 0 sits at the bottom and 100 at the top, e.g. size 200 and current
        // 25 put it 50 px above bottom.
        float level = bottom - size * current / MAX;
        // The surface is flat when empty or full, so no wave shows at those ends; otherwise the
        // crest height is a thirtieth of the diameter.
        float amplitude = current == 0 || current == MAX ? 0 : size / 30f;
        wavePath.reset();
        wavePath.moveTo(left, bottom);
        // One sine period across the diameter, sampled every 2 px. The path runs from the
        // bottom-left corner along the wave and down to the bottom-right before it closes.
        for (float x = 0; x <= size; x += 2) {
            double angle = 2 * Math.PI * x / size + phase;
            wavePath.lineTo(left + x, level + amplitude * (float) Math.sin(angle));
        }
        wavePath.lineTo(left + size, bottom);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent + descent centres the text vertically on cy;
        // drawing it after restore keeps it unclipped.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
