/*
 * Detects which RecyclerView items are fully visible along the scroll axis and reports them to an
 * ExposeListener. setRecyclerItemExposeListener stores the view and listener and registers a
 * scroll listener that runs checkExposure when scrolling turns idle or onScrolled reports a zero
 * vertical delta. checkExposure takes the first and last visible positions from a Grid or Linear
 * layout manager and tests each item with reportIfExposed, which fires onItemExposeChanged per
 * item. It then hands the collected fully visible positions to onItemsExposed.
 */
package app.exposure;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView曝光检测帮助类
 */
public class RecyclerExposureHelper {
    public ExposeListener listener;
    public RecyclerView recyclerView;

    /**
     * 设置RecyclerView条目曝光回调
     *
     * @param recyclerView     {@link RecyclerView}
     * @param exposeListener   {@link ExposeListener}
     */
    public void setRecyclerItemExposeListener(RecyclerView recyclerView, ExposeListener exposeListener) {
        Log.d("QXM","============report setRecyclerItemExposeListener  =============");

        this.listener = exposeListener;
        this.recyclerView = recyclerView;
        // The scroll listener is attached only if the view is non-null and VISIBLE at this moment;
        // the fields are stored either way, so checkExposure can still be called directly.
        if (null != recyclerView && recyclerView.getVisibility() == View.VISIBLE) {
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        checkExposure();
                    }

                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // RecyclerView calls onScrolled with zero deltas after a layout pass, which
                    // triggers a check; in a horizontal list dy is also zero on every scroll step,
                    // so each step triggers one.
                    if (dy == 0) {
                        checkExposure();
                    }
                }
            });
        }


    }

    /**
     * 在可是区域，获取GridLayoutManager布局第一个可见Item和最后一个可见Item的位置
     *
     * @param layoutManager GridLayoutManager
     * @return 第一个可见item 和 最后一个可见Item的位置
     */
    private int[] gridVisibleRange(GridLayoutManager layoutManager) {
        // With an empty adapter both positions are RecyclerView.NO_POSITION (-1); the loop then
        // runs once for -1, finds no view, and an empty list is reported.
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    /**
     * 在可是区域，获取LinearLayoutManager布局第一个可见Item和最后一个可见Item的位置
     *
     * @param layoutManager LinearLayoutManager
     * @return 第一个可见item 和 最后一个可见Item的位置
     */
    private int[] linearVisibleRange(LinearLayoutManager layoutManager) {
        return new int[]{layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition()};
    }

    /**
     * 判断Item在滚动方向上是否完整可见并回调结果，完整可见时返回其位置，否则返回-1
     */
    private int reportIfExposed(View item, int itemPosition, int orientation) {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        if (item != null && item.getVisibility() == View.VISIBLE && item.isShown()) {
            // Items with no on-screen area get no callback at all, neither true nor false.
            if (item.getGlobalVisibleRect(new Rect())) {
                Rect rect = new Rect();
                boolean isExpose = item.getGlobalVisibleRect(rect);
                // Fully visible means the on-screen rect matches the measured size along the
                // scroll axis, e.g. a 200px-tall item showing 150px gets a false callback, and one
                // showing all 200px is exposed.
                boolean isShowVHeight = orientation == RecyclerView.VERTICAL && rect.height() == item.getMeasuredHeight();
                boolean isShowHWidth = orientation == RecyclerView.HORIZONTAL && rect.width() == item.getMeasuredWidth();
                if (isExpose && (isShowVHeight || isShowHWidth)) {
                    listener.onItemExposeChanged(true, itemPosition);
                    return itemPosition;
                } else {
                    listener.onItemExposeChanged(false, itemPosition);
                }
            }

        }
        return -1;
    }

    @SuppressLint("WrongConstant")
    public void checkExposure() {
        if (null == recyclerView
                || recyclerView.getVisibility() != View.VISIBLE
                || !recyclerView.isShown()
                || !recyclerView.getGlobalVisibleRect(new Rect())) {
            return;
        }


        try {
            int[] visibleArray = new int[2];
            // For any other layout manager, orientation stays -1 and visibleArray stays {0, 0}, so
            // only position 0 is tested and it can only get a false callback; a null layout
            // manager throws in the loop and is caught below.
            int orientation = -1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so it must be tested first for its
            // branch to be reached.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                visibleArray = gridVisibleRange(gridLayoutManager);
                orientation = gridLayoutManager.getOrientation();
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                visibleArray = linearVisibleRange(linearLayoutManager);
                orientation = linearLayoutManager.getOrientation();
            }

            if (visibleArray == null || visibleArray.length < 2) {
                return;
            }

             Log.d("QXM","屏幕内可见条目的起始位置："+visibleArray[0]+"---"+visibleArray[1]);

            // 40 is only the initial capacity; the list grows for longer visible ranges.
            ArrayList<Integer> exposedPositions = new ArrayList<>(40);
            for (int i = visibleArray[0]; i <= visibleArray[1]; i++) {
                View item = layoutManager.findViewByPosition(i);
                int position = i;
                int reportPosition = reportIfExposed(item, position, orientation);
                if (reportPosition > -1) {
                    exposedPositions.add(reportPosition);
                }
            }
            // Called after the per-item callbacks, even when no item was fully visible.
            listener.onItemsExposed(exposedPositions);

        } catch (Exception e) {
            // Any exception, for example from a null listener, ends the check here, so
            // onItemsExposed is not called for this pass.
            e.printStackTrace();
            Log.d("QXM",e.getMessage());

        }

    }


}
