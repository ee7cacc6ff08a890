package com.synolor.reader.widget;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Checked state of the rows of a RecyclerView, by adapter position. Nothing is checked while the
 * choice mode is NONE. The bookshelf, the read history and the list adapters read it under
 * different names (isChecked / isItemChecked, getSelectedCount / getCheckedItemCount, ...); each
 * pair answers from the same state.
 */
public class ItemSelectionSupport {

    public enum ChoiceMode {
        NONE,
        SINGLE,
        MULTIPLE
    }

    public final RecyclerView recyclerView;
    public ChoiceMode choiceMode = ChoiceMode.NONE;
    /**
     * Positions that were ever touched; a false value means unchecked again.
     */
    public final SparseBooleanArray checkedStates = new SparseBooleanArray();
    public int checkedCount = 0;

    public ItemSelectionSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ChoiceMode getChoiceMode() {
        return choiceMode;
    }

    /**
     * Changing the mode keeps the checked positions; clearChoices drops them.
     */
    public void setChoiceMode(ChoiceMode mode) {
        if (choiceMode == mode) {
            return;
        }
        choiceMode = mode;
        if (mode == ChoiceMode.NONE) {
            clearChoices();
        }
    }

    public boolean isItemChecked(int position) {
        return choiceMode != ChoiceMode.NONE && checkedStates.get(position);
    }

    public boolean isChecked(int position) {
        return isItemChecked(position);
    }

    public int getCheckedItemCount() {
        return checkedCount;
    }

    public int getSelectedCount() {
        return getCheckedItemCount();
    }

    /**
     * Null while the choice mode is NONE.
     */
    public SparseBooleanArray getCheckedItemPositions() {
        return choiceMode == ChoiceMode.NONE ? null : checkedStates;
    }

    public SparseBooleanArray getCheckedItems() {
        return getCheckedItemPositions();
    }

    /**
     * Ignored in NONE. In SINGLE, checking a row unchecks every other one.
     */
    public void setItemChecked(int position, boolean checked) {
        if (choiceMode == ChoiceMode.NONE) {
            return;
        }
        if (choiceMode == ChoiceMode.SINGLE && checked) {
            checkedStates.clear();
            checkedCount = 0;
        }
        boolean old = checkedStates.get(position);
        checkedStates.put(position, checked);
        if (old != checked) {
            checkedCount += checked ? 1 : -1;
        }
    }

    public void setChecked(int position, boolean checked) {
        setItemChecked(position, checked);
    }

    /**
     * Returns the new state of the row.
     */
    public boolean toggleItemChecked(int position) {
        boolean checked = !isItemChecked(position);
        setItemChecked(position, checked);
        return isItemChecked(position);
    }

    public void clearChoices() {
        checkedStates.clear();
        checkedCount = 0;
    }
}
