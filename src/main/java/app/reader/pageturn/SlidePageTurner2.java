/*
 * Drives vertical slide page turning for TxtReader2 by keeping up to three adapter-supplied page
 * views (previous, current, next) as children of the reader and moving them with scrollTo. A drag
 * picks upperView and lowerView and offsets them by the finger distance. On release, a Scroller
 * animates the pair to the turned or rest position. computeScroll, called each frame, applies the
 * scroller offset and, when a finished animation leaves a pendingAction, rotates the three view
 * slots through the adapter. init must run first, and attachPages loads nothing until
 * onPageSelected supplies a positive height.
 */
package app.reader.pageturn;

import android.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.synolor.txtreader.v2.TxtReader2;

/**
 * 上下滑动翻页(视图方式)
 * dragDirection / pendingAction 取值：2 下一页，3 上一页，4 无
 */
public class SlidePageTurner2 extends BasePageTurner {

    /**
     * Animates the y scroll of upperView: from 0 to viewHeight when turning forward, and from
     * viewHeight to 0 when turning back.
     */
    public Scroller scroller;
    /**
     * Page height in pixels from onPageSelected; it stays 0 until then, and hasHeight gates
     * attachPages on it.
     */
    public int viewHeight;

    /**
     * A release that has dragged further than this turns the page even without a fast fling.
     */
    public int flingThreshold; // 翻页阈值
    /**
     * Obtained on the first touch event and recycled by resetState at the end of each gesture.
     */
    public VelocityTracker velocityTracker;
    /**
     * Is 1 only while the finger is on the turning side of its start and a target page exists; at
     * 0, moves snap the pair back to rest.
     */
    public int flingState = 0; // 0:无效滑动 1:翻页滑动
    /**
     * Y of the gesture start; 0 means no down position was recorded, so the first move supplies
     * it.
     */
    public int downY = 0;
    /**
     * The earlier and later page of the pair being moved; either may be null at the ends of the
     * book.
     */
    public View upperView = null;
    public View lowerView = null;

    public SlidePageTurner2(TxtReader2 reader) {
        super(reader);
    }

