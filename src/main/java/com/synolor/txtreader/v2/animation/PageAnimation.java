package com.synolor.txtreader.v2.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * A page turn drawn from two bitmaps over the reader: the page being left and the page turned to.
 * When a turn starts the turner draws the page turned to into getPageBitmap(); when the animation
 * ends it shows the real page view again.
 */
public abstract class PageAnimation {

    /**
     * What the animation asks of its page turner.
     */
    public interface Callback {
        /**
         * Turns on to the next page and draws it into getPageBitmap(); false when there is none.
         */
        boolean hasNext();

        /**
         * Turns back to the previous page and draws it into getPageBitmap(); false when there is none.
         */
        boolean prevPage();

        /**
         * Takes back the turn just made (the page falls back).
         */
        void finishTurn();

        /**
         * The animation is over: the page view in front shows again.
         */
        void showCurrentView();

        void onNoNextPage();

        void onNoPrevPage();
    }

    public final int width;
    public final int height;
    public final View view;
    public final Callback callback;
    public final Scroller scroller;
    /**
     * The page shown when the turn started, and the page turned to.
     */
    public Bitmap curBitmap;
    public Bitmap nextBitmap;

    public PageAnimation(int width, int height, View view, Callback callback) {
        this.width = width;
        this.height = height;
        this.view = view;
        this.callback = callback;
        scroller = new Scroller(view.getContext());
        curBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        nextBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * The page drawn last becomes the page being left; the other bitmap is handed out for the page
     * turned to.
     */
    public Bitmap getPageBitmap() {
        Bitmap last = nextBitmap;
        nextBitmap = curBitmap;
        curBitmap = last;
        return nextBitmap;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * A turn without a drag (a tap), run to its end.
     */
    public abstract void startTurn(boolean next);

    public abstract void computeScroll();

    public abstract void draw(Canvas canvas);

    public void abortAnimation() {
        scroller.abortAnimation();
    }

    public void release() {
        curBitmap.recycle();
        nextBitmap.recycle();
    }
}
