// Stand-in for the tag-flow library (com.github.solvenix.tagflowlayout.view): lays the tag views of
// a TagNewFlowLayout out left to right in lines, wrapping at the right edge. Folded
// (setExpandOrCollapse(true)) it shows only the first "expant" lines; unfolded it shows all.
package com.github.solvenix.tagflowlayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.solvenix.tagflowlayout.TagNewFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowNewLayout extends ViewGroup {
    private final TagNewFlowLayout flowLayout;
    private int mExpantLines = 3;
    private int mCollapseLines = 5;
    private boolean folded = true;
    /**
     * Height of the first mExpantLines lines and of the first mCollapseLines lines, from the last
     * measure.
     */
    private int mExpantHeight;
    private int mCollapseHeight;
    private int lineCount;

    public FlowNewLayout(Context context, TagNewFlowLayout flowLayout) {
        super(context);
        this.flowLayout = flowLayout;
    }

    /**
     * True folds the tags to the first "expant" lines, false shows every line.
     */
    public void setExpandOrCollapse(boolean fold) {
        this.folded = fold;
        requestLayout();
    }

    public void setExpantLines(int lines) {
        this.mExpantLines = lines;
        requestLayout();
    }

    public void setCollapseLines(int lines) {
        this.mCollapseLines = lines;
        requestLayout();
    }

    public int getmExpantHeight() {
        return mExpantHeight;
    }

    public int getmCollapseHeight() {
        return mCollapseHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLineWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        List<Integer> lineHeights = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                lineHeights.add(lineHeight);
                widest = Math.max(widest, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        if (lineWidth > 0) {
            lineHeights.add(lineHeight);
            widest = Math.max(widest, lineWidth);
        }
        lineCount = lineHeights.size();
        int padding = getPaddingTop() + getPaddingBottom();
        mExpantHeight = padding + sum(lineHeights, mExpantLines);
        mCollapseHeight = padding + sum(lineHeights, mCollapseLines);
        int height = folded ? mExpantHeight : padding + sum(lineHeights, lineCount);
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private static int sum(List<Integer> lineHeights, int lines) {
        int total = 0;
        for (int i = 0; i < lineHeights.size() && i < lines; i++) {
            total += lineHeights.get(i);
        }
        return total;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
                line++;
            }
            if (folded && line >= mExpantLines) {
                // Lines past the folded height are not shown.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The expand arrow is only useful when the layout may fold and there are more lines than
        // the folded view shows.
        final int hintVisibility = flowLayout.isSupportExpand && lineCount > mExpantLines ? VISIBLE : GONE;
        if (flowLayout.ll_hint_layout != null && flowLayout.ll_hint_layout.getVisibility() != hintVisibility) {
            post(new Runnable() {
                @Override
                public void run() {
                    flowLayout.ll_hint_layout.setVisibility(hintVisibility);
                }
            });
        }
    }

    /**
     * Tags get FrameLayout params (margin params the layout can read back as FrameLayout ones).
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new FrameLayout.LayoutParams((MarginLayoutParams) p);
        }
        return new FrameLayout.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
