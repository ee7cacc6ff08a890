/*
 * Spins the icon with a linear ObjectAnimator on View.ROTATION from 0 to 360 degrees that repeats
 * without end. starRotate builds and starts it once, stopRotate cancels it and sets the icon
 * upright, and isStart tells whether it is running. Detaching from the window stops it too.
 */
package com.synolor.reader.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Icon that spins while something loads (the web page refresh button).
 */
public class RotateImageView extends AppCompatImageView {

    /**
     * One full turn every 800 ms; with the linear interpolator the speed stays even across
     * repeats.
     */
    public static final long ROTATE_DURATION = 800;

    public ObjectAnimator rotateAnimator;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void starRotate() {
        // A second call while spinning does nothing, so two animators never drive the same
        // rotation.
        if (isStart()) {
            return;
        }
        rotateAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        rotateAnimator.setDuration(ROTATE_DURATION);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    public void stopRotate() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // Cancelling leaves the icon at its last angle, so it is set upright here.
        setRotation(0f);
    }

    public boolean isStart() {
        return rotateAnimator != null && rotateAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotate();
        super.onDetachedFromWindow();
    }
}
