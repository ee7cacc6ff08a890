/*
 * A plain view that ignores touches until armed, then lets one tap through to the standard View
 * handling; it also holds upload details and a chapter order set by callers, and can shrink itself
 * to one pixel.
 */
package com.synolor.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.Map;

public class AdClickView extends View {
	public AdClickView( Context context) {
		super(context);
	}

	public AdClickView( Context context,  @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public AdClickView( Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	/**
	 * Disarms touch handling. matchWh arms it, and onTouchEvent disarms it again after one
	 * ACTION_UP.
	 */
	public  void defaultWh() {
		isDefault = false;
	}

    public void matchWh() {
        isDefault = true;
    }

    public void shrinkWh() {
        try {
			ViewGroup.LayoutParams params = getLayoutParams();
			// Returns quietly when the view has no layout params yet, for example before it is
			// added to a parent.
			if (params == null) return;

			params.width = 1;
			params.height = 1;
			setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

    }

	 public boolean isDefault = false;
	@Override
	public boolean onTouchEvent( MotionEvent event) {
		if (isDefault) {
			if(MotionEvent.ACTION_UP  == event.getAction()) {
				// Clearing the flag before the upload means a second tap needs another matchWh
				// call.
				isDefault = false;
				uploadClickX();
			}
			return super.onTouchEvent(event);
		}
		// While disarmed the event is not consumed, so it goes on to the views underneath.
		return false;
	}

	private void uploadClickX() {

	}

	public Map<String, String> params;
	public String adPosId;
	public int chapterOrder = 0;
	public void setUploadInfo(Map<String, String> params, String adPosId) {
		this.params = params;
		this.adPosId = adPosId;
	}

	public void setChapterOrder(int order) {
		this.chapterOrder = order;
	}
}
