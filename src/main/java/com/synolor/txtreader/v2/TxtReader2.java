/*
 * Routes every touch through dispatchTouchEvent, which decides on the down event whether the
 * gesture is dropped and whether the page may turn. onInterceptTouchEvent and onTouchEvent then
 * split the gesture into a drag fed to the page turner or a tap sorted by screen thirds. setSlider
 * builds the turner, gives it any stored height and size and the listener, and has it attach the
 * pages; resetFromAdapter repeats only the attaching. Scrolling, drawing, size changes and
 * detaching are forwarded to the turner, and nothing turns until both a turner and an adapter are
 * set.
 */
package com.synolor.txtreader.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.reader.TouchInterceptor;
import app.reader.pageturn.AnimPageTurner;
import app.reader.pageturn.BasePageTurner;
import app.reader.pageturn.PageTurnListener;
import app.reader.pageturn.ScrollPageTurner;
import app.reader.pageturn.SlidePageTurner;
import app.reader.pageturn.SlidePageTurner2;
import reader.page.cache.PageRecycleAdapter;
import reader.page.cache.PageSource;
import reader.page.cache.ViewPool;

import java.lang.ref.SoftReference;

/**
 * 文本阅读器的翻页容器（v2，view_reader 里的 txt_reader）。
 * <p>页面视图由 PageSource（TxtPageAdapter）按 TxtPage 创建，文字由页面里的 TxtView 绘制；本容器只持有
 * 当前的翻页器（BasePageTurner），由它把上一页、本页、下一页加进来并移动它们。</p>
 * <p>翻页方式取 ReaderSettings 的 txt page mode：1 平移（SlidePageTurner），3 仿真（AnimPageTurner，
 * PageCurlAnimation），4 上下（SlidePageTurner2），其余（2 覆盖）用覆盖（ScrollPageTurner）。</p>
 * <p>触摸：按下时先问 TouchInterceptor（引导层）和 InterceptTouchListener（菜单打开时），被拦下的整次手势都丢掉。
 * 移动超过 touch slop 后事件交给翻页器；没有拖动的点按分三块：左三分之一上一页，右三分之一下一页，
 * 中间交给 TouchInterceptor.onTouchRelease（开关菜单）。isPageTouchable 为 false 的页（占位页）不翻页，
 * 中间点按仍然有效，页面里的按钮（重试）照常收到点击。</p>
 */
public class TxtReader2 extends FrameLayout {

    /**
     * Values of sliderMode; setSlider gives any other value, 2 and 0 included, a ScrollPageTurner.
     */
    public static final int MODE_SLIDE = 1;
    public static final int MODE_CURL = 3;
    public static final int MODE_UP_DOWN = 4;

    /**
     * 点按回调。菜单打开时点按不翻页。
     */
    public interface OnTapListener {
        void onLeftTap(MotionEvent e);

        void onRightTap(MotionEvent e);

        boolean isMenuShowing();
    }

    /**
     * interceptWhenMenuShown 在按下时调用，返回 true 时整次手势被丢弃；isPageTouchable 为 false 时不翻页。
     */
    public interface InterceptTouchListener {
        boolean interceptWhenMenuShown(MotionEvent e);

        boolean isPageTouchable(MotionEvent e);
    }

    /**
     * 拖动翻页的开始和拖动距离（current 为已拖动的像素，total 为拖动方向上的页面尺寸）。
     */
    public interface SizeChangeListener {
        void onSlideStart();

        /**
         * current is the absolute distance from the down point, so a 300 px drag to the left or to
         * the right both report 300.
         */
        void onSlideProgress(int current, int total);
    }

    public PageSource adapter;
    public BasePageTurner pageTurner;
    public PageTurnListener pageListener;
    public OnTapListener tapListener;
    public InterceptTouchListener interceptListener;
    public TouchInterceptor touchInterceptor;
    public SizeChangeListener sizeListener;
    public int sliderMode;
    // 0 until setViewHeight; the vertical turner lays out nothing before it has a height
    public int viewHeight;

