/*
 * Holds the state every page-turning strategy shares: the TxtReader2 host, the listener, and a
 * three-slot map of previous, current and next page views that subclasses fill and rotate, while
 * the getters here only read it. Subclasses set the direction and edge flags during gestures. The
 * helpers detach views, remove them from the host, fetch the page source and request a redraw.
 */
package app.reader.pageturn;

import android.graphics.Canvas;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.txtreader.v2.TxtReader2;

import reader.page.cache.PageSource;

public abstract class BasePageTurner implements PageTurner {
    public TxtReader2 reader;
    public PageTurnListener listener;

    public static final String PRE_VIEW_KEY = "pre_view";
    public static final String CUR_VIEW_KEY = "cur_view";
    public static final String NEXT_VIEW_KEY = "next_view";
    /**
     * Keyed by the three view-key constants. A missing or null entry means that page has no view,
     * and the matching getter returns null.
     */
    public final ArrayMap<String, View> pageViews = new ArrayMap<>();

    public static final int DIR_NEXT = 0;
    public static final int DIR_PREV = 1;
    /**
     * DIR_NONE means no direction is chosen yet; it is also the idle value of pendingAction and
     * dragDirection.
     */
    public static final int DIR_NONE = 4;

    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public boolean noNextPage;
    public boolean noPrevPage;

    public static final int SCROLL_IDLE = 0;
    public static final int SCROLL_ACTIVE = 1;

    public int pendingAction = DIR_NONE;
    public int dragDirection = DIR_NONE;
    /**
     * Static, so one fast-click window is shared by every turner instance.
     */
    public static long lastClickTime;

    public BasePageTurner(TxtReader2 reader) {
        if (reader == null) {
            throw new RuntimeException("txtReader is null");
        }
        this.reader = reader;
    }

    @Override
    public View getNextView() {
        return pageViews.get(NEXT_VIEW_KEY);
    }

    @Override
    public View getCurrentView() {
        return pageViews.get(CUR_VIEW_KEY);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }

    @Override
    public void onLayoutReady() {
    }

    @Override
    public void onDestroy() {
        listener = null;
    }

    @Override
    public void setListener(PageTurnListener listener) {
        this.listener = listener;
    }

    @Override
    public View getPreviousView() {
        return pageViews.get(PRE_VIEW_KEY);
    }

    /**
     * Frees the view from its current parent so it can be added to the host. A view with no parent
     * is left alone, and any exception, such as a parent that is not a ViewGroup, is printed and
     * swallowed.
     */
    public void detachFromParent(View v) {
        try {
            ViewGroup p = (ViewGroup) v.getParent();
            if (p != null) {
                p.removeView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws instead of returning null, so callers chain adapter calls without checks.
     */
    public PageSource getAdapter() {
        if (reader == null) {
            throw new RuntimeException("mTxtReader is null");
        }
        PageSource a = reader.getAdapter();
        if (a == null) {
            throw new RuntimeException("adapter is null");
        }
        return a;
    }

    public void refresh() {
        if (reader != null) {
            // postInvalidate queues a redraw and may be called off the UI thread.
            reader.postInvalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }

    // A click within 800 ms of the last accepted one counts as fast and does not reset the timer.
    public boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        boolean isFarFast;
        if (nowTime - lastClickTime >= 800) {
            isFarFast = false;
            lastClickTime = nowTime;
        } else {
            isFarFast = true;
        }
        System.out.println("lastClickTimeForShort============================" + isFarFast);
        return isFarFast;
    }

    public void removeViewSafely(View v) {
        try {
            if (reader != null) {
                reader.removeView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
