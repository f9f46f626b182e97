/*
 * Paints two fixed white sine waves, each filled from its wave line down to the bottom edge. The
 * back wave is fainter and higher; the front one is denser, lower and a quarter period out of
 * phase. One paint and one path serve both waves, so the alpha is set just before each draw.
 */
package com.talnerel.xlsy.utils.waterwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two translucent white waves along the bottom of the view, to lay over a coloured header.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        paint.setAlpha(80);
        drawWave(canvas, w, h, h * 0.5f, 0f);
        paint.setAlpha(140);
        drawWave(canvas, w, h, h * 0.65f, (float) Math.PI / 2);
    }

    private void drawWave(Canvas canvas, int w, int h, float level, float phase) {
        float amplitude = h / 8f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One full period across the width, sampled every 4 px. The amplitude is an eighth of
            // the height, e.g. h = 80 gives waves of ±10 around y = 40 and y = 52.
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