    private final int touchSlop;
    private float downX, downY;
    /**
     * Set on each down event; while true, dispatchTouchEvent swallows the gesture, so neither the
     * pages nor onTouchEvent see it.
     */
    private boolean blocked;
    private boolean touchable = true;
    /**
     * True from the move that passes the slop until the release or cancel; it decides whether a
     * release goes to the turner or counts as a tap.
     */
    private boolean dragging;

    public TxtReader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public void setInterceptTouchListener(InterceptTouchListener listener) {
        interceptListener = listener;
    }

    public void setTxtReaderTouchListener(TouchInterceptor listener) {
        touchInterceptor = listener;
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        sizeListener = listener;
    }

    public void setSlidPagerChangeListener(PageTurnListener listener) {
        pageListener = listener;
        if (pageTurner != null) pageTurner.setListener(listener);
    }

    public PageSource getAdapter() {
        return adapter;
    }

    public void setAdapter(PageSource adapter) {
        this.adapter = adapter;
        resetFromAdapter();
    }

    /**
     * Replaces the page turner for a page mode and lays the pages out again with it.
     */
    public void setSlider(int mode) {
        // A first call always builds a turner, whatever the mode.
        if (pageTurner != null && mode == sliderMode) return;
        if (pageTurner != null) pageTurner.onDestroy();
        if (pageTurner instanceof AnimPageTurner && adapter instanceof PageRecycleAdapter) {
            // 仿真 keeps its page views at alpha 0, the ones it recycled too: the next turner shows them again
            for (ViewPool pool : ((PageRecycleAdapter<?>) adapter).pools.values()) {
                for (SoftReference<View> view : pool.views) {
                    if (view.get() != null) view.get().setAlpha(1f);
                }
            }
        }
        sliderMode = mode;
        if (mode == MODE_SLIDE) {
            pageTurner = new SlidePageTurner(this);
        } else if (mode == MODE_UP_DOWN) {
            pageTurner = new SlidePageTurner2(this);
        } else if (mode == MODE_CURL) {
            pageTurner = new AnimPageTurner(this);
        } else {
            pageTurner = new ScrollPageTurner(this);
        }
        pageTurner.init();
        pageTurner.setListener(pageListener);
        // Hands the new turner the height and size recorded earlier, so it need not wait for
        // another setViewHeight or size change before the pages are attached below.
        if (viewHeight > 0) pageTurner.onPageSelected(viewHeight);
        if (getWidth() > 0) pageTurner.onSizeChanged(getWidth(), getHeight());
        resetFromAdapter();
    }

    /**
     * The page height the turners move pages by (the vertical turner waits for it).
     */
    public void setViewHeight(int height) {
        viewHeight = height;
        if (pageTurner != null) pageTurner.onPageSelected(height);
    }

    /**
     * Drops the page views and lets the turner add them again from the adapter's current node.
     */
    public void resetFromAdapter() {
        // A no-op while either piece is missing; whichever of setAdapter and setSlider comes last
        // does the attaching.
        if (pageTurner == null || adapter == null) return;
        removeAllViews();
        pageTurner.attachPages();
        invalidate();
    }

    public boolean hasNextView() {
        return adapter != null && adapter.hasNext();
    }

    public boolean hasPrevView() {
        return adapter != null && adapter.hasPrevious();
    }

    public void slideNext() {
        if (pageTurner != null && adapter != null) pageTurner.showNextPage();
    }

    public void slidePrevious() {
        if (pageTurner != null && adapter != null) pageTurner.showPrevPage();
    }

