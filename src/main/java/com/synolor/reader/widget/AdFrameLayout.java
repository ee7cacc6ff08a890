/*
 * A RelativeLayout that never consumes touches itself: children still get events through normal
 * dispatch, and any touch they leave unhandled passes beneath.
 */
package com.synolor.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdFrameLayout extends RelativeLayout {
	public AdFrameLayout( @NonNull Context context) {
		super(context);
	}

	public int mLastYIntercept;
	public int mLastXIntercept;

	public AdFrameLayout( @NonNull Context context,  @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public AdFrameLayout( @NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onTouchEvent( MotionEvent event) {
		// Returning false even for ACTION_DOWN means this layout gets no later events of that
		// gesture.
		return false;
	}
}
