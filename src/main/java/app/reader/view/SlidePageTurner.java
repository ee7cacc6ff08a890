/*
 * Implements horizontal slide page turning. Three page views sit side by side by scroll offset:
 * the current page at 0, the previous at pageWidth (past the left edge) and the next at -pageWidth
 * (past the right edge). onTouchEvent moves the pages with the finger and, on release, starts a
 * Scroller animation that finishes or undoes the turn; scrollToNext and scrollToPrevious start the
 * same animation without a drag. computeScroll applies the scroller offset to primaryView and
 * secondaryView on each frame. When the scroller stops, it steps the adapter and brings in a new
 * neighbour view. Direction codes are 0 next, 1 previous and 4 none.
 */
package app.reader.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.reader.adapter.PageAdapter;

import com.synolor.txtreader.v1.TxtReader;

/**
 * 左右滑动翻页模式
 * 方向取值：0 为后翻，1 为前翻，4 为无方向
 */
public class SlidePageTurner extends BasePageView {

    /**
     * Created in initScroller, which has to run before any touch or scroll call here because those
     * calls dereference it. It only produces offsets, which computeScroll applies to the two
     * moving views.
     */
    public Scroller scroller;
    /**
     * Obtained lazily on the first touch event and recycled by resetTouchState after every
     * release, so each gesture starts with a fresh velocity history.
     */
    public VelocityTracker velocityTracker;

    // 屏幕宽度
    public int pageWidth = 0;
    // 松手后完成翻页所需的最小拖动距离
    public int flingThreshold = 0;
    // 翻页动画的方向
    public int settleDirection = 4;
    // 拖动过程中记录方向
    public int dragDirection = 4;
    // 是否采用跟手拖动，1 为跟手
    public int directionLocked = 0;
    // 按下x坐标
    public int downX = 0;

    // 移动中靠左的页面
    public View primaryView = null;
    // 移动中靠右的页面
    public View secondaryView = null;
    // 是否正在执行翻页动画
    public boolean animating;
    // 当前拖动过程中后翻时没有下一页
    public boolean blockedPrevious;
    // 当前拖动过程中前翻时没有上一页
    public boolean blockedNext;

    public SlidePageTurner(TxtReader readerView) {
        super(readerView);
    }

    /**
     * Returns the adapter's next-page view. Turns toward the next page use it as secondaryView,
     * the page that slides in from the right.
     */
    private View previousView() {
        return getAdapter().getNextView();
    }

    private View currentView() {
        return getAdapter().getCurrentView();
    }

    /**
     * Returns the adapter's previous-page view. Turns toward the previous page use it as
     * primaryView, the page that slides in from the left.
     */
    private View nextView() {
        return getAdapter().getPreviousView();
    }

    // 翻到下一页
    private void advanceToNext() {
        // 移除上一页
        View old = getAdapter().getPreviousView();
        // After the move, the node before current is two steps back and no longer a neighbour, so
        // its view is destroyed and detached first.
        if (old != null) {
            getAdapter().destroyView(old);
            removeViewSafely(old);
        }
        // 移动到下一页
        View next = getAdapter().moveToNext();
        // moveToNext has already shifted currentNode, so the listener gets the new current page
        // and index. The listener is called even when no page lies beyond it.
        if (listener != null) {
            listener.onPageSelected(getAdapter().getCurrentView(), getAdapter().getSafeIndex());
        }
        // At the last page there is no further neighbour to add. animating is still cleared so
        // later turns can start.
        if (next == null) {
            animating = false;
            return;
        }
        // 添加新的下一页
        detachView(next);
        // Parks the new next page at -pageWidth, just past the right edge, ready to slide in on
        // the following turn.
        next.scrollTo(-pageWidth, 0);
        txtReader.addView(next);
        animating = false;
    }

    // 翻到上一页
    private void advanceToPrevious() {
        // 移除下一页
        View old = getAdapter().getNextView();
        // Mirrors advanceToNext: the next neighbour is dropped, the adapter steps back, and the
        // new previous page is parked at pageWidth, just past the left edge.
        if (old != null) {
            getAdapter().destroyView(old);
            removeViewSafely(old);
        }
        // 移动到上一页
        View prev = getAdapter().moveToPrevious();
        if (listener != null) {
            listener.onPageSelected(getAdapter().getCurrentView(), getAdapter().getSafeIndex());
        }
        if (prev == null) {
            animating = false;
            return;
        }
        // 添加新的上一页
        detachView(prev);
        prev.scrollTo(pageWidth, 0);
        txtReader.addView(prev);
        animating = false;
    }