    public void onDestroy() {
        if (pageTurner != null) pageTurner.onDestroy();
        pageListener = null;
        tapListener = null;
        interceptListener = null;
        touchInterceptor = null;
        sizeListener = null;
        removeAllViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The guide layer is asked first; the menu check runs only if it lets the touch pass,
            // because || stops at the first true.
            blocked = (touchInterceptor != null && touchInterceptor.onInterceptTouch(ev))
                    || (interceptListener != null && interceptListener.interceptWhenMenuShown(ev));
            touchable = interceptListener == null || interceptListener.isPageTouchable(ev);
            dragging = false;
            downX = ev.getX();
            downY = ev.getY();
            if (!blocked && canTurn()) pageTurner.onTouchEvent(ev);
        }
        // Returning true without calling super keeps every later event of a dropped gesture away
        // from the children and onTouchEvent.
        if (blocked) return true;
        // a release without a drag still ends the turner's gesture (its velocity tracker)
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !dragging && canTurn()) pageTurner.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // only the page in front takes a touch: a page lying under it (an insert page's ad) does not
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && pageTurner != null
                && !clickableAt(pageTurner.getCurrentView(), ev.getX(), ev.getY())) {
            // Intercepting on down sends the whole gesture to onTouchEvent; with no current view
            // the container always takes it.
            return true;
        }
        // A child such as the retry button keeps the touch until the finger passes the slop; then
        // the gesture is taken from it and becomes a drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && pastSlop(ev)) {
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Needed here too, because a gesture intercepted on down never passes through
                // onInterceptTouchEvent again.
                if (!dragging && pastSlop(ev)) startDrag();
                if (dragging) {
                    pageTurner.onTouchEvent(ev);
                    if (sizeListener != null) {
                        // Example: width 1080 in slide mode and a finger moved from x 900 to x 600
                        // reports onSlideProgress(300, 1080).
                        boolean vertical = sliderMode == MODE_UP_DOWN;
                        float moved = vertical ? ev.getY() - downY : ev.getX() - downX;
                        sizeListener.onSlideProgress((int) Math.abs(moved), vertical ? getHeight() : getWidth());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A dragged release settles the turn; a release without a drag is a tap, and
                // dispatchTouchEvent has already given it to the turner.
                if (dragging) {
                    pageTurner.onTouchEvent(ev);
                } else {
                    onTap(ev);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // finishes the drag like a release, so the page settles
                    MotionEvent up = MotionEvent.obtain(ev);
                    up.setAction(MotionEvent.ACTION_UP);
                    pageTurner.onTouchEvent(up);
                    up.recycle();
                }
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Hit test in the parent's coordinates: true if a shown clickable or long-clickable view lies
     * under the point, at this level or deeper.
     */
    private static boolean clickableAt(View view, float x, float y) {
        if (view == null || !view.isShown() || x < view.getLeft() || x >= view.getRight()
                || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.isClickable() || view.isLongClickable()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                // Moves the point into the group's own coordinates: a group at left 100 with
                // scrollX 0 turns x 150 into 50 for its children.
                if (clickableAt(group.getChildAt(i), x - view.getLeft() + view.getScrollX(), y - view.getTop() + view.getScrollY())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canTurn() {
        // False on a page marked untouchable, so such a page never starts a drag and the turner
        // gets none of its events.
        return touchable && pageTurner != null && adapter != null;
    }

    private boolean pastSlop(MotionEvent ev) {
        // Either axis counts; with a slop of 8 px, a move of 5 px right and 9 px down is a drag.
        return canTurn() && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop);
    }

    private void startDrag() {
        dragging = true;
        if (sizeListener != null) sizeListener.onSlideStart();
    }

    private void onTap(MotionEvent ev) {
        // With the menu open, every tap goes only to onTouchRelease, wherever it lands.
        if (tapListener != null && tapListener.isMenuShowing()) {
            if (touchInterceptor != null) touchInterceptor.onTouchRelease(ev);
            return;
        }
        // Example: width 1080 gives a third of 360; x below 360 is a left tap, x above 720 a right
        // tap, and the rest goes to onTouchRelease.
        float third = getWidth() / 3f;
        if (touchable && tapListener != null && ev.getX() < third) {
            tapListener.onLeftTap(ev);
        } else if (touchable && tapListener != null && ev.getX() > getWidth() - third) {
            tapListener.onRightTap(ev);
        } else if (touchInterceptor != null) {
            touchInterceptor.onTouchRelease(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (pageTurner != null && adapter != null) pageTurner.computeScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so whatever the turner paints lies over the page views.
        if (pageTurner != null) pageTurner.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pageTurner != null) pageTurner.onSizeChanged(w, h);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pageTurner != null) pageTurner.onDetachedFromWindow();
    }
}
