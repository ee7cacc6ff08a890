/*
 * Snaps a horizontal RecyclerView so that an item's start lines up with the list's start padding.
 * findSnapView picks the first visible item when at least half of it is still showing, otherwise
 * the next one, and returns null once the last item is fully visible. findTargetSnapPosition turns
 * fling velocity into a whole number of item steps, capped at how many items fit in the width. The
 * custom scroller then animates to that target using calculateDistanceToFinalSnap. Only
 * LinearLayoutManager layouts produce a snap view, and vertical scrolling yields zero distances.
 */
package app.drawer;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class BookSnapHelper extends SnapHelper {
    // Lazily created horizontal helper.
    public OrientationHelper orientationHelper;

    /**
     * Kept so the scroller can read the context and the current layout manager; it is assigned
     * before the superclass attaches, so it is already set when fling callbacks begin.
     */
    public RecyclerView recyclerView;

    /**
     * Fallback distance per child when the children can't be measured.
     */
    public static final float DEFAULT_FACTOR = 1.0f;
    /**
     * Acts as milliseconds per inch: at 480 dpi calculateSpeedPerPixel returns 40 / 480 ≈ 0.083 ms
     * per pixel, so a linear run of 1080 px takes about 90 ms.
     */
    public static final float SCROLL_SPEED_NUMERATOR = 40f;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public LinearSmoothScroller createScroller(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {

                // Distances are recomputed for the view the scroller actually found, so the final
                // position follows the same start-alignment rule; dy from that method is always 0.
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                if(snapDistances!=null&&snapDistances.length>=2) {
                    final int dx = snapDistances[0];
                    final int dy = snapDistances[1];
                    final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                    if (time > 0) {
                        action.update(dx, dy, time, mDecelerateInterpolator);
                    }
                }
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return SCROLL_SPEED_NUMERATOR / displayMetrics.densityDpi;
            }
        };
    }
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 1 is never written and keeps Java's default of 0, so snapping never moves
        // vertically.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Every NO_POSITION return in this method tells the base SnapHelper that there is no fling
        // target to snap to.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);

        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from the LayoutManager to
        // get the direction.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        // The number of items that fit in the width caps the jump: a list 1080 px wide with 270 px
        // items gives 4, so one fling moves at most 4 positions either way.
        int offsets = layoutManager.getWidth()/getHorizontalHelper(layoutManager).getDecoratedMeasurement(currentView);

        int deltaJump;
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = calculateScrollSteps(layoutManager,getHorizontalHelper(layoutManager),velocityX, 0);
            if (deltaJump > offsets) {
                deltaJump = offsets;
            }
            if (deltaJump < -offsets) {
                deltaJump = -offsets;
            }
            // In a reversed layout the vector to the last item points left, so the step sign is
            // flipped to match adapter order.
            if (vectorForEnd.x < 0) {
                deltaJump = -deltaJump;
            }
        } else {
            deltaJump = 0;
        }

        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        // Clamped into [0, itemCount - 1]; for example, current position 2 with a jump of -4 gives
        // 0.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    /**
     * Average width per adapter position among attached children: the span from the
     * smallest-position child to the largest, divided by the positions covered. For example,
     * positions 3 to 6 spanning 0 to 1080 px give 1080 / 4 = 270. Returns DEFAULT_FACTOR when no
     * child has a position or the span is zero.
     */
    private float computeDistancePerChild(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper) {
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return DEFAULT_FACTOR;
        }

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);

            if(child==null){
                continue;
            }

            int pos = layoutManager.getPosition(child);
            if (pos != RecyclerView.NO_POSITION) {
                if (pos < minPos) {
                    minPos = pos;
                    minPosView = child;
                }
                if (pos > maxPos) {
                    maxPos = pos;
                    maxPosView = child;
                }
            }
        }
        if (minPosView == null || maxPosView == null) {
            return DEFAULT_FACTOR;
        }
        int start = Math.min(helper.getDecoratedStart(minPosView),
                helper.getDecoratedStart(maxPosView));
        int end = Math.max(helper.getDecoratedEnd(minPosView),
                helper.getDecoratedEnd(maxPosView));
        int distance = end - start;
        if (distance == 0) {
            return DEFAULT_FACTOR;
        }
        return DEFAULT_FACTOR * distance / (maxPos - minPos + 1);
    }

    /**
     * Converts a fling velocity into item steps. The base class estimates the fling's horizontal
     * distance, which is divided by the per-item width and truncated toward zero: 700 px at 270 px
     * per item is 2 steps, and -700 px is -2. velocityY only feeds that estimate.
     */
    private int calculateScrollSteps(RecyclerView.LayoutManager layoutManager,
                                          OrientationHelper helper, int velocityX, int velocityY) {
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = computeDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance =
                distances[0];
        double deltaSteps;
        if (distance > 0) {
            deltaSteps = Math.floor(distance / distancePerChild);
        } else {
            deltaSteps = Math.ceil(distance / distancePerChild);
        }

        return (int)deltaSteps;
    }

    /**
     * Returns null when the last item is already fully visible, so nothing is pulled back to align
     * at the end of the list. Otherwise the first visible item is chosen if at least half its
     * width is still on screen. With 270 px items, an end edge at 100 px is under 135, so the next
     * position is chosen instead.
     */
    private View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if(!(layoutManager instanceof  LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager lm = (LinearLayoutManager)layoutManager;
        int firstVisPosition = lm.findFirstVisibleItemPosition();

        if(firstVisPosition == RecyclerView.NO_POSITION) {
            return null;
        }

        int lastVisPosition = lm.findLastCompletelyVisibleItemPosition();

        if(lastVisPosition == layoutManager.getItemCount()-1){
            return null;
        }

        View firstVis = layoutManager.findViewByPosition(firstVisPosition);

        int h = helper.getDecoratedMeasurement(firstVis);
        if(helper.getDecoratedEnd(firstVis)>=h/2&&helper.getDecoratedEnd(firstVis)>0){
            return firstVis;
        }
        return layoutManager.findViewByPosition(firstVisPosition+1);
    }

    /**
     * Positive when the target sits to the right of the start padding, meaning the list must
     * scroll forward by that many pixels.
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    private OrientationHelper getHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }
}
