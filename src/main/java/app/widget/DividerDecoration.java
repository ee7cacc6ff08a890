/*
 * Reserves spacing around RecyclerView items and, for list layouts, paints a divider into that
 * spacing. DividerBuilder gathers the settings, and build() resolves the drawable once before the
 * decoration copies everything into final fields. getItemOffsets decides per child whether it is
 * laid out as a grid or a list and which way it scrolls, computes the gaps along and across that
 * direction, then maps them onto the four sides. onDraw repeats the same grid and direction
 * decisions, so its line lands inside the gap getItemOffsets reserved.
 */
package app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 列表/网格分隔：gaps between rows and columns, optionally with a drawn line (lists only).
 * <p>
 * Sizes are pixels except {@link DividerBuilder#startMargin} and {@link DividerBuilder#endMargin},
 * which take dp. A line is drawn only when a drawable or a non-zero colour is set; otherwise the
 * decoration only leaves space. Build it with {@link DividerBuilder}.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    public static class DividerBuilder {

        /** 横向排列（同 RecyclerView.HORIZONTAL） */
        public static final int ORIENTATION_HORIZONTAL = 0;
        /** 纵向排列（同 RecyclerView.VERTICAL） */
        public static final int ORIENTATION_VERTICAL = 1;
        /** 跟随 LayoutManager 的方向（默认） */
        public static final int ORIENTATION_AUTO = 2;

        /** Grid when the layout manager is a grid or more than one span is set, list otherwise. */
        public static final int MODE_AUTO = 0;
        public static final int MODE_LIST = 1;
        public static final int MODE_GRID = 2;
        public static final int TYPE_DEFAULT = MODE_AUTO;
        public static final int DEFAULT_STYLE = MODE_AUTO;

        /** {@link #drawable(int)}: the theme's android:listDivider. */
        public static final int DEFAULT_DIVIDER = 0;

        /**
         * Read by dpToPx and resolveDrawable, so set it first: dp margins given earlier use the
         * system display density, and a build without it ignores any drawable and uses only the
         * colour.
         */
        private Context context;
        private int spanCount;
        private int orientation = ORIENTATION_AUTO;
        private int mode = MODE_AUTO;
        private int rowSpace;
        private int columnSpace;
        private int lineSize;
        private int color;
        /**
         * Needed because DEFAULT_DIVIDER is 0, so drawableRes alone cannot tell an unset drawable
         * from a request for the theme divider.
         */
        private boolean hasDrawable;
        private int drawableRes;
        private boolean includeEdge;
        private boolean lastDivider;
        private int marginStart;
        private int marginEnd;

        public DividerBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public DividerBuilder setContext(Context context) {
            return context(context);
        }

        /** 列数（网格）；0 means the layout manager's span count. */
        public DividerBuilder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public DividerBuilder setSpanCount(int spanCount) {
            return spanCount(spanCount);
        }

        public DividerBuilder columns(int columns) {
            return spanCount(columns);
        }

        public DividerBuilder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public DividerBuilder setOrientation(int orientation) {
            return orientation(orientation);
        }

        /** 行间距（px） */
        public DividerBuilder verticalSize(int px) {
            this.rowSpace = px;
            return this;
        }

        public DividerBuilder setVerticalSpace(int px) {
            return verticalSize(px);
        }

        /** 列间距（px） */
        public DividerBuilder horizontalSize(int px) {
            this.columnSpace = px;
            return this;
        }

        public DividerBuilder setHorizontalSpace(int px) {
            return horizontalSize(px);
        }

        /** 行间距和列间距（px） */
        public DividerBuilder setSpacing(int px) {
            this.rowSpace = px;
            this.columnSpace = px;
            return this;
        }

        /** 分隔线粗细（px），同时作为行间距 */
        public DividerBuilder thickness(int px) {
            // Both fields are overwritten, so whichever of thickness, verticalSize and setSpacing
            // runs last decides the row gap.
            this.lineSize = px;
            this.rowSpace = px;
            return this;
        }

        /** 画线的粗细（px），不改变间距 */
        public DividerBuilder dividerWidth(int px) {
            this.lineSize = px;
            return this;
        }

        public DividerBuilder setDividerSize(int px) {
            return dividerWidth(px);
        }

        /** 分隔线颜色；0 draws nothing */
        public DividerBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        /** 分隔线图片：a drawable resource, or {@link #DEFAULT_DIVIDER} */
        public DividerBuilder drawable(int drawableRes) {
            this.hasDrawable = true;
            this.drawableRes = drawableRes;
            return this;
        }

        public DividerBuilder type(int mode) {
            this.mode = mode;
            return this;
        }

        public DividerBuilder setDividerStyle(int mode) {
            return type(mode);
        }

        public DividerBuilder setMode(int mode) {
            return type(mode);
        }

        /** 四周边缘也留间距 */
        public DividerBuilder includeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public DividerBuilder setIncludeEdge(boolean includeEdge) {
            return includeEdge(includeEdge);
        }

        /** 最后一项后也留间距/画线 */
        public DividerBuilder lastDivider(boolean lastDivider) {
            this.lastDivider = lastDivider;
            return this;
        }

        /** 线的起始缩进（dp） */
        public DividerBuilder startMargin(int dp) {
            this.marginStart = dpToPx(dp);
            return this;
        }

        /** 线的末端缩进（dp） */
        public DividerBuilder endMargin(int dp) {
            this.marginEnd = dpToPx(dp);
            return this;
        }

        /** 线的起始缩进（px） */
        public DividerBuilder marginStart(int px) {
            this.marginStart = px;
            return this;
        }

        private int dpToPx(int dp) {
            Resources res = context != null ? context.getResources() : Resources.getSystem();
            // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
            // plus 0.5 gives 5 px.
            return (int) (dp * res.getDisplayMetrics().density + 0.5f);
        }

        private Drawable resolveDrawable() {
            // A drawable setting takes precedence over the colour, but only when a context is set;
            // without one it falls through to the colour.
            if (hasDrawable && context != null) {
                if (drawableRes == DEFAULT_DIVIDER) {
                    TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
                    Drawable d = a.getDrawable(0);
                    a.recycle();
                    return d;
                }
                return ContextCompat.getDrawable(context, drawableRes);
            }
            // A zero colour yields null, which makes onDraw return at once, so the decoration only
            // reserves space.
            return color != 0 ? new ColorDrawable(color) : null;
        }

        public DividerDecoration build() {
            // The drawable is resolved here, so context and drawable or colour must be set before
            // build; later builder changes do not reach an already built decoration.
            return new DividerDecoration(this);
        }
    }

    private final int spanCount;
    private final int orientation;
    private final int mode;
    private final int rowSpace;
    private final int columnSpace;
    private final int lineSize;
    private final boolean includeEdge;
    private final boolean lastDivider;
    private final int marginStart;
    private final int marginEnd;
    private final Drawable divider;

    public DividerDecoration(DividerBuilder builder) {
        spanCount = builder.spanCount;
        orientation = builder.orientation;
        mode = builder.mode;
        rowSpace = builder.rowSpace;
        columnSpace = builder.columnSpace;
        lineSize = builder.lineSize;
        includeEdge = builder.includeEdge;
        lastDivider = builder.lastDivider;
        marginStart = builder.marginStart;
        marginEnd = builder.marginEnd;
        divider = builder.resolveDrawable();
    }

    /**
     * An explicit orientation wins; otherwise the layout manager decides, GridLayoutManager
     * included since it extends LinearLayoutManager, and any other or missing manager counts as
     * vertical.
     */
    private boolean isVertical(RecyclerView.LayoutManager lm) {
        if (orientation == DividerBuilder.ORIENTATION_VERTICAL) {
            return true;
        }
        if (orientation == DividerBuilder.ORIENTATION_HORIZONTAL) {
            return false;
        }
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }
        return true;
    }

    private boolean isGrid(RecyclerView.LayoutManager lm) {
        if (mode == DividerBuilder.MODE_GRID) {
            return true;
        }
        if (mode == DividerBuilder.MODE_LIST) {
            return false;
        }
        return lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager || spanCount > 1;
    }

    /**
     * The layout manager's own span count wins over the builder's; with neither, a spanCount of 0
     * or less becomes 1.
     */
    private int getSpans(RecyclerView.LayoutManager lm) {
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        return Math.max(1, spanCount);
    }

    private boolean isLastItem(int position, RecyclerView.State state) {
        return position == state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position gets no offsets; outRect is left as RecyclerView passed
        // it in.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean vertical = isVertical(lm);
        int start, end, before, after;
        if (isGrid(lm)) {
            int spans = getSpans(lm);
            int itemCount = state.getItemCount();
            int spanIndex;
            int spanSize = 1;
            boolean firstRow;
            boolean lastRow;
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
                spanIndex = lp.getSpanIndex();
                spanSize = lp.getSpanSize();
                // Rows are the lookup's span groups, so items wider than one span are counted
                // correctly; the last row is the group holding the final item.
                int row = lookup.getSpanGroupIndex(position, spans);
                firstRow = row == 0;
                lastRow = row == lookup.getSpanGroupIndex(itemCount - 1, spans);
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // A full-span item is treated as starting at span 0 and covering all spans.
                spanIndex = lp.isFullSpan() ? 0 : lp.getSpanIndex();
                spanSize = lp.isFullSpan() ? spans : 1;
                // Rows are estimated from position alone: with 2 spans, positions 0 and 1 count as
                // the first row and the last 2 positions as the last row.
                firstRow = position < spans;
                lastRow = position >= itemCount - spans;
            } else {
                // Cells are placed by position: with 3 spans and 7 items, position 4 is column 1
                // of row 1, and position 6 is column 0 of row 2, which is also the last item's
                // row.
                spanIndex = position % spans;
                firstRow = position < spans;
                lastRow = position / spans == (itemCount - 1) / spans;
            }
            // Every cell ends up with the same share of the column gaps, so cells stay equally
            // wide: with edges each column gets (spans + 1) gaps spread over spans cells.
            if (includeEdge) {
                // Example with 3 spans and columnSpace 30: columns 0, 1 and 2 get start 30, 20, 10
                // and end 10, 20, 30, so every cell gives up 40 px, the 4 gaps shared by 3 cells.
                start = columnSpace - spanIndex * columnSpace / spans;
                end = (spanIndex + spanSize) * columnSpace / spans;
                before = firstRow ? rowSpace : 0;
                after = rowSpace;
            } else {
                // Same example without edges: start 0, 10, 20 and end 20, 10, 0, so every cell
                // gives up 20 px, the 2 inner gaps shared by 3 cells.
                start = spanIndex * columnSpace / spans;
                end = columnSpace - (spanIndex + spanSize) * columnSpace / spans;
                // Without edges the row gap sits above every row but the first, and below the last
                // row only when lastDivider is set.
                before = firstRow ? 0 : rowSpace;
                after = lastRow && lastDivider ? rowSpace : 0;
            }
        } else {
            boolean last = isLastItem(position, state);
            // Lists: the first item gets a leading gap only with includeEdge, every item but the
            // last gets a trailing gap, and the last one gets it with lastDivider or includeEdge;
            // columnSpace pads both sides only with includeEdge.
            before = includeEdge && position == 0 ? rowSpace : 0;
            after = !last || lastDivider || includeEdge ? rowSpace : 0;
            start = includeEdge ? columnSpace : 0;
            end = includeEdge ? columnSpace : 0;
        }
        // The gaps are computed along the scroll direction; for horizontal scrolling before and
        // after become left and right while start and end become top and bottom.
        if (vertical) {
            outRect.set(start, before, end, after);
        } else {
            outRect.set(before, start, after, end);
        }
    }

    /**
     * Draws the line into the gap after each list item (after the last one only with
     * lastDivider), indented by the start and end margins. Grids get spacing only.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Grids, a missing layout manager and a null divider draw nothing.
        if (divider == null || lm == null || isGrid(lm)) {
            return;
        }
        // Example: lineSize 0 and rowSpace 8 draws an 8 px line; with both 0 nothing is drawn.
        int size = lineSize > 0 ? lineSize : rowSpace;
        if (size <= 0) {
            return;
        }
        boolean vertical = isVertical(lm);
        Rect bounds = new Rect();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The last item gets no line unless lastDivider is set, even when includeEdge gave it
            // a trailing gap.
            if (position == RecyclerView.NO_POSITION || (isLastItem(position, state) && !lastDivider)) {
                continue;
            }
            // The decorated bounds include the offsets from getItemOffsets, so their bottom or
            // right edge is the far edge of the gap, and the line is drawn from there back toward
            // the item.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (vertical) {
                // Adding the translation keeps the line with a child that is being animated.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The line spans the parent's width inside its padding, shortened by the start and
                // end margins.
                int left = parent.getPaddingLeft() + marginStart;
                int right = parent.getWidth() - parent.getPaddingRight() - marginEnd;
                divider.setBounds(left, bottom - size, right, bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                // For horizontal lists the margins shorten the vertical line from the top and
                // bottom instead.
                int top = parent.getPaddingTop() + marginStart;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - marginEnd;
                divider.setBounds(right - size, top, right, bottom);
            }
            divider.draw(c);
        }
    }
}
