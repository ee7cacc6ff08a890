// Stand-in for FlycoRoundView (com.flyco.roundview): a TextView whose background (fill, corner
// radius, stroke) is drawn by its delegate, see f.h.a.b_2.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import f.h.a.b_2;

public class RoundTextView extends TextView {
    private final b_2 delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new b_2(this, context, attrs);
    }

    public b_2 getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            delegate.onLayout();
        }
    }
}
