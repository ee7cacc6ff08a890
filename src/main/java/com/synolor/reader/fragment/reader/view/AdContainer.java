/*
 * Turns touches on a FrameLayout into left taps, right taps or horizontal swipes for a
 * LeftRightClickListener. It compares the position and time at ACTION_DOWN with those at
 * ACTION_UP. vWidth, taken from measuring and size changes, splits the view into left and right
 * halves. The interceptor flag makes onTouchEvent claim touches even when FrameLayout itself would
 * not, so the matching ACTION_UP still arrives here.
 */
package com.synolor.reader.fragment.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdContainer extends FrameLayout {

    /*当前控件宽度*/
    public int vWidth;

    /*是否拦截事件*/
    public boolean interceptor;


    /*记录按下点的坐标*/
    public int mDownMotionY;

    /*记录按下点的坐标*/
    public int mDownMotionX;

    /*记录按下的时间*/
    public long mDownMotionTime;

    public LeftRightClickListener leftRightClickListener;

    public AdContainer(@NonNull Context context) {
        super(context);
    }

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterceptorTouchEvent(boolean interceptor) {
        this.interceptor = interceptor;
    }

    public void setLeftRightClickListener(LeftRightClickListener leftRightClickListener) {
        this.leftRightClickListener = leftRightClickListener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec before measuring, and onSizeChanged later replaces it
        // with the final laid-out width.
        vWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        vWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownMotionX = (int) event.getX();
                mDownMotionY = (int) event.getY();
                mDownMotionTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                computeTapMotion(event);
                break;
        }
        // Returning false on ACTION_DOWN stops the rest of the gesture from being delivered here,
        // so computeTapMotion would never see ACTION_UP unless interceptor is set or super
        // consumes the event.
        if ((!interceptor && !super.onTouchEvent(event))){
            return false;
        }
        return true;
    }

    private void computeTapMotion(MotionEvent event) {
        int dX = Math.abs((int) event.getX() - mDownMotionX);
        int dY = Math.abs(((int) event.getY() - mDownMotionY));
        long downMotionTime = System.currentTimeMillis() - mDownMotionTime;
        // A tap is movement under 30px on both axes within 200ms, e.g. width 1080 and a down at
        // x=700 give 700 > 540, so it is a right tap.
        if (vWidth > 0 && dX < 30 && dY < 30 && downMotionTime < 200) {
            if (mDownMotionX > (vWidth >> 1)) {

                if (leftRightClickListener != null) {
                    leftRightClickListener.onRightTap(event);
                }
            } else {
                if (leftRightClickListener != null) {
                    leftRightClickListener.onLeftTap(event);
                }
            }
        }else if (dX > 100){
            float offsetX = event.getX() - mDownMotionX;
            if (leftRightClickListener != null) {
                leftRightClickListener.onHorizontalSwipe(event,offsetX>0);
            }
        }
    }

    public interface LeftRightClickListener {
        void onLeftTap(MotionEvent e);

        void onRightTap(MotionEvent e);

        void onHorizontalSwipe(MotionEvent e,boolean toRight);

    }
}
