/*
 * Turns pages by horizontal sliding over up to three views stacked in the host: the next page at
 * the bottom, the current page above it, and the previous page on top, scrolled screenWidth to the
 * side out of sight. A left drag scrolls the current page away to reveal the next, and a right
 * drag scrolls the previous page back over the current one. onTouchEvent fixes direction and drag
 * state, ACTION_UP starts a Scroller animation, and computeScroll applies its frames; once a
 * page-turn animation ends, it calls loadNextPage or loadPrevPage to move the adapter and restack
 * the views. initScroller must run before any touch or scroll call, since those use scroller and
 * screenWidth.
 */
package app.reader.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.reader.adapter.PageAdapter;

import com.synolor.txtreader.v1.TxtReader;

public class SlidePageView extends BasePageView {
    public Scroller scroller;// 滚动辅助对象
    public VelocityTracker velocityTracker; // 用于判断甩动手势
    /**
     * A third of screenWidth, set in initScroller; on a 1080 px screen it is 360.
     */
    public int slideThreshold = 0;
    public int screenWidth = 0;
    /**
     * Stops scrollToNext and scrollToPrevious from starting a second animation; cleared when
     * loadNextPage or loadPrevPage finishes.
     */
    public boolean isAnimating; // 标记动画是否在进行
    /**
     * Holds ANIMATION_ values; computeScroll loads a page only when this is not NO_DIRECTION, so
     * snap-back animations set NO_DIRECTION.
     */
    public int scrollDirection = NO_DIRECTION; // 记录滚动方向  NO_DIRECTION 4 无方向
    public int touchDirection = NO_DIRECTION; // 触摸方向 左右移动
    /**
     * 1 only while the finger is on the locked side of the press point and a page exists that way;
     * only then does the page follow the finger and can a release turn it.
     */
    public int dragState = 0;   // dragState 拖拽状态（0=初始/1=已拖拽）  0 不显示值/1 拖拽滚动中
    /**
     * The view being moved, shared by touch handling and computeScroll: the current page for left
     * turns, the previous page for right turns.
     */
    public View scrollTarget = null;
    /**
     * 0 doubles as "not recorded": a press at x 0 counts as unset and is replaced by the first
     * move's x.
     */
    public int downX = 0; // 记录按下点的位置

    // 监听标记
    public boolean pendingNoNext; // 标记无下一页的待触发状态（标记到底了）
    /**
     * Both flags are set while dragging toward a missing page, reported once on ACTION_UP, then
     * cleared.
     */
    public boolean pendingNoPrevious; // 标记无上一页的待触发状态  （标记到顶了）

    public SlidePageView(TxtReader txtReader) {
        super(txtReader);
    }

    private View getCurrentPage() {
        return getAdapter().getCurrentView();
    }

    private View getPreviousPage() {
        return getAdapter().getPreviousView();
    }

    /**
     * Runs after a left turn ends, when the old current page already sits at screenWidth and so
     * becomes the new previous page. The page before it is released and removed, the adapter
     * advances, and the page after the new current one goes to the bottom at scroll 0.
     */
    private void loadNextPage() {
        View view = getAdapter().getPreviousView();
        if (view != null) {
            getAdapter().destroyView(view); // 优化的清理，尽量复用view
            removeViewSafely(view);
        }
        // Null at the end of the book: nothing is added, but the busy flag is still cleared below.
        view = getAdapter().moveToNext();

        if (listener != null) {
            listener.onPageSelected(getAdapter().getCurrentView(), getAdapter().getSafeIndex());
        }

        if (view == null) {
            isAnimating = false;
            return;
        }

        detachView(view);
        txtReader.addView(view, 0);
        view.scrollTo(0, 0);
        isAnimating = false;
    }

    /**
     * Mirror of loadNextPage, run after a right turn leaves the old previous page at scroll 0 as
     * the new current page. The bottom next page is removed, the adapter steps back, and the page
     * before the new current one is added on top.
     */
    private void loadPrevPage() {
        View view = getAdapter().getNextView();
        if (view != null) {
            getAdapter().destroyView(view); // 优化的清理，尽量复用view
            removeViewSafely(view);
        }
        view = getAdapter().moveToPrevious();

        if (listener != null) {
            listener.onPageSelected(getAdapter().getCurrentView(), getAdapter().getSafeIndex());
        }
        if (view == null) {
            isAnimating = false;
            return;
        }

        detachView(view);
        txtReader.addView(view);
        // Scrolling by screenWidth keeps the new previous page out of sight until a right drag
        // pulls it back.
        view.scrollTo(screenWidth, 0);
        isAnimating = false;
    }

