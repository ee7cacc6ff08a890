/*
 * Lets touches reach its children until the gesture looks like a tap release or a move past the
 * system touch slop. From then on it intercepts the gesture and takes it from the children.
 */
package com.ralvolin.video.sdk.ad.ad.client.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import android.view.ViewConfiguration;

public class TapDetectLayout extends FrameLayout {

    public float downX = 0;
    public float downY = 0;
    public int touchSlop;
    public long downTime;

    public TapDetectLayout(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN : {
                downX = ev.getX();
                downY = ev.getY();
                downTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP : {
                // A release less than 2 ms after the down is intercepted at once. A later release
                // is still intercepted if it ends at least the slop away from the down point.
                if (System.currentTimeMillis() - downTime < 2) {//点击事件
                    return true;
                }
                // fall through to the distance check
            }
            case MotionEvent.ACTION_MOVE : {
                int x = (int) (ev.getX() - downX);
                int y = (int) (ev.getY() - downY);
                int detal = x*x + y*y;

                // Comparing squared distances avoids a square root. With a slop of 8 px, a move of
                // 6 px by 6 px gives 72 ≥ 64 and is intercepted.
                if (detal >= touchSlop * touchSlop) {//移动响应事件
                    return true;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
