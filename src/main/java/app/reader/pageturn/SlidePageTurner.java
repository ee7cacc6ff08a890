/*
 * Turns pages by sliding up to three page views sideways inside the reader, using scroll offsets.
 * Each page at rest is cur at scrollX 0, previous at screenWidth and next at -screenWidth, so the
 * neighbours sit just left and right of the screen. onTouchEvent moves leftView and rightView with
 * the finger. On release it starts the Scroller either back to rest or on to the finished turn.
 * computeScroll then applies the Scroller's position. When the scroll ends it shifts the pageViews
 * map and adapter through advancePage or retreatPage. init must run before any touch or show call,
 * because it creates the Scroller.
 */
package app.reader.pageturn;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.synolor.txtreader.v2.TxtReader2;

/**
 * 平移滑动翻页用的
 * 方向取值：0 向后翻页，1 向前翻页，4 未确定方向
 */
public class SlidePageTurner extends BasePageTurner {

    /**
     * Drives both settle animations and programmatic turns. Its x value is leftView's scrollX, and
     * rightView follows at that value minus screenWidth.
     */
    public Scroller scroller;
    /**
     * Obtained on the first event of a gesture and recycled in resetTouchState when the finger
     * lifts.
     */
    public VelocityTracker velocityTracker;
    /**
     * A third of the screen width; for a 1080 px screen that is 360 px. A slower drag must pass
     * this distance to complete a turn.
     */
    public int flipThreshold = 0;

    //页面宽度
    public int screenWidth = 0;

    public int touchMode = TOUCH_MODE_NONE;
    public static final int TOUCH_MODE_NONE = 0;
    public static final int TOUCH_MODE_MOVE = 1;

    /**
     * 0 marks it as unset, so a MOVE without a recorded DOWN takes its own x as the start.
     */
    public int downX = 0;

    public SlidePageTurner(TxtReader2 reader) {
        super(reader);

    }

    @Override
    public void init() {
        scroller = new Scroller(reader.getContext());
        // Uses the whole display width, not the reader's width. All rest offsets and turn
        // distances come from this value.
        screenWidth = reader.getContext().getResources().getDisplayMetrics().widthPixels;
        //翻页阀值
        flipThreshold = screenWidth / 3;
    }

    public View leftView = null;
    public View rightView = null;

