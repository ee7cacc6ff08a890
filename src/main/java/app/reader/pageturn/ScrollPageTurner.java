/*
 * Turns pages by sliding whole page views sideways with scrollTo, driven by finger drags or by a
 * Scroller animation. The current page rests at scroll 0 above the next page, and the previous
 * page lies on top, scrolled a full width out of view. A forward turn slides the current view off;
 * a backward turn slides the previous view in. When an animation ends with a pending direction,
 * computeScroll rotates the view slots. init must run first because it creates the Scroller;
 * attachPages then fills the slots.
 */
package app.reader.pageturn;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.synolor.txtreader.v2.TxtReader2;

public class ScrollPageTurner extends BasePageTurner {
    public Scroller scroller;
    /**
     * Travel, a third of the page width, that a slow drag must pass to complete the turn.
     */
    public int edgeThreshold = 0;
    public int pageWidth = 0;
    public VelocityTracker tracker;
    // 1 while the drag heads toward a page that exists
    public int turnArmed = 0;
    /**
     * The view being moved; it outlives the gesture so computeScroll can finish the release
     * animation.
     */
    public View scrollingView = null;
    /**
     * Gesture start X; 0 means unset, and the next move then becomes the start point.
     */
    public int downX = 0;

    public ScrollPageTurner(TxtReader2 txtReader2) {
        super(txtReader2);
    }

    private void trackVelocity(MotionEvent event) {
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (tracker != null) {
            tracker.clear();
            tracker.recycle();
            tracker = null;
        }
    }

    /**
     * Leaves scrollingView and pendingAction untouched, because the animation started on release
     * still needs them.
     */
    private void resetState() {
        noNextPage = false;
        noPrevPage = false;
        dragDirection = DIR_NONE;
        turnArmed = 0;
        downX = 0;
        releaseVelocityTracker();
    }

    private View peekCurrentView() {
        return pageViews.get(CUR_VIEW_KEY);
    }

    private View peekPreView() {
        return pageViews.get(PRE_VIEW_KEY);
    }