    /**
     * 处理移动事件，用于后面判断速度
     */
    private void trackVelocity(MotionEvent event) {
        // Created lazily, so each gesture gets a fresh tracker after resetState has recycled the
        // previous one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void resetVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Runs after each gesture and in attachPages, so the next touch starts with no direction, no
     * end flags and no tracker.
     */
    private void resetState() {
        noNextPage = false;
        noPrevPage = false;
        dragDirection = DIR_NONE;
        flingState = 0;
        downY = 0;
        resetVelocityTracker();
    }

    /**
     * 尺寸是否准备好
     */
    private boolean hasHeight() {
        return viewHeight > 0;
    }


    /**
     * 将缓冲区向后移
     */
    private void shiftToNext() {
        // Done before moveToNext, so getPreviousNode is read at the old position, which is the
        // page this outgoing view shows.
        View prePageView = pageViews.get(PRE_VIEW_KEY);
        if (prePageView != null) {
            getAdapter().recycleView(prePageView, getAdapter().getPreviousNode());
            removeViewSafely(prePageView);
        }

        View newBufferView = getAdapter().moveToNext();
        if (listener != null) {
            // Called before the slots rotate, so the view passed is the old next view, which
            // becomes current below, paired with the adapter's new current node.
            listener.onPageBound(pageViews.get(NEXT_VIEW_KEY), getAdapter().getCurrentNode());
        }

        // A null buffer leaves the next slot empty, because there is no page after the new current
        // one.
        if (newBufferView == null) {
            pageViews.put(PRE_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
            pageViews.put(CUR_VIEW_KEY, pageViews.get(NEXT_VIEW_KEY));
            pageViews.put(NEXT_VIEW_KEY, null);

        } else {
            pageViews.put(PRE_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
            pageViews.put(CUR_VIEW_KEY, pageViews.get(NEXT_VIEW_KEY));
            detachFromParent(newBufferView);
            // Index 0 puts the new next view beneath the other children in drawing order.
            reader.addView(newBufferView, 0);
            pageViews.put(NEXT_VIEW_KEY, newBufferView);
            newBufferView.scrollTo(0, 0);
        }
    }

    /**
     * 将缓冲区往前移
     */
    private void shiftToPrevious() {
        View nextPageView = pageViews.get(NEXT_VIEW_KEY);
        if (nextPageView != null) {
            // Mirrors shiftToNext: the outgoing next view is recycled against getNextNode before
            // the adapter moves back.
            getAdapter().recycleView(nextPageView, getAdapter().getNextNode());
            removeViewSafely(nextPageView);
        }

        View newBufferView = getAdapter().moveToPrevious();
        if (listener != null) {
            listener.onPageBound(pageViews.get(PRE_VIEW_KEY), getAdapter().getCurrentNode());
        }

        if (newBufferView == null) {
            pageViews.put(NEXT_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
            pageViews.put(CUR_VIEW_KEY, pageViews.get(PRE_VIEW_KEY));
            pageViews.put(PRE_VIEW_KEY, null);

        } else {
            pageViews.put(NEXT_VIEW_KEY, pageViews.get(CUR_VIEW_KEY));
            pageViews.put(CUR_VIEW_KEY, pageViews.get(PRE_VIEW_KEY));
            detachFromParent(newBufferView);
            // Added last so it draws above the others, then scrolled by viewHeight so it sits
            // above the visible area.
            reader.addView(newBufferView);
            pageViews.put(PRE_VIEW_KEY, newBufferView);
            newBufferView.scrollTo(0, viewHeight);
        }
    }


    @Override
    public void showPrevPage() {
        if (!getAdapter().hasPrevious()) {
            if (listener != null) {
                listener.onNoPrevPage();
            }
            return;
        }
        // A turn requested while an animation runs is ignored, not queued.
        if (scroller.isFinished()) {
            upperView = getPreviousView();
            lowerView = getCurrentView();
            // The previous page slides from viewHeight down to 0 in 400 ms, while computeScroll
            // moves the current page from 0 to -viewHeight.
            scroller.startScroll(0, viewHeight, 0, -viewHeight, 400);
            pendingAction = 3;
            if (listener != null) {
                listener.onDirectionChanged(3);
            }
            refresh();
        }
    }

    @Override
    public void showNextPage() {
        if (!getAdapter().hasNext()) {
            if (listener != null) {
                listener.onNoNextPage();
            }
            return;
        }

        if (scroller.isFinished()) {
            upperView = getCurrentView();
            lowerView = getNextView();
            // The current page moves from 0 to viewHeight (off the top), and computeScroll brings
            // the next page up from -viewHeight to 0.
            scroller.startScroll(0, 0, 0, viewHeight, 400);
            pendingAction = 2;
            if (listener != null) {
                listener.onDirectionChanged(2);
            }
            refresh();
        }
    }


    @Override
    public void computeScroll() {
        // Unless noPrevPage is set, lower stays one page below upper; for example, height 1200 and
        // currY 300 put lower at -900.
        if (scroller.computeScrollOffset()) {
            if (upperView != null) {
                upperView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            if (lowerView != null) {
                if (noPrevPage) {
                    lowerView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
                } else {
                    lowerView.scrollTo(scroller.getCurrX(), scroller.getCurrY() - viewHeight);
                }
            }
            refresh();
        } else {
            // pendingAction DIR_NONE means the animation was a snap back, so no slot shift
            // happens.
            if (scroller.isFinished() && pendingAction != DIR_NONE) {

                // Any pending value other than 2 is treated as a backward turn.
                if (pendingAction == 2) {
                    shiftToNext();
                } else {
                    shiftToPrevious();
                }
                pendingAction = DIR_NONE;
                if (listener != null) {
                    listener.onDirectionChanged(4);
                }
                refresh();
            }
        }
    }

    @Override
    public void init() {
        scroller = new Scroller(reader.getContext());
    }

    @Override
    public void onPageSelected(int height) {
        viewHeight = height;
        Log.d("QQQ", "=======view height=" + viewHeight);
        // Integer division, so a height of 1000 gives 333 pixels.
        flingThreshold = viewHeight / 3;
    }

    @Override
    public void attachPages() {
        Log.d("QQQ", "=======resetFromAdapter======进来方法");

        if (!hasHeight()) {//尺寸未准备好时不加载
            return;
        }
        Log.d("QQQ", "=======resetFromAdapter=走进逻辑");

        resetState();
        getAdapter().setListener(this);

        getAdapter().onDataChanged();
        pageViews.clear();

        View curPageView;
        if (getAdapter().getCurrentNode() == null) {
            // With no current node or view, nothing is attached and onFillFinished is not called.
            return;
        }
        curPageView = getAdapter().getCurrentView();
        if (curPageView == null) {
            return;
        }
        detachFromParent(curPageView);
        reader.addView(curPageView);
        pageViews.put(CUR_VIEW_KEY, curPageView);
        curPageView.scrollTo(0, 0);

        if (getAdapter().hasPrevious()) {
            curPageView = getAdapter().getPreviousView();
            detachFromParent(curPageView);
            reader.addView(curPageView);
            // The previous page is parked one height above (viewHeight) and the next page one
            // height below (-viewHeight), both outside the visible area.
            curPageView.scrollTo(0, viewHeight);
            pageViews.put(PRE_VIEW_KEY, curPageView);
        }

        if (getAdapter().hasNext()) {
            curPageView = getAdapter().getNextView();
            detachFromParent(curPageView);
            reader.addView(curPageView);
            curPageView.scrollTo(0, -viewHeight);
            pageViews.put(NEXT_VIEW_KEY, curPageView);
        }

        if (listener != null) {
            listener.onPageBound(pageViews.get(CUR_VIEW_KEY), getAdapter().getCurrentNode());
        }
        getAdapter().onFillFinished(false);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every event, including the down, feeds the tracker, so the velocity read on release
        // covers the whole gesture.
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller.isFinished()) {
                    downY = (int) event.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (!scroller.isFinished()) {
                    // Moves are ignored while the scroller animates, so a drag cannot fight a
                    // running turn.
                    return false;
                }
                if (downY == 0) {
                    downY = (int) event.getY();
                }
                // Positive when the finger moved up, toward the next page; for example, down at
                // 800 and now at 650 gives 150.
                int dragY = downY - (int) event.getY();

                // Fixed by the first nonzero move and kept until resetState. With no page on that
                // side it stays DIR_NONE and only the end flag is set, so later moves can still
                // choose.
                if (dragDirection == DIR_NONE) {
                    if (dragY > 0) {
                        if (getAdapter().hasNext()) {
                            this.dragDirection = 2;
                            noPrevPage = false;
                            if (listener != null) {
                                listener.onDirectionChanged(2);
                            }
                        } else {
                            noNextPage = true;
                            noPrevPage = false;
                        }
                    } else if (dragY < 0) {
                        if (getAdapter().hasPrevious()) {
                            this.dragDirection = 3;
                            noNextPage = false;
                            if (listener != null) {
                                listener.onDirectionChanged(3);
                            }
                        } else {
                            noPrevPage = true;
                            noNextPage = false;
                        }
                    }
                }


                // Re-armed on each move and cleared just below when the finger is at or behind its
                // start.
                if (flingState == 0) {
                    if ((dragDirection == 2 && getAdapter().hasNext())
                            || (dragDirection == 3 && getAdapter().hasPrevious())) {
                        flingState = 1;
                    }
                }
                if (flingState == 1) {
                    if ((dragDirection == 2 && dragY <= 0)
                            || (dragDirection == 3 && dragY >= 0)) {
                        flingState = 0;
                    }
                }


                if (dragDirection != DIR_NONE) {
                    int sy = 0;


                    if (dragDirection == 2) {
                        upperView = getCurrentView();
                        lowerView = noNextPage ? null : getNextView();
                    } else {
                        lowerView = getCurrentView();
                        upperView = noPrevPage ? null : getPreviousView();
                    }
                    if (upperView != null) {
                        sy = upperView.getScrollY();
                    } else if (lowerView != null) {
                        sy = lowerView.getScrollY();
                    }
                    // Velocity in pixels per second, capped at the platform's maximum fling speed;
                    // ACTION_UP reads it.
                    if (flingState == 1) {
                        velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(reader.getContext()).getScaledMaximumFlingVelocity());
                        if (dragDirection == 2) {
                            if (!noNextPage && upperView != null && lowerView != null) {
                                // Both pages move by the drag and stay one height apart; for
                                // example, dragY 150 with height 1200 puts current at 150 and next
                                // at -1050.
                                upperView.scrollTo(0, dragY);
                                lowerView.scrollTo(0, -viewHeight + dragY);
                            }
                        } else if (dragDirection == 3) {
                            if (!noPrevPage && upperView != null && lowerView != null) {
                                // For example, dragY -200 with height 1200 brings the previous
                                // page to 1000 and the current page to -200.
                                upperView.scrollTo(0, viewHeight + dragY);
                                lowerView.scrollTo(0, dragY);
                            }
                        }
                    } else {
                        //复位滚动位置
                        if (dragDirection == 2
                                && sy != 0 && getAdapter().hasNext()) {
                            // Reached only when the pair is off rest (sy not 0 forward, |sy| not
                            // viewHeight backward), so repeated moves behind the start don't
                            // rescroll.
                            if (upperView != null) {
                                upperView.scrollTo(0, 0);
                            }
                            if (lowerView != null) {
                                lowerView.scrollTo(0, -viewHeight);
                            }
                        } else if (dragDirection == 3
                                && viewHeight != Math.abs(sy) && getAdapter().hasPrevious()) {
                            if (upperView != null) {
                                upperView.scrollTo(0, viewHeight);
                            }
                            if (lowerView != null) {
                                lowerView.scrollTo(0, 0);
                            }

                        }

                    }
                }
                refresh();
                break;
            case MotionEvent.ACTION_UP:
                // Without the view a commit would scroll, this returns false before the reset
                // below.
                if (upperView == null && dragDirection == 2
                        || lowerView == null && dragDirection == 3) {
                    return false;
                }

                if (!noNextPage && !noPrevPage) {
                    if (upperView != null) {
                        // Forward, sy is how far the current page has moved up; backward, upper is
                        // the previous page and viewHeight - sy is how far it has come down.
                        int sy = upperView.getScrollY();

                        int velocityY = (int) velocityTracker.getYVelocity();
                        if (flingState == 1 && dragDirection == 2) {
                            // Turns on distance or on an upward fling faster than 500 px/s; for
                            // example, height 1200, threshold 400 and sy 500 turn and animate the
                            // remaining 700.
                            if (sy > flingThreshold || velocityY < -500) {
                                pendingAction = 2;
                                int duration = 500;
                                if (velocityY < -500) {//速度向上
                                    // Faster flings shorten the animation: -4000 px/s gives 250
                                    // ms, while -1000 gives 1000, which is capped at 500.
                                    duration = Math.min(1000000 / Math.abs(velocityY), 500);
                                }
                                scroller.startScroll(0, sy, 0, viewHeight - sy, duration);
                            } else {
                                pendingAction = DIR_NONE;
                                // The current page slides back to 0, and pendingAction DIR_NONE
                                // stops computeScroll from shifting.
                                scroller.startScroll(0, sy, 0, -sy, 500);
                            }
                        } else if (flingState == 1 && dragDirection == 3) {
                            // Mirrors the forward case with a downward velocity: committing runs
                            // upper to 0, and undoing runs it back to viewHeight.
                            if (viewHeight - sy > flingThreshold || velocityY > 500) {
                                pendingAction = 3;
                                int duration = 500;
                                if (velocityY > 500) {//速度向下
                                    duration = Math.min(1000000 / Math.abs(velocityY), 500);
                                }
                                scroller.startScroll(0, sy, 0, -sy, duration);
                            } else {
                                pendingAction = DIR_NONE;
                                scroller.startScroll(0, sy, 0, viewHeight - sy, 500);
                            }
                        }
                    }
                }
                if (noNextPage) {
                    if (listener != null) {

                        listener.onNoNextPage();
                    }
                }

                if (noPrevPage) {
                    if (listener != null) {
                        listener.onNoPrevPage();
                    }
                }
                refresh();
                // upperView, lowerView, pendingAction and the scroller are not reset here, so
                // computeScroll can still finish the turn.
                resetState();
                break;
            default:
        }

        return true;
    }

}