    /**
     * Every touch event is fed here before dispatch, so ACTION_UP can read a velocity for the
     * whole gesture.
     */
    private void trackVelocity(MotionEvent e) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Clears only per-gesture state. settleDirection, primaryView and secondaryView are kept so
     * the animation started on release can still finish in computeScroll.
     */
    private void resetTouchState() {
        blockedPrevious = false;
        blockedNext = false;

        dragDirection = 4;
        downX = 0;
        directionLocked = 0;
        recycleVelocityTracker();
    }

    // 前翻
    @Override
    public void scrollToPrevious() {
        // Without a previous page, the listener only gets onNoPrevious and nothing moves.
        if (!getAdapter().hasPrevious()) {
            if (listener != null) {
                listener.onNoPrevious();
            }
            animating = false;
            return;
        }
        // Ignored while a turn is running. The scroller runs from pageWidth to 0 over 400 ms.
        // primaryView (the previous page) moves from past the left edge to 0. secondaryView (the
        // current page) follows at currX - pageWidth, going from 0 to -pageWidth and sliding out
        // to the right.
        if (!animating && scroller.isFinished()) {
            primaryView = nextView();
            secondaryView = currentView();

            animating = true;
            scroller.startScroll(pageWidth, 0, -pageWidth, 0, 400);
            settleDirection = 1;
            if (listener != null) {
                listener.onDirectionChanged(1);
            }

            invalidate();
        }
    }

