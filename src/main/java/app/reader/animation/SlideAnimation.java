package app.reader.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.synolor.txtreader.v2.animation.PageAnimation;

/**
 * A page turn that follows a horizontal drag. The first move picks the direction (left: next page,
 * right: previous page) and starts the turn; on release the page runs on to the end, or back (the
 * turn taken back) when the last move went the other way. Subclasses place the touch point and draw.
 */
public abstract class SlideAnimation extends PageAnimation {
    public static final int NONE = 0, NEXT = 1, PREV = 2, NO_PAGE = 3;

    public int direction = NONE;
    public boolean running;
    public boolean cancel;
    public float startX, startY, lastX;
    public float touchX, touchY;

    public SlideAnimation(int width, int height, View view, Callback callback) {
        super(width, height, view, callback);
    }

    /**
     * Sets touchX/touchY for the finger at (x, y).
     */
    public abstract void onDrag(float x, float y);

    /**
     * Where the touch point runs to on release: the end of the turn, or its start when taken back.
     */
    public abstract float[] endPoint();

    public abstract void drawTurn(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                forceFinish();
                startX = lastX = x;
                startY = event.getY();
                direction = NONE;
                cancel = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction == NONE && x != startX) {
                    boolean next = x < startX;
                    if (next ? callback.hasNext() : callback.prevPage()) {
                        direction = next ? NEXT : PREV;
                        running = true;
                    } else {
                        direction = NO_PAGE;
                        if (next) callback.onNoNextPage();
                        else callback.onNoPrevPage();
                    }
                }
                if (direction == NEXT || direction == PREV) {
                    cancel = direction == NEXT ? x > lastX : x < lastX;
                    onDrag(x, event.getY());
                    view.invalidate();
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
                if (direction == NEXT || direction == PREV) {
                    if (cancel) callback.finishTurn();
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    public void startTurn(boolean next) {
        forceFinish();
        if (!(next ? callback.hasNext() : callback.prevPage())) return;
        direction = next ? NEXT : PREV;
        cancel = false;
        running = true;
        startX = next ? width : 0;
        startY = height;
        onDrag(startX, startY);
        settle();
    }

    private void settle() {
        float[] end = endPoint();
        scroller.startScroll((int) touchX, (int) touchY, (int) (end[0] - touchX), (int) (end[1] - touchY), 500);
        view.invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            touchX = scroller.getCurrX();
            touchY = scroller.getCurrY();
            if (scroller.isFinished()) end();
            view.postInvalidate();
        }
    }

    /**
     * 强制完成当前滑动事件: a running turn jumps to its end.
     */
    public void forceFinish() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            end();
        }
    }

    private void end() {
        running = false;
        direction = NONE;
        callback.showCurrentView();
    }

    @Override
    public void draw(Canvas canvas) {
        if (running) drawTurn(canvas);
    }
}
