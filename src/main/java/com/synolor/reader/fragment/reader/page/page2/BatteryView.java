/*
 * Draws a small battery icon in the reader's text colour: a stroked outline, a filled terminal nub
 * on the right, and an inner bar whose length follows batteryLevel. While the view is attached to
 * a window, mReceiver listens for battery-changed broadcasts. Each broadcast stores the new level
 * through setBatteryLevel, which invalidates the view so that onDraw repaints it. onMeasure
 * records width and height, and drawBattery lays out all three rectangles from those values.
 * isReceiverFlag keeps registration and unregistration paired across attach and detach.
 */
package com.synolor.reader.fragment.reader.page.page2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

import common.log.Logger;
import app.reader.txt.layout.ReaderLayoutConfig;

public class BatteryView extends View {

    /**
     * 当前电量
     */
    public int batteryLevel;

    public int width, height;

    public Paint batteryPaint;

    /**
     * True only while mReceiver is registered with the context, so it is never registered twice or
     * unregistered when absent.
     */
    public boolean isReceiverFlag;


    public int poleWidth;
    public int poleHeight;
    public int polePadding;

    public int outlineBorder;


    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        batteryPaint = new Paint();
        batteryPaint.setAntiAlias(true);
        batteryPaint.setDither(true);

        // The pole and border sizes are converted from dp once, so the icon keeps the same
        // physical size across screen densities.
        poleWidth = ConvertUtils.dp2px(2f);
        poleHeight = ConvertUtils.dp2px(3f);
        polePadding = ConvertUtils.dp2px(1f);
        outlineBorder = ConvertUtils.dp2px(1f);
        Logger.log("BatteryView======================init");
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // A missing "level" extra yields 0, which draws an empty bar.
                int level = intent.getIntExtra("level", 0);
                setBatteryLevel(level);
            }
        }
    };

    private void registerBatteryReceiver() {
        try {
            try {
                // A second attach without a detach in between would otherwise register the same
                // receiver again.
                if (isReceiverFlag) {
                    return;
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                getContext().registerReceiver(mReceiver, filter);
                isReceiverFlag = true;
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void unRegisterBatteryReceiver() {
        try {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // so the flag is checked first.
                if (isReceiverFlag) {
                    getContext().unregisterReceiver(mReceiver);
                    isReceiverFlag = false;
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("BatteryView======================onAttachedToWindow");
        registerBatteryReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("BatteryView======================onDetachedFromWindow");
        unRegisterBatteryReceiver();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBattery(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These take the spec sizes, not getMeasuredWidth/Height, and drawBattery uses them
        // directly as the icon bounds.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    private void drawBattery(Canvas canvas) {
        batteryPaint.setColor(ReaderLayoutConfig.getInstance().getTextColor());
        //外框
        RectF rectF = new RectF(0, 0, width - poleWidth, height);

        batteryPaint.setStyle(Paint.Style.STROKE);
        batteryPaint.setStrokeWidth(outlineBorder);

        canvas.drawRect(rectF, batteryPaint);
        //电池正极
        RectF rectFright = new RectF(width - poleWidth, (height - poleHeight) / 2f, width, (height - poleHeight) / 2f + poleHeight);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectFright, batteryPaint);
        //按电量填充
        RectF rectFleft = new RectF(polePadding, polePadding, (width - polePadding - poleWidth) * (batteryLevel / 100f), polePadding + height - polePadding * 2);
        batteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectFleft, batteryPaint);
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
        // invalidate only schedules a redraw, and the broadcast arrives on the main thread where
        // this call is valid.
        invalidate();
    }

}
