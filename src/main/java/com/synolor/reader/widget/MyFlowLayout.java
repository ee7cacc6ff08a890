/*
 * Measures its visible children in order and starts a new line when the next one would pass the
 * width inside the padding. It then sizes itself to the widest line and to the line heights added
 * together. onLayout repeats the same walk over the measured sizes to place each child, so both
 * passes must keep one wrap rule. Gone children take no space. When maxLine is set, children past
 * the last line get empty bounds.
 */
package com.synolor.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a child does not fit. Child
 * margins are honoured. With a max line count, children past that line are not shown.
 */
public class MyFlowLayout extends ViewGroup {

    /**
     * 0 or less means no limit.
     */
    public int maxLine = 0;

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The layout is requested only on a real change, which re-runs onMeasure and onLayout with the
     * new limit.
     */
    public void setMaxLine(int maxLine) {
        if (this.maxLine != maxLine) {
            this.maxLine = maxLine;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // This is the width that children and their margins may fill on one line.
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        // With UNSPECIFIED width there is nothing to wrap against, so every child goes on one
        // line.
        boolean unbounded = widthMode == MeasureSpec.UNSPECIFIED;

        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        int lines = 1;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // A used width of 0 measures each child against the full width, not against what is
            // left on the current line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (!unbounded && lineWidth > 0 && lineWidth + childWidth > available) {
                // At the limit, measuring stops. Children after this one are not measured in this
                // pass, and onLayout gives them zero bounds.
                if (maxLine > 0 && lines >= maxLine) {
                    break;
                }
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;

        // EXACTLY takes the given size. Otherwise the size is content plus padding, capped by
        // AT_MOST. Example: AT_MOST 300, padding 10 on each side and content 240 give 260.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : totalHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The real width after measuring decides the wraps here, so the placed lines match the
        // measured ones.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 1;
        boolean overflow = false;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // Once overflow is set, it stays set, and every later child skips the wrap check.
            if (!overflow && lineWidth > 0 && lineWidth + childWidth > available) {
                if (maxLine > 0 && lines >= maxLine) {
                    overflow = true;
                } else {
                    top += lineHeight;
                    lines++;
                    lineWidth = 0;
                    lineHeight = 0;
                }
            }
            if (overflow) {
                // Children past the last allowed line get no space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // The left edge is the line start plus the widths of the earlier children on this line
            // plus this child's own left margin. Example: padding 8, one earlier child taking 100
            // and margin 4 give 112.
            int cl = left + lineWidth + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Params from addView or XML become MarginLayoutParams, because measuring and layout cast
     * every child's params to that type.
     */
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Any other params type fails this check and is converted through generateLayoutParams
        // before the child is added.
        return p instanceof MarginLayoutParams;
    }
}
