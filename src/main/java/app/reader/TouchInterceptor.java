/*
 * Hook for a handler that can claim touch events and is told on release.
 */
package app.reader;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean onInterceptTouch(MotionEvent e);
    void onTouchRelease(MotionEvent e);// 释放
}
