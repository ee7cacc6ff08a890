/*
 * A FrameLayout that consumes every touch event reaching its own onTouchEvent, so touches on its
 * empty area never fall through to views behind it.
 */
package com.synolor.reader.baselib.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * desc   : 吞掉触摸事件的容器
 */
public class InterceptEventFrameLayout extends FrameLayout {

    public InterceptEventFrameLayout(@NonNull Context context) {
        super(context);
    }

    public InterceptEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptEventFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children still get events first because interception is unchanged, and returning true on the
     * down event keeps the rest of the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    } // 吞事件
}