    // 后翻
    @Override
    public void scrollToNext() {
        if (!getAdapter().hasNext()) {
            if (listener != null) {
                listener.onNoNext();
            }
            animating = false;
            return;
        }
        // At index 0 or below, the animating flag is cleared first, so a turn can start there even
        // if an earlier one left the flag set.
        if (getAdapter().getSafeIndex() <= 0) {
            animating = false;
        }
        // The scroller runs from 0 to pageWidth over 400 ms. The current page scrolls off to the
        // left, while the next page at currX - pageWidth moves from -pageWidth to 0.
        if (!animating && scroller.isFinished()) {
            primaryView = currentView();
            secondaryView = previousView();

            animating = true;
            scroller.startScroll(0, 0, pageWidth, 0, 400);
            settleDirection = 0;
            if (listener != null) {
                listener.onDirectionChanged(0);
            }

            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each redraw, and invalidate keeps frames coming until the scroller stops.
        if (scroller.computeScrollOffset()) {
            if (primaryView != null) {
                primaryView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            if (secondaryView != null) {
                // While blockedNext is set, the secondary view takes the same offset as the
                // primary instead of trailing it by one page width.
                if (blockedNext) {
                    secondaryView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
                } else {
                    secondaryView.scrollTo(scroller.getCurrX() - pageWidth, scroller.getCurrY());
                }
            }
            invalidate();
        } else if (scroller.isFinished()) {
            // scroller动画结束之后，再切换页面
            if (settleDirection != 4) {
                // Reached after the scroller stops. A spring-back leaves settleDirection at 4 and
                // changes no pages. Resetting it to 4 after a turn keeps later frames from
                // advancing again.
                if (settleDirection == 0) {
                    advanceToNext();
                } else {
                    advanceToPrevious();
                }
                settleDirection = 4;
                if (listener != null) {
                    listener.onDirectionChanged(4);
                }
                invalidate();
            }
        }
    }

    @Override
    public void initScroller() {
        // pageWidth is the display width, not the view width. The completion threshold is a third
        // of it, so 1080 px gives 360 px.
        scroller = new Scroller(txtReader.getContext());
        pageWidth = txtReader.getContext().getResources().getDisplayMetrics().widthPixels;
        flingThreshold = pageWidth / 3;
    }

    @Override
    public void resetPages() {
        super.resetPages();
        // After the base reset, advanceToNext steps the adapter forward one node and parks its new
        // next page.
        advanceToNext();
    }

    @Override
    public void setAdapter(PageAdapter adapter) {
        // Stops when the adapter reports no pages. Otherwise it lays out current, previous and
        // next pages at their resting offsets, reports the selection and clears the update flag.
        adapter.markNeedsUpdate();
        if (adapter.getCount() < 1) {
            return;
        }
        View currentView = getAdapter().getCurrentView();
        if (currentView == null) {
            return;
        }
        // 添加当前页
        detachView(currentView);
        txtReader.addView(currentView);
        // A positive scrollX shifts content left, so pageWidth hides a page past the left edge and
        // -pageWidth hides it past the right edge.
        currentView.scrollTo(0, 0);
        // 添加上一页
        if (getAdapter().hasPrevious()) {
            View previousView = getAdapter().getPreviousView();
            detachView(previousView);
            txtReader.addView(previousView);
            previousView.scrollTo(pageWidth, 0);
        }
        // 添加下一页
        if (getAdapter().hasNext()) {
            View nextView = getAdapter().getNextView();
            detachView(nextView);
            txtReader.addView(nextView);
            nextView.scrollTo(-pageWidth, 0);
        }
        if (listener != null) {
            listener.onPageSelected(getAdapter().getCurrentView(), getAdapter().getSafeIndex());
        }
        adapter.setNeedsUpdate(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        trackVelocity(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 动画过程中不记录按下位置
                if (scroller.isFinished()) {
                    // Only an idle scroller accepts a new down position. A touch during an
                    // animation leaves downX unchanged.
                    downX = (int) e.getX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 动画尚未结束，不响应拖动
                if (!scroller.isFinished()) {
                    // Returning false while the scroller runs keeps a drag from fighting the
                    // animation.
                    return false;
                }
                // Zero counts as unset, so a down at exactly x = 0 is also read again here.
                if (downX == 0) {
                    downX = (int) e.getX();// onTouchEvent被中断的情况下，downX可能没有被赋值
                }
                /*
                 * 根据偏移量，判读拖动过程当中操作的是前翻还是后翻 如果大于0，说明是后翻 如果小于0，说明是前翻
                 * 由于一次滑动过程中不能同时操作前翻后翻
                 * 如果dragDirection未确定且移动的偏移量大于0,则说明dragDirection为后翻
                 * 如果dragDirection未确定且移动的便宜量小于0,则说明dragDirection为前翻
                 */
                int offset = (int) (downX - e.getX());
                // The direction is fixed by the first move with a nonzero offset and kept for the
                // rest of the gesture. Since offset = downX - x, dragging left gives a positive
                // offset and direction 0 (the next page).
                if (dragDirection == 4) {
                    if (offset > 0) {
                        // blockedPrevious is set when no next page exists. Release then reports
                        // onNoNext instead of animating.
                        dragDirection = 0;
                        // 如果已经到底了，就提示一下
                        blockedPrevious = !getAdapter().hasNext();
                        blockedNext = false;
                        if (listener != null) {
                            listener.onDirectionChanged(0);
                        }
                    } else if (offset < 0) {
                        // blockedNext marks a drag toward a missing previous page. Release then
                        // reports onNoPrevious.
                        dragDirection = 1;
                        // 如果已经到头了，就提示一下
                        blockedNext = !getAdapter().hasPrevious();
                        blockedPrevious = false;
                        if (listener != null) {
                            listener.onDirectionChanged(1);
                        }
                    }
                }
                /*
                 * 确定是否在此次拖动过程中采用跟手拖动的方法, 当前拖动方向必须在前翻\后翻的范围内
                 */
                if (directionLocked == 0
                        && (dragDirection == 0 || dragDirection == 1)) {
                    // Following is granted again on every move once a direction exists. It stays
                    // off only while the finger is at or behind downX relative to that direction.
                    directionLocked = 1;// 采用跟手动作
                }
                // 反向移动,放弃跟手动作
                if (directionLocked == 1) {
                    // For direction 0, an offset of 0 or less (finger at or right of downX) turns
                    // following off. For direction 1, an offset of 0 or more does the same.
                    if ((dragDirection == 0 && offset <= 0)
                            || (dragDirection == 1 && offset >= 0)) {
                        directionLocked = 0;
                    }
                }
                // 移动页对象
                if (dragDirection != 4) {
                    // 先设置要拖动的view
                    if (dragDirection == 0) {
                        // Direction 0 drags the current and next pages; direction 1 drags the
                        // previous and current pages. The incoming page is null when that side is
                        // blocked.
                        primaryView = currentView();
                        secondaryView = blockedPrevious ? null : previousView();
                    } else {
                        secondaryView = currentView();
                        primaryView = blockedNext ? null : nextView();
                    }
                    if (directionLocked == 1) {
                        // Velocity is in pixels per second, capped at the system maximum fling
                        // velocity. ACTION_UP reads the last value computed here.
                        velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                        // 跟手动作
                        if (dragDirection == 0) {// 下一页
                            if (!blockedPrevious && primaryView != null && secondaryView != null) {
                                // With pageWidth 1080 and a 500 px drag to the left, the current
                                // page sits at scrollX 500 and the next at -580, so the next
                                // page's left edge is at x = 580.
                                primaryView.scrollTo(offset, 0);
                                secondaryView.scrollTo(-pageWidth + offset, 0);
                            }
                        } else {// 上一页
                            if (!blockedNext && primaryView != null && secondaryView != null) {
                                // With a 400 px drag to the right (offset -400), the previous page
                                // sits at 680 and the current at -400.
                                primaryView.scrollTo(pageWidth + offset, 0);
                                secondaryView.scrollTo(offset, 0);
                            }
                        }
                    } else {// 非跟手时复位页面
                        // With following off, the pages snap back to their resting offsets, read
                        // from whichever moving view exists.
                        int offsetX = 0;
                        if (primaryView != null) {
                            offsetX = primaryView.getScrollX();
                        } else if (secondaryView != null) {
                            offsetX = secondaryView.getScrollX();
                        }
                        if (dragDirection == 0) {// 下一页
                            if (offsetX != 0 && getAdapter().hasNext()) {
                                if (primaryView != null) {
                                    primaryView.scrollTo(0, 0);
                                }
                                if (secondaryView != null) {
                                    secondaryView.scrollTo(pageWidth, 0);
                                }
                            }
                        } else {// 上一页
                            if (getAdapter().hasPrevious() && pageWidth != Math.abs(offsetX)) {
                                if (primaryView != null) {
                                    primaryView.scrollTo(-pageWidth, 0);
                                }
                                if (secondaryView != null) {
                                    secondaryView.scrollTo(0, 0);
                                }
                            }
                        }
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Bails out when the page that should be dragged in this direction is missing.
                if ((primaryView == null && dragDirection == 0)
                        || (secondaryView == null && dragDirection == 1)) {
                    return false;
                }
                // Blocked drags never animate; they only notify the listener below.
                if (!blockedPrevious && !blockedNext) {
                    if (primaryView != null) {
                        // offsetX is the primary view's scroll. In direction 1 that is the
                        // previous page, which is at pageWidth when at rest and at 0 when fully
                        // shown.
                        int offsetX = primaryView.getScrollX();
                        int velocity = (int) velocityTracker.getXVelocity();
                        // Completes when dragged past a third of the width or flung left faster
                        // than 500 px/s. Fling duration is 1000000 / |velocity| ms, capped at 500:
                        // -2500 px/s gives 400 ms, while -1500 px/s gives 666, capped to 500. For
                        // example, offsetX 500 against a 360 threshold scrolls from 500 to 1080,
                        // while offsetX 200 at -300 px/s springs back from 200 to 0.
                        if (directionLocked == 1 && dragDirection == 0) {// 向后翻
                            // 拖动超过阈值或快速滑动则完成后翻，否则回弹
                            if (offsetX > flingThreshold || velocity < -500) {
                                settleDirection = 0;
                                int duration = 500;
                                if (velocity < -500) {
                                    duration = Math.min(1000000 / Math.abs(velocity), 500);
                                }
                                scroller.startScroll(offsetX, 0, pageWidth - offsetX, 0, duration);
                            } else {
                                settleDirection = 4;
                                // On a spring-back settleDirection stays 4, so computeScroll only
                                // moves the views back and does not advance.
                                scroller.startScroll(offsetX, 0, -offsetX, 0, 500);
                            }
                        } else if (directionLocked == 1 && dragDirection == 1) {// 向前翻
                            // 拖动超过阈值或快速滑动则完成前翻，否则回弹
                            if (pageWidth - offsetX > flingThreshold || velocity > 500) {
                                // Finishing direction 1 scrolls the previous page from offsetX to
                                // 0. For example, offsetX 680 means 400 px are shown, which is
                                // above 360, so the turn completes; a rightward fling over 500
                                // px/s also completes it.
                                settleDirection = 1;
                                int duration = 500;
                                if (velocity > 500) {
                                    duration = Math.min(1000000 / Math.abs(velocity), 500);
                                }
                                scroller.startScroll(offsetX, 0, -offsetX, 0, duration);
                            } else {
                                settleDirection = 4;
                                // The spring-back returns the previous page to pageWidth, past the
                                // left edge.
                                scroller.startScroll(offsetX, 0, pageWidth - offsetX, 0, 500);
                            }
                        }
                    }
                }
                // blockedPrevious means the drag went toward a missing next page, hence onNoNext.
                if (blockedPrevious) {
                    if (listener != null) {
                        listener.onNoNext();
                    }
                }
                if (blockedNext) {
                    if (listener != null) {
                        listener.onNoPrevious();
                    }
                }
                invalidate();
                // Touch state is reset after every release that reaches this point, including
                // blocked ones.
                resetTouchState();
                break;
            default:
                break;
        }
        return true;
    }
}