    @Override
    public void attachPages() {
        Log.d("QQQ", "============== translateSlider2 resetFromAdapter====");
        getAdapter().setListener(this);

        getAdapter().onDataChanged();

        // Returns before the map is cleared, so with no current node the old entries stay.
        if (getAdapter().getCurrentNode() == null) return;

        pageViews.clear();

        View curView = getAdapter().getCurrentView();
        if (curView == null) return;
        ///移除cur_view
        detachFromParent(curView);
        //加入cur_View
        reader.addView(curView);

        curView.scrollTo(0, 0);
        pageViews.put("cur_view", curView);
        if (getAdapter().hasPrevious()) {
            View prevView = getAdapter().getPreviousView();
            //移除pre_view
            detachFromParent(prevView);
            //加入pre_view
            reader.addView(prevView);
            // A scrollX of screenWidth shifts the content one screen left, so the previous page
            // waits just past the left edge.
            prevView.scrollTo(screenWidth, 0);
            pageViews.put("pre_view", prevView);
        }
        if (getAdapter().hasNext()) {
            View nextView = getAdapter().getNextView();
            //移除next_view
            detachFromParent(nextView);
            //加入next_view
            reader.addView(nextView);
            // A negative scrollX shifts the content right, so the next page waits just past the
            // right edge.
            nextView.scrollTo(-screenWidth, 0);
            pageViews.put("next_view", nextView);
        }

        if (listener != null) {
            listener.onPageBound(pageViews.get("cur_view"), getAdapter().getCurrentNode());
        }
        getAdapter().onFillFinished(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch that lands while the Scroller is still running is taken but ignored, and
                // downX keeps its old value.
                if (!scroller.isFinished()) return true;
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scroller.isFinished()) return false;
                if (downX == 0) {
                    downX = (int) event.getX();
                }
                // Positive when the finger has moved left, which means a forward turn. For
                // example, downX 800 and x 500 give 300.
                int distance = (int) (downX - event.getX());
                // The direction is fixed only while it is still 4. If no page exists that way,
                // only a flag is set. The direction stays 4, so the next MOVE checks again.
                if (dragDirection == 4) {
                    if (distance > 0) {
                        if (getAdapter().hasNext()) {
                            dragDirection = 0;
                            noPrevPage = false;
                            if (listener != null) {
                                listener.onDirectionChanged(0);
                            }
                        } else {
                            noNextPage = true;
                            noPrevPage = false;
                        }
                    } else if (distance < 0) {
                        if (getAdapter().hasPrevious()) {
                            dragDirection = 1;
                            noNextPage = false;
                            if (listener != null) {
                                listener.onDirectionChanged(1);
                            }
                        } else {
                            noPrevPage = true;
                            noNextPage = false;
                        }
                    }

                }
                // The drag starts moving pages only after a direction is fixed.
                if (touchMode == TOUCH_MODE_NONE && (dragDirection == 0 || dragDirection == 1)) {
                    touchMode = TOUCH_MODE_MOVE;
                    Log.d("QQQ", "=======mode move=======distance=" + distance);
                }
                //移动过程中切换移动方向的情况
                if (touchMode == TOUCH_MODE_MOVE && (
                        (dragDirection == 0 && distance <= 0)
                                || (dragDirection == 1 && distance >= 0))) {
                    // The finger has gone back across downX, against the fixed direction. The
                    // pages stop following and the NONE branch below puts them back.
                    touchMode = TOUCH_MODE_NONE;
                    Log.d("QQQ", "=======mode none=======distance=" + distance);
                }
                if (dragDirection != 4) {
                    if (dragDirection == 0) {
                        leftView = getCurView();
                        // Forward turns pair the current page on the left with the next page on
                        // the right; backward turns pair the previous page with the current one.
                        rightView = noNextPage ? null : getNextView2();
                    } else {
                        rightView = getCurView();
                        leftView = noPrevPage ? null : getPreView();
                    }
                    if (touchMode == TOUCH_MODE_MOVE) {
                        // Velocity in pixels per second, capped at the platform's maximum fling
                        // speed; ACTION_UP reads it.
                        velocityTracker.computeCurrentVelocity(
                                1000,
                                ViewConfiguration.get(reader.getContext()).getScaledMaximumFlingVelocity()
                        );
                        if (dragDirection == 0) {
                            if (!noNextPage && leftView != null && rightView != null) {
                                int leftViewDis = distance;
                                // With screenWidth 1080 and distance 300, cur goes to scrollX 300
                                // and next to -780. Both page edges meet at x 780.
                                int rightViewDis = -screenWidth + distance;
                                leftView.scrollTo(leftViewDis, 0);
                                rightView.scrollTo(rightViewDis, 0);
                                Log.d("QQQ", "=======to left=======leftViewDis=" + leftViewDis + "=====rightViewDis=" + rightViewDis);
                            }

                        } else {
                            if (!noPrevPage && leftView != null && rightView != null) {
                                // With distance -300 on a 1080 screen, previous goes to 780 and
                                // cur to -300. The pages meet at x 300.
                                int leftViewDis = screenWidth + distance;
                                int rightViewDis = distance;
                                leftView.scrollTo(leftViewDis, 0);
                                rightView.scrollTo(rightViewDis, 0);
                                Log.d("QQQ", "=======to right=======leftViewDis=" + leftViewDis + "=====rightViewDis=" + rightViewDis);
                            }
                        }
                    } else {
                        ///按下时就移动可能会出现的残留情况 这时候看看那个view被移动过
                        int moveDistance = 0;
                        // leftView's offset is read first; rightView is used only when leftView is
                        // null.
                        if (leftView != null) {
                            moveDistance = leftView.getScrollX();
                            Log.d("QQQ", "=======mMode == MODE_NONE====left===scrollX=" + moveDistance);
                        } else if (rightView != null) {
                            moveDistance = rightView.getScrollX();
                            Log.d("QQQ", "=======mMode == MODE_NONE===right====scrollX=" + moveDistance);
                        }
                        //恢复复位功能
                        if (dragDirection == 0 && moveDistance != 0 && getAdapter().hasNext()) {
                            if (leftView != null) {
                                leftView.scrollTo(0, 0);
                                Log.d("QQQ", "=======mMode == MODE_NONE=====to left=======leftViewDis=" + 0);
                            }
                            if (rightView != null) {
                                rightView.scrollTo(-screenWidth, 0);
                                Log.d("QQQ", "=======mMode == MODE_NONE=====to left=====rightViewDis=" + -screenWidth);
                            }
                        } else if (dragDirection == 1 && screenWidth != Math.abs(moveDistance) && getAdapter().hasPrevious()) {
                            if (leftView != null) {
                                leftView.scrollTo(screenWidth, 0);
                                Log.d("QQQ", "=======mMode == MODE_NONE=====to right=======leftViewDis=" + screenWidth);
                            }
                            if (rightView != null) {
                                rightView.scrollTo(0, 0);
                                Log.d("QQQ", "=======mMode == MODE_NONE=====to right=====rightViewDis=" + 0);
                            }
                        }

                    }
                }

                refresh();
                break;
            case MotionEvent.ACTION_UP:
                if (leftView == null && dragDirection == 0) return false;
                if (rightView == null && dragDirection == 1) return false;
                if (noNextPage || noPrevPage) {
                } else {
                    if (leftView != null) {
                        int velocityX = (int) velocityTracker.getXVelocity();
                        int moveDistance = leftView.getScrollX();
                        int duration = 500;
                        if (touchMode == TOUCH_MODE_MOVE && dragDirection == 0) {
                            // Slow, short drags settle back. For example, 300 px on a 1080 screen,
                            // with velocity no faster than -500 px/s leftward, scrolls back to 0.
                            // pendingAction 4 means nothing is done at the end.
                            if (moveDistance <= flipThreshold && velocityX >= -500) {
                                scroller.startScroll(moveDistance, 0, -moveDistance, 0, duration);
                                pendingAction = 4;
                            } else {
                                pendingAction = 0;
                                if (velocityX < -500) {
                                    // Fast flings shorten the finish. At -4000 px/s, 1000000 /
                                    // 4000 is 250 ms, below the 500 ms cap.
                                    duration = Math.min(1000000 / Math.abs(velocityX), duration);
                                }
                                scroller.startScroll(moveDistance, 0, screenWidth - moveDistance, 0, duration);
                            }
                        } else if (touchMode == TOUCH_MODE_MOVE && dragDirection == 1) {
                            // For a backward drag, screenWidth minus leftView's offset is how far
                            // the finger went. Dragging 300 px leaves 780, and 1080 - 780 = 300 is
                            // at most 360, so the pages go back to screenWidth.
                            if (screenWidth - moveDistance <= flipThreshold && velocityX <= 500) {
                                scroller.startScroll(moveDistance, 0, screenWidth - moveDistance, 0, duration);
                                pendingAction = 4;
                            } else {
                                pendingAction = 1;
                                if (velocityX > 500) {
                                    duration = Math.min(1000000 / Math.abs(velocityX), duration);
                                }
                                scroller.startScroll(moveDistance, 0, -moveDistance, 0, duration);
                            }
                        }
                    }

                }
                // The edge flags are reported on lift, not during the drag. They are then cleared
                // by resetTouchState.
                if (noNextPage && listener != null) {
                    listener.onNoNextPage();
                }
                if (noPrevPage && listener != null) {
                    listener.onNoPrevPage();
                }
                refresh();
                resetTouchState();
                break;
        }

