/*
 * A rounded frame that can be dragged inside its parent and jumps to the left or right side on
 * release. After attachment, a posted task sets the drag limits from the parent's size and the
 * view's own size. Touch handling then follows the finger within those limits and intercepts the
 * release only after a real drag.
 */
package com.ralvolin.video.sdk.ad.ad.floating;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingView extends FrameLayout {

    public float totalMoveX = 0;
    public float totalMoveY = 0;
    public float downOffsetX = 0;
    public float downOffsetY = 0;

    public int maxX;
    public int maxY;
    public int minBound;
    public final int touchSlop;

    public FloatingView(Context context, int minBound) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(10);
        setBackground(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
        }
        this.minBound = minBound;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sizes are read in a later UI-thread message rather than during attachment, and maxX
        // and maxY stay 0 until it runs. For example, a parent 1080 wide, a view 300 wide and a
        // minBound of 20 give maxX = 760.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    View parentView = (View) getParent();
                    if (parentView == null) return;
                    int maxWidth = parentView.getWidth();
                    int maxHeight = parentView.getHeight();
                    maxY = maxHeight - getHeight() - minBound;
                    maxX = maxWidth - getWidth() - minBound;
                } catch (Throwable t) {
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // This is the offset from the finger to the view's left and top in screen
                // coordinates. A view at 100 with the finger at 150 gives -50, so the grab point
                // stays under the finger.
                downOffsetX = getX()-ev.getRawX();
                downOffsetY = getY()-ev.getRawY();
                totalMoveX = 0;
                totalMoveY = 0;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float newX = ev.getRawX() + downOffsetX;
                float newY = ev.getRawY() + downOffsetY;
                totalMoveX += Math.abs(newX - getX());
                totalMoveY += Math.abs(newY - getY());
                if(newX < minBound){
                    newX = minBound;
                }else if(newX > maxX){
                    newX = maxX;
                }
                if(newY < minBound){
                    newY = minBound;
                }else if(newY > maxY){
                    newY = maxY;
                }
                // Zero duration moves the view at once. Move events never return true, so children
                // keep receiving the gesture while it is dragged.
                animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();
                break;
            }

            case MotionEvent.ACTION_UP: {
                // snap to the nearer horizontal edge
                float endX = (ev.getRawX() + downOffsetX) * 2;
                float toX = minBound;
                if (endX > maxX) {
                    toX = maxX;
                }
                animate()
                        .x(toX)
                        .setDuration(0)
                        .start();
                // Intercepting the release after a drag sends children a cancel instead of the up,
                // so the drag does not also count as a click.
                if(totalMoveX > touchSlop || totalMoveY > touchSlop){
                    return true;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }


}