    /**
     * Runs after a forward animation. The old previous view is handed back to the page source and
     * removed, current becomes previous, and next becomes current. The view from moveToNext fills
     * the next slot at index 0, so it draws beneath the others; if that view is null, the next
     * slot is cleared.
     */
    private void slideToNext() {
        View prev = pageViews.get(PRE_VIEW_KEY);
        if (prev != null) {
            getAdapter().recycleView(prev, getAdapter().getPreviousNode());
            removeViewSafely(prev);
        }

        View n = getAdapter().moveToNext();
        if (listener != null) {
            // Reads the next slot before the shift, so this is the view about to become current.
            listener.onPageBound(pageViews.get(NEXT_VIEW_KEY), getAdapter().getCurrentNode());
        }
        if (n == null) {
            pageViews.put(PRE_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
            pageViews.put(CUR_VIEW_KEY, pageViews.get(NEXT_VIEW_KEY));
            pageViews.put(NEXT_VIEW_KEY, null);
            return;
        }
        pageViews.put(PRE_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
        pageViews.put(CUR_VIEW_KEY, pageViews.get(NEXT_VIEW_KEY));
        detachFromParent(n);
        reader.addView(n, 0);
        pageViews.put(NEXT_VIEW_KEY, n);
        n.scrollTo(0, 0);
    }

    /**
     * Mirror of slideToNext. The new previous view is added last so it draws on top, and it is
     * scrolled a full width out of view.
     */
    private void slideToPrev() {
        View next = pageViews.get(NEXT_VIEW_KEY);
        if (next != null) {
            getAdapter().recycleView(next, getAdapter().getNextNode());
            removeViewSafely(next);
        }

        View p = getAdapter().moveToPrevious();
        if (listener != null) {
            listener.onPageBound(pageViews.get(PRE_VIEW_KEY), getAdapter().getCurrentNode());
        }
        if (p == null) {
            pageViews.put(NEXT_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
            pageViews.put(CUR_VIEW_KEY, pageViews.get(PRE_VIEW_KEY));
            pageViews.put(PRE_VIEW_KEY, null);
            return;
        }
        pageViews.put(NEXT_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
        pageViews.put(CUR_VIEW_KEY, pageViews.get(PRE_VIEW_KEY));
        detachFromParent(p);
        reader.addView(p);
        pageViews.put(PRE_VIEW_KEY, p);
        p.scrollTo(pageWidth, 0);
    }

    @Override
    public void showPrevPage() {
        if (!getAdapter().hasPrevious()) {
            if (listener != null) listener.onNoPrevPage();
            return;
        }
        // A turn already animating is not interrupted; the request is dropped.
        if (!scroller.isFinished()) return;
        scrollingView = peekPreView();
        // Slides the previous view from pageWidth to 0 in 400 ms, e.g. from 1080 to 0 on a
        // 1080-pixel screen, over the current page.
        scroller.startScroll(pageWidth, 0, -pageWidth, 0, 400);
        pendingAction = DIR_PREV;
        if (listener != null) listener.onDirectionChanged(DIR_PREV);
        refresh();
    }

    @Override
    public void showNextPage() {
        if (!getAdapter().hasNext()) {
            if (listener != null) listener.onNoNextPage();
            return;
        }
        if (!scroller.isFinished()) return;
        scrollingView = peekCurrentView();
        scroller.startScroll(0, 0, pageWidth, 0, 400);
        pendingAction = DIR_NEXT;
        if (listener != null) listener.onDirectionChanged(DIR_NEXT);
        refresh();
    }

    @Override
    public void computeScroll() {
        // Each animation step moves the view. After the animation ends, a pending direction
        // rotates the slots once and is then cleared, so a snap-back, whose pendingAction is
        // DIR_NONE, leaves the slots as they are.
        if (scroller.computeScrollOffset()) {
            if (scrollingView != null) {
                scrollingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
                refresh();
            }
        } else if (scroller.isFinished()) {
            if (pendingAction != DIR_NONE) {
                if (pendingAction == DIR_NEXT) {
                    slideToNext();
                } else {
                    slideToPrev();
                }
                pendingAction = DIR_NONE;
                refresh();
            }
        }
    }

    @Override
    public void init() {
        // The Scroller exists only after this call, so init must come before any touch, turn or
        // computeScroll call.
        scroller = new Scroller(reader.getContext());
        pageWidth = reader.getContext().getResources().getDisplayMetrics().widthPixels;
        edgeThreshold = pageWidth / 3;
    }

    @Override
    public void attachPages() {
        // Rebuilds from scratch. If the page source has no current node or current view, the early
        // return leaves every slot empty.
        resetState();
        getAdapter().setListener(this);
        getAdapter().onDataChanged();
        pageViews.clear();
        if (getAdapter().getCurrentNode() == null) return;
        View cur = getAdapter().getCurrentView();
        if (cur == null) return;
        detachFromParent(cur);
        reader.addView(cur);
        pageViews.put(CUR_VIEW_KEY, cur);
        cur.scrollTo(0, 0);

        if (getAdapter().hasNext()) {
            View n = getAdapter().getNextView();
            detachFromParent(n);
            // Index 0 keeps the next page beneath the current one; the previous page is added on
            // top.
            reader.addView(n, 0);
            n.scrollTo(0, 0);
            pageViews.put(NEXT_VIEW_KEY, n);
        }

        if (getAdapter().hasPrevious()) {
            View p = getAdapter().getPreviousView();
            detachFromParent(p);
            reader.addView(p);
            p.scrollTo(pageWidth, 0);
            pageViews.put(PRE_VIEW_KEY, p);
        }

        if (listener != null) listener.onPageBound(pageViews.get(CUR_VIEW_KEY), getAdapter().getCurrentNode());
        getAdapter().onFillFinished(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller.isFinished()) {
                    downX = (int) ev.getX();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!scroller.isFinished()) return false;
                if (downX == 0) downX = (int) ev.getX();
                // A positive delta means the finger moved left, toward the next page; e.g. down at
                // 800 and now at 500 gives 300.
                int delta = downX - (int) ev.getX();

                // Direction is fixed by the first nonzero delta of the gesture. Toward a missing
                // page, only the edge flag is set and the direction stays unset, so a later move
                // can still choose the other way.
                if (dragDirection == DIR_NONE) {
                    if (delta > 0) {
                        if (getAdapter().hasNext()) {
                            dragDirection = DIR_NEXT;
                            noPrevPage = false;
                            if (listener != null) listener.onDirectionChanged(dragDirection);
                        } else {
                            noNextPage = true;
                            noPrevPage = false;
                        }
                    } else if (delta < 0) {
                        if (getAdapter().hasPrevious()) {
                            dragDirection = DIR_PREV;
                            noNextPage = false;
                            if (listener != null) listener.onDirectionChanged(dragDirection);
                        } else {
                            noPrevPage = true;
                            noNextPage = false;
                        }
                    }
                }

                if (turnArmed == 0 && ((dragDirection == DIR_NEXT && getAdapter().hasNext())
                        || (dragDirection == DIR_PREV && getAdapter().hasPrevious()))) {
                    turnArmed = 1;
                }
                // Dragging back past the start point disarms the turn
                if (turnArmed == 1 && ((dragDirection == DIR_NEXT && delta <= 0)
                        || (dragDirection == DIR_PREV && delta >= 0))) {
                    turnArmed = 0;
                }

                if (dragDirection != DIR_NONE) {
                    if (dragDirection == DIR_NEXT) {
                        scrollingView = peekCurrentView();
                    } else {
                        scrollingView = peekPreView();
                    }
                    if (turnArmed == 1 && scrollingView != null) {
                        // Velocity in pixels per second, capped at the system fling maximum; the
                        // release step reads the last computed value.
                        tracker.computeCurrentVelocity(
                                1000,
                                ViewConfiguration.get(reader.getContext()).getScaledMaximumFlingVelocity()
                        );
                        if (dragDirection == DIR_NEXT) {
                            // The view follows the finger: a 300-pixel leftward drag scrolls the
                            // current view to 300, and a 400-pixel rightward drag puts the
                            // previous view at pageWidth - 400.
                            scrollingView.scrollTo(delta, 0);
                        } else {
                            scrollingView.scrollTo(pageWidth + delta, 0);
                        }
                    } else if (scrollingView != null) {
                        // When disarmed, the view snaps back to its rest position (0 for current,
                        // pageWidth for previous) unless it is already there.
                        int x = scrollingView.getScrollX();
                        if (dragDirection == DIR_NEXT && x != 0 && getAdapter().hasNext()) {
                            scrollingView.scrollTo(0, 0);
                        } else if (dragDirection == DIR_PREV && getAdapter().hasPrevious() && pageWidth != Math.abs(x)) {
                            scrollingView.scrollTo(pageWidth, 0);
                        }
                    }
                }
                refresh();
                break;

            case MotionEvent.ACTION_UP:
                if (scrollingView != null) {
                    int x = scrollingView.getScrollX();
                    int vx = (int) tracker.getXVelocity();
                    // A forward drag completes if it travelled past edgeThreshold or was flung
                    // left faster than 500 px/s. Width 1080, x 300 and vx -200 snap back to 0 over
                    // 500 ms; x 500 slides on by 580 to 1080, taking 200 ms if vx is below -500.
                    if (turnArmed == 1 && dragDirection == DIR_NEXT) {
                        if (x <= edgeThreshold && vx >= -500) {
                            pendingAction = DIR_NONE;
                            scroller.startScroll(x, 0, -x, 0, 500);
                        } else {
                            pendingAction = DIR_NEXT;
                            int duration = vx < -500 ? 200 : 500;
                            scroller.startScroll(x, 0, pageWidth - x, 0, duration);
                        }
                    } else if (turnArmed == 1 && dragDirection == DIR_PREV) {
                        // Backward travel is pageWidth - x. With x 680 on a 1080 screen, 400
                        // exceeds the 360 threshold, so the view slides from 680 to 0, in 250 ms
                        // if flung right faster than 500 px/s.
                        if (pageWidth - x <= edgeThreshold && vx <= 500) {
                            pendingAction = DIR_NONE;
                            scroller.startScroll(x, 0, pageWidth - x, 0, 500);
                        } else {
                            pendingAction = DIR_PREV;
                            int duration = vx > 500 ? 250 : 500;
                            scroller.startScroll(x, 0, -x, 0, duration);
                        }
                    }
                }
                // Edge callbacks fire only on release, before resetState clears the flags.
                if (noNextPage && listener != null) listener.onNoNextPage();
                if (noPrevPage && listener != null) listener.onNoPrevPage();
                resetState();
                refresh();
                break;
        }
        return true;
    }
}
