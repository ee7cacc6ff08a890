// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): wraps a scrolling target (its
// child from the layout). Pulling down at the top reveals the refresh header and, past the header's
// height, starts a refresh; pushing up at the bottom reveals the load-more footer the same way.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import f.e.a.b_2;
import f.e.a.c_2;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    /**
     * How far a drag moves the content per pixel of finger travel.
     */
    private static final float DRAG_RATE = 0.5f;

    private View headerView;
    private View targetView;
    private View footerView;
    private b_2 refreshListener;
    private c_2 loadMoreListener;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;

    private final int touchSlop;
    private float initialY;
    /**
     * 1 while pulling the header down, -1 while pushing the footer up, 0 when not dragging.
     */
    private int dragDirection;
    private int dragOffset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The first child that is not the header or footer becomes the target here; the library
     * instead finds its target, header and footer by their ids (swipe_target,
     * swipe_refresh_header, swipe_load_more_footer).
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                targetView = child;
                break;
            }
        }
    }

    /**
     * Any view is taken as the header here; the library takes only a view that implements its
     * refresh trigger interface, and otherwise logs an error and keeps the old header.
     */
    public void setRefreshHeaderView(View view) {
        if (headerView != null && headerView != view) {
            removeView(headerView);
        }
        headerView = view;
        if (view.getParent() != this) {
            addView(view);
        }
    }

    /**
     * Any view is taken as the footer here; the library takes only a view that implements its
     * load-more trigger interface.
     */
    public void setLoadMoreFooterView(View view) {
        if (footerView != null && footerView != view) {
            removeView(footerView);
        }
        footerView = view;
        if (view.getParent() != this) {
            addView(view);
        }
    }

    public void setOnRefreshListener(b_2 listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(c_2 listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled && status == STATUS_LOADING_MORE) {
            setLoadingMore(false);
        }
    }

    /**
     * True shows the header and calls the refresh listener; false hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        // The header appears at once on the next layout, and the listener runs from a posted
        // message; the library scrolls the header in with an animation and reports each move to
        // the header, which this stub never does.
        if (refreshing) {
            if (status != STATUS_DEFAULT || headerView == null) {
                return;
            }
            status = STATUS_REFRESHING;
            requestLayout();
            post(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_REFRESHING && refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            requestLayout();
        }
    }

    /**
     * True shows the footer and calls the load-more listener; false hides the footer.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status != STATUS_DEFAULT || footerView == null || !loadMoreEnabled) {
                return;
            }
            status = STATUS_LOADING_MORE;
            requestLayout();
            post(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_LOADING_MORE && loadMoreListener != null) {
                        loadMoreListener.onLoadMore();
                    }
                }
            });
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        measureEdgeView(headerView, width);
        measureEdgeView(footerView, width);
    }

    private void measureEdgeView(View view, int width) {
        if (view == null) {
            return;
        }
        LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    /**
     * The content is shifted by the drag, or by the header's (footer's) height while refreshing
     * (loading more); the header sits right above it and the footer right below it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset;
        if (dragDirection != 0) {
            offset = dragOffset;
        } else if (status == STATUS_REFRESHING && headerView != null) {
            offset = headerView.getMeasuredHeight();
        } else if (status == STATUS_LOADING_MORE && footerView != null) {
            offset = -footerView.getMeasuredHeight();
        } else {
            offset = 0;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.layout(left, top + offset, left + targetView.getMeasuredWidth(),
                    top + offset + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            headerView.layout(left, top + offset - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top + offset);
        }
        if (footerView != null) {
            footerView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            footerView.layout(left, top + height + offset, left + footerView.getMeasuredWidth(),
                    top + height + offset + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (status != STATUS_DEFAULT || targetView == null || dragDirection != 0) {
                    return dragDirection != 0;
                }
                float dy = ev.getY() - initialY;
                if (dy > touchSlop && headerView != null && refreshListener != null
                        && !targetView.canScrollVertically(-1)) {
                    dragDirection = 1;
                } else if (dy < -touchSlop && footerView != null && loadMoreEnabled && loadMoreListener != null
                        && !targetView.canScrollVertically(1)) {
                    dragDirection = -1;
                }
                if (dragDirection != 0) {
                    initialY += dragDirection * touchSlop;
                    dragOffset = 0;
                }
                return dragDirection != 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0) {
                    int offset = (int) ((ev.getY() - initialY) * DRAG_RATE);
                    dragOffset = dragDirection > 0 ? Math.max(0, offset) : Math.min(0, offset);
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the content snaps straight back, or to the refreshing position, on
                // the next layout; the library animates it there with a scroller.
                if (dragDirection != 0) {
                    int direction = dragDirection;
                    boolean passed = direction > 0
                            ? dragOffset >= headerView.getMeasuredHeight()
                            : -dragOffset >= footerView.getMeasuredHeight();
                    dragDirection = 0;
                    dragOffset = 0;
                    if (passed && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (direction > 0) {
                            setRefreshing(true);
                        } else {
                            setLoadingMore(true);
                        }
                    }
                    requestLayout();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
