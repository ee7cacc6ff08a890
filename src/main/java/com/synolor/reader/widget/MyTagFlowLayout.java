package com.synolor.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.widget.TagFlowAdapter;

/**
 * Flow layout filled from a TagFlowAdapter, one view per tag, with a click listener per tag.
 */
public class MyTagFlowLayout extends MyFlowLayout {

    public TagFlowAdapter adapter;
    public OnTagClickListener onTagClickListener;

    public MyTagFlowLayout(Context context) {
        super(context);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces every tag view with the adapter's views.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagFlowAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView == null) {
                continue;
            }
            final int position = i;
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, MyTagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        /**
         * @param position index of the tag in the adapter
         */
        boolean onTagClick(View view, int position, MyFlowLayout parent);
    }
}
