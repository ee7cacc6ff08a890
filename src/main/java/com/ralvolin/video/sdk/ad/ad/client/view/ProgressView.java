/*
 * Draws a bar filled from the left edge in proportion to a percentage. onSizeChanged records the
 * view size, setProgress stores the value and requests a redraw, and onDraw paints the filled
 * rectangle with the shared paint.
 */
package com.ralvolin.video.sdk.ad.ad.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ProgressView extends View {
    public Paint paint;//画笔
    public int width;
    public int height;
    public int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);//设置防抖动
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setStrokeWidth(10);//设置画笔宽度
        paint.setColor(Color.RED);//默认颜色
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer math multiplies before dividing, so a 250 px wide view at progress 40 fills
        // 250*40/100 = 100 px. Progress is not clamped to 0–100, and width stays 0 until the first
        // size change.
        canvas.drawRect(0, 0, width * progress / 100, height, paint);
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