    /**
     * 跟踪速度
     *
     * @param event 事件
     */
    private void trackVelocity(MotionEvent event) {
        // Created lazily; every touch event passes through here first, so the tracker exists for
        // the rest of onTouchEvent.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * 释放VelocityTracker
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void resetTouchState() {
        // 重置
        pendingNoNext = false;
        pendingNoPrevious = false;
        touchDirection = NO_DIRECTION;
        dragState = 0;
        downX = 0;
        // Recycled per gesture; the next event obtains a fresh tracker.
        releaseVelocityTracker();
    }

    /**
     * 往前（往右边）移动
     */
    @Override
    public void scrollToPrevious() {
        // Programmatic turn: at the first page only the listener is told. Otherwise, when idle,
        // the previous page slides from screenWidth to 0 over 400 ms, and computeScroll completes
        // the turn.
        if (!getAdapter().hasPrevious()) {
            if (listener != null) {
                listener.onNoPrevious();
            }
            isAnimating = false;
            return;
        }
        if (!isAnimating && scroller.isFinished()) {
            scrollTarget = getPreviousPage();
            isAnimating = true;
            scroller.startScroll(screenWidth, 0, -screenWidth, 0, 400);
            scrollDirection = ANIMATION_RIGHT;

            if (listener != null) {
                listener.onDirectionChanged(DIRECTION_RIGHT);
            }
            invalidate();
        }
    }

    /**
     * 往后（往左边）移动
     */
    @Override
    public void scrollToNext() {
        if (!getAdapter().hasNext()) {
            if (listener != null) {
                listener.onNoNext();
            }
            isAnimating = false;
            return;
        }
        // At index 0 the busy flag is cleared first, so a turn from the first page starts even if
        // the flag was left set.
        if (getAdapter().getSafeIndex() <= 0) {
            isAnimating = false;
        }
        if (!isAnimating && scroller.isFinished()) {
            scrollTarget = getCurrentPage();
            isAnimating = true;
            // The current page scrolls from 0 to screenWidth, uncovering the next page beneath it.
            scroller.startScroll(0, 0, screenWidth, 0, 400);
            scrollDirection = ANIMATION_LEFT;

            if (listener != null) {
                listener.onDirectionChanged(DIRECTION_LEFT);
            }
            invalidate();
        }

    }

    /**
     * 计算滚动偏移
     */
    @Override
    public void computeScroll() {
        // True while the animation runs; each frame moves scrollTarget and asks for another
        // redraw.
        if (scroller.computeScrollOffset()) {
            // 更新滚动位置（水平方向）
            scrollTarget.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // 动画未完成，持续刷新
            invalidate();
        } else if (scroller.isFinished()) {
            // 动画完成时触发边界事件
            if (scrollDirection != NO_DIRECTION) {
                // Only page-turn animations arrive here with a direction; resetting to
                // NO_DIRECTION afterwards stops later frames from loading again.
                if (scrollDirection == ANIMATION_LEFT) {
                    // 往左移动加载下一页
                    loadNextPage();
                } else {
                    // 往右移动加载上一页
                    loadPrevPage();
                }
                scrollDirection = NO_DIRECTION;
                invalidate();
            }
        }
    }

    @Override
    public void initScroller() {
        scroller = new Scroller(txtReader.getContext());
        // Full display width from display metrics, not the host's measured width.
        screenWidth = txtReader.getContext().getResources().getDisplayMetrics().widthPixels;
        slideThreshold = screenWidth / 3;
    }

    @Override
    public void resetPages() {
        super.resetPages();
        // Reset runs the post-left-turn path, so the adapter advances one page and restacks.
        loadNextPage();
    }

    @Override
    public void setAdapter(final PageAdapter adapter) {
        // needsUpdate makes loadView rebuild cached views while the three pages are placed; it is
        // cleared at the end.
        adapter.markNeedsUpdate();
        if (adapter.getCount() < 1) {
            return;
        }

        View centerPage = getAdapter().getCurrentView();
        if (centerPage == null) {
            return;
        }
        // Detached first because a view that still has a parent cannot be added to another
        // ViewGroup.
        detachView(centerPage);
        txtReader.addView(centerPage);// 添加中页面
        centerPage.scrollTo(0, 0);

        // 显示下一页
        if (getAdapter().hasNext()) {
            centerPage = getAdapter().getNextView();
            detachView(centerPage);
            centerPage.scrollTo(0, 0);
            // Index 0 places the next page beneath the current one.
            txtReader.addView(centerPage, 0);// 添加下页到最底层
        }

        // 显示上一页
        if (getAdapter().hasPrevious()) {
            centerPage = getAdapter().getPreviousView();
            detachView(centerPage);
            centerPage.scrollTo(screenWidth, 0);
            // Appended last, so the previous page lies on top, shifted off screen by screenWidth.
            txtReader.addView(centerPage);// 添加上页到最上层
        }

        if (listener != null){
            listener.onPageSelected(getAdapter().getCurrentView(), getAdapter().getSafeIndex());
        }
        adapter.setNeedsUpdate(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev); // 更新速度追踪器
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {// 按下
                // The press point is recorded only when idle; during an animation, moves are
                // refused below until it ends.
                if (scroller.isFinished()) {

                    // 记录按下点的位置
                    downX = (int) ev.getX();
                }
                break;
            }

            // 用户滑动时触发
            case MotionEvent.ACTION_MOVE: {
                if (!scroller.isFinished()) {
                    // Returning false leaves the move unconsumed while an animation runs.
                    return false;
                }

                if (downX == 0) {
                    downX = (int) ev.getX();
                }

                // 计算相对滑动距离 // 正=>向左滑动 （显示下一页）  负=>向右滑动 （显示上一页）
                int deX = downX - (int)ev.getX();

                // 触发回调
                if (touchDirection == NO_DIRECTION) {// 无方向
                    if (deX > 0) {// 正=>向左滑动 （显示下一页）
                        if (getAdapter().hasNext()) {
                            touchDirection = DIRECTION_LEFT;
                            if (listener != null) {
                                listener.onDirectionChanged(DIRECTION_LEFT);
                            }
                        } else {
                            pendingNoNext = true;
                            pendingNoPrevious = false;
                        }
                    } else if (deX < 0) {// 负=>向右滑动 （显示上一页）
                        if (getAdapter().hasPrevious()) {
                            touchDirection = DIRECTION_RIGHT;
                            if (listener != null) {
                                listener.onDirectionChanged(DIRECTION_RIGHT);
                            }
                        } else {//没有上一页
                            pendingNoPrevious = true;
                            pendingNoNext  = false;
                        }
                    }
                }

                // 开始拖拽
                if (dragState == 0 && (
                        (touchDirection == DIRECTION_LEFT && getAdapter().hasNext())
                                || (touchDirection == DIRECTION_RIGHT && getAdapter().hasPrevious())
                )) {
                    //dragState 拖拽状态 （0=初始/1=已拖拽）
                    dragState = 1;
                }

                // 取消拖拽
                if (dragState == 1 && (
                        (touchDirection == DIRECTION_LEFT && deX <= 0)
                                || (touchDirection == DIRECTION_RIGHT && deX >= 0)
                )){
                    // The start check runs first on every move, so dragState follows deX's sign
                    // each time; moving back past the press point drops it to 0 and the page snaps
                    // to rest below.
                    dragState = 0;// 初始无拖拽
                }

                // 拖拽
                if (touchDirection != NO_DIRECTION) {

                    // 计算移动
                    if (touchDirection == DIRECTION_LEFT) {
                        // 向左滑动拖动当前页面
                        scrollTarget = getCurrentPage();
                    } else {
                        // 向右滑动拖动上一页面
                        scrollTarget = getPreviousPage();
                    }

                    // Velocity in pixels per second, capped at the maximum fling velocity;
                    // ACTION_UP reads this last computed value.
                    if (dragState == 1 && scrollTarget != null) {

                        //计算速度（1秒内移动的像素数）
                        velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
                        //手指划动页面
                        if (touchDirection == DIRECTION_LEFT) {
                            // The current page's scroll equals the drag distance; deX 300 shifts
                            // it 300 px to the left.
                            scrollTarget.scrollTo(deX, 0);
                        } else {
                            // deX is negative here; with width 1080 and deX -300 the scroll is
                            // 780, so 300 px of the previous page show.
                            scrollTarget.scrollTo(deX + screenWidth, 0);
                        }
                    } else if (scrollTarget != null){

                        // 滑动没达到边界情况， 中页定位0,0
                        int currentPosition = scrollTarget.getScrollX();
                        // Rest positions are scroll 0 for the current page and screenWidth for the
                        // previous page.
                        if (touchDirection == DIRECTION_LEFT) {
                            // 当前位置不等于0 说明不处于中页
                            if (currentPosition != 0 && getAdapter().hasNext()) {
                                scrollTarget.scrollTo(0, 0);
                            }
                        } else {
                            // 当前位置绝对值不等于screenWidth 说明不处于原位
                            if (getAdapter().hasPrevious() && screenWidth != Math.abs(currentPosition)
                            ) {
                                scrollTarget.scrollTo(screenWidth, 0);
                            }
                        }
                    }
                }

                // Redraw requested on every move.
                invalidate();
                break;
            }
            // Release decides between turning the page and snapping back, judged by position and
            // velocity.
            case MotionEvent.ACTION_UP: {
                if (scrollTarget != null) {
                    // 运行滚动计算
                    int currentPosition = scrollTarget.getScrollX(); // 获取当前 X 轴的位置
                    int VelocityX = (int) velocityTracker.getXVelocity(); // 取X方向的速度（像素/秒）

                    // With width 1080 and threshold 360: position 300 at -200 px/s snaps back;
                    // position 400 turns over 500 ms; any position at -800 px/s turns over 200 ms.
                    if (dragState == 1 && touchDirection == DIRECTION_LEFT) {
                        // (正)读完本页（显示下一页面0,0）
                        if (currentPosition <= slideThreshold && VelocityX >= -500) {
                            // 距离未超过 slideThreshold 且速度不够快，返回原位
                            scrollDirection = NO_DIRECTION;
                            scroller.startScroll(currentPosition, 0, -currentPosition, 0, 500);
                        } else { // 切换到下一页面0,0
                            scrollDirection = ANIMATION_LEFT;
                            int duration = VelocityX < -500 ? 200 : 500; // < -500 就极速显示下一页
                            // 距离为当前位置到新页面位置的距离
                            scroller.startScroll(
                                    currentPosition, 0,
                                    screenWidth - currentPosition, 0,
                                    duration
                            );
                        }
                    } else if (dragState == 1 && touchDirection == DIRECTION_RIGHT) {
                        // (反)读完本页（显示上一页面0,0）
                        if (screenWidth - currentPosition <= slideThreshold && VelocityX <= 500) {
                            // 距离未超过 slideThreshold 且速度不够快，返回原位
                            scrollDirection = NO_DIRECTION;
                            // For a right drag the revealed width is screenWidth - position;
                            // snap-back returns the previous page to screenWidth.
                            scroller.startScroll(currentPosition, 0, screenWidth - currentPosition, 0, 500);
                        } else {// 切换到上一页面0,0
                            scrollDirection = ANIMATION_RIGHT;
                            // A rightward fling faster than 500 px/s turns in 250 ms.
                            int duration = VelocityX > 500 ? 250 : 500;
                            // 距离为当前位置到新页面位置的距离
                            scroller.startScroll(
                                    currentPosition, 0,
                                    -currentPosition, 0,
                                    duration
                            );
                        }
                    }
                }

                // 到底了
                if (pendingNoNext && listener != null) {
                    // Edge callbacks fire once per gesture, on release.
                    listener.onNoNext();
                }
                // 到顶了
                if (pendingNoPrevious && listener != null) {
                    listener.onNoPrevious();
                }
                // scrollTarget is kept because computeScroll still animates it after the gesture
                // ends.
                resetTouchState();// 重置
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // The target goes back to rest without turning: 0 for left drags, screenWidth for
                // right drags.
                if (dragState == 1 && scrollTarget != null) {
                    // 返回原位
                    int currentPosition = scrollTarget.getScrollX();
                    scrollDirection = NO_DIRECTION;
                    int restX = touchDirection == DIRECTION_LEFT ? 0 : screenWidth;
                    scroller.startScroll(currentPosition, 0, restX - currentPosition, 0, 500);
                }
                resetTouchState();// 重置
                invalidate();
                break;
            }
        }
        // Every event except a move during an animation is consumed.
        return true;
    }
}
