/*
 * Measures like ConstraintLayout and then overrides the measured size with the sizes offered by
 * the parent's measure specs.
 */
package com.synolor.reader.fragment.reader.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ReadConstraintLayout extends ConstraintLayout {

    public ReadConstraintLayout(@NonNull Context context) {
        super(context);
    }

    public ReadConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // makeMeasureSpec keeps the size bits of the incoming spec and sets EXACTLY in the mode
        // bits. setMeasuredDimension keeps those high bits as state, so getMeasuredWidth/Height
        // report the parent-offered sizes instead of what super computed.
        int widthSize = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY);
        int heightSize = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSize, heightSize);
    }
}
