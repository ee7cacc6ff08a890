package com.synolor.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * List view of the list fragments, with an optional selection helper. After setChoiceMode with a
 * mode other than NONE the list is in multi-select mode: a tap on a row toggles that row in the
 * helper before the row's own click listener runs. cancelMultiSelectMode ends the tapping,
 * removeChoiceMode drops the helper.
 */
public class MyRecyclerView extends FastScrollRecyclerView {

    public ItemSelectionSupport selectionSupport;
    public boolean multiSelectMode = false;

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnItemTouchListener(new TapToggleListener(context));
    }

    /**
     * Creates the helper on first use and returns it with the given mode.
     */
    public ItemSelectionSupport setChoiceMode(ItemSelectionSupport.ChoiceMode mode) {
        if (selectionSupport == null) {
            selectionSupport = new ItemSelectionSupport(this);
        }
        selectionSupport.setChoiceMode(mode);
        multiSelectMode = mode != ItemSelectionSupport.ChoiceMode.NONE;
        return selectionSupport;
    }

    public void cancelMultiSelectMode() {
        multiSelectMode = false;
        if (selectionSupport != null) {
            selectionSupport.clearChoices();
        }
    }

    public void removeChoiceMode() {
        multiSelectMode = false;
        if (selectionSupport != null) {
            selectionSupport.setChoiceMode(ItemSelectionSupport.ChoiceMode.NONE);
            selectionSupport = null;
        }
    }

    public boolean isItemChecked(int position) {
        return selectionSupport != null && selectionSupport.isItemChecked(position);
    }

    /**
     * Stores the state and rebinds the row so its checkbox shows it.
     */
    public void setItemChecked(int position, boolean checked) {
        if (selectionSupport != null) {
            selectionSupport.setItemChecked(position, checked);
        }
        refreshItem(position);
    }

    /**
     * Pushes a state the helper already holds back into the row.
     */
    public void setItemChecked2(int position, boolean checked) {
        if (selectionSupport != null && selectionSupport.isItemChecked(position) != checked) {
            selectionSupport.setItemChecked(position, checked);
        }
        refreshItem(position);
    }

    public void smoomToPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        smoothScrollToPosition(position);
    }

    private void refreshItem(int position) {
        Adapter adapter = getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Watches taps without consuming them, so rows keep their click listeners.
     */
    private class TapToggleListener extends SimpleOnItemTouchListener {
        public final GestureDetector detector;

        TapToggleListener(Context context) {
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    View child = findChildViewUnder(e.getX(), e.getY());
                    if (child != null && selectionSupport != null) {
                        int position = getChildAdapterPosition(child);
                        if (position != RecyclerView.NO_POSITION) {
                            selectionSupport.toggleItemChecked(position);
                        }
                    }
                    return false;
                }
            });
            // A long press still ends in the row's click, so it must toggle as well.
            detector.setIsLongpressEnabled(false);
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (multiSelectMode && selectionSupport != null) {
                detector.onTouchEvent(e);
            }
            return false;
        }
    }
}