        return true;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (leftView != null) {
                // The Scroller's x drives leftView. rightView stays one screen to its right,
                // except when noPrevPage is set, when both take the same x.
                leftView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            }
            if (rightView != null) {
                if (noPrevPage) {
                    rightView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
                } else {
                    rightView.scrollTo(scroller.getCurrX() - screenWidth, scroller.getCurrY());

                }
            }
            refresh();
        } else {
            // Commits the turn once, when the scroll has ended. pendingAction 0 advances and any
            // value other than 0 or 4 retreats. Resetting to 4 stops later calls from committing
            // again.
            if (scroller.isFinished() && pendingAction != 4) {
                if (pendingAction == 0) {
                    advancePage();
                } else {
                    retreatPage();
                }
                pendingAction = 4;
                if (listener != null) {
                    listener.onDirectionChanged(4);
                }
                refresh();
            }
        }
    }

    @Override
    public void showPrevPage() {
        if (!getAdapter().hasPrevious()) {
            //置无页面
            if (listener != null) {
                listener.onNoPrevPage();
            }
            return;
        }
        //判断是否在动画中
        if (!scroller.isFinished()) return;
        leftView = getPreView();
        rightView = getCurView();
        // Scrolls from screenWidth to 0 in 400 ms. The previous page slides in from the left while
        // the current page goes to -screenWidth, off the right edge.
        scroller.startScroll(screenWidth, 0, -screenWidth, 0, 400);
        pendingAction = 1;
        if (listener != null) {
            listener.onDirectionChanged(1);
        }
        refresh();
    }

    @Override
    public void showNextPage() {
        if (!getAdapter().hasNext()) {
            //置无页面
            if (listener != null) {
                listener.onNoNextPage();
            }
            return;
        }
        //判断是否在动画中
        if (!scroller.isFinished()) return;
        leftView = getCurView();
        rightView = getNextView2();
        // Scrolls from 0 to screenWidth. The current page leaves past the left edge while the next
        // page comes in from -screenWidth to 0.
        scroller.startScroll(0, 0, screenWidth, 0, 400);
        pendingAction = 0;
        if (listener != null) {
            listener.onDirectionChanged(0);
        }
        refresh();
    }

    private void advancePage() {
        View preView = pageViews.get("pre_view");
        if (preView != null) {
            // Recycled with the adapter's previous node before moveToNext changes that node.
            getAdapter().recycleView(preView, getAdapter().getPreviousNode());
            removeViewSafely(preView);
        }
        ///推进页面的准则
        View nextView = getAdapter().moveToNext();
        if (listener != null) {
            listener.onPageBound(pageViews.get("next_view"), getAdapter().getCurrentNode());
        }
        if (nextView == null) {
            pageViews.put("pre_view", pageViews.get("cur_view"));
            pageViews.put("cur_view", pageViews.get("next_view"));
            pageViews.put("next_view", null);
            return;
        }
        pageViews.put("pre_view", pageViews.get("cur_view"));
        pageViews.put("cur_view", pageViews.get("next_view"));
        detachFromParent(nextView);
        // The newly loaded next page is put at its waiting offset just past the right edge before
        // it is added to the reader.
        nextView.scrollTo(-screenWidth, 0);
        pageViews.put("next_view", nextView);
        reader.addView(nextView);
    }

    private void retreatPage() {
        View nextView = pageViews.get("next_view");

        if (nextView != null) {
            // Mirror of advancePage. The far next page is recycled with the current next node
            // before moving back.
            getAdapter().recycleView(nextView, getAdapter().getNextNode());
            removeViewSafely(nextView);
        }
        ///回退页面的准则
        View preView = getAdapter().moveToPrevious();
        if (listener != null) {
            listener.onPageBound(pageViews.get("pre_view"), getAdapter().getCurrentNode());
        }
        if (preView == null) {
            pageViews.put("next_view", pageViews.get("cur_view"));
            pageViews.put("cur_view", pageViews.get("pre_view"));
            pageViews.put("pre_view", null);
            return;
        }
        pageViews.put("next_view", pageViews.get("cur_view"));
        pageViews.put("cur_view", pageViews.get("pre_view"));
        detachFromParent(preView);
        // The newly loaded previous page waits one screen to the left.
        preView.scrollTo(screenWidth, 0);
        pageViews.put("pre_view", preView);
        reader.addView(preView);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void resetTouchState() {
        // Called on every lift. It clears the edge flags, the direction and downX and recycles the
        // tracker for the next gesture.
        noNextPage = false;
        noPrevPage = false;
        dragDirection = 4;
        touchMode = TOUCH_MODE_NONE;
        downX = 0;
        recycleVelocityTracker();
    }

    private View getNextView2() {
        return pageViews.get("next_view");
    }

    private View getCurView() {
        return pageViews.get("cur_view");
    }

    private View getPreView() {
        return pageViews.get("pre_view");
    }
}
