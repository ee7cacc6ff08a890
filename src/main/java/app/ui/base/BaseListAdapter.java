/*
 * RecyclerView adapter base that keeps its rows in a public list and updates the view after each
 * change. Each mutating call either notifies a full data set change or, when useDiffUtil is on,
 * first copies the list into oldItems. DiffUtil then compares that copy with the edited list and
 * dispatches finer updates. Subclasses supply the view holders and may override areContentsEqual
 * to decide when a row needs redrawing.
 */
package app.ui.base;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.util.AppUtil;

import common.log.Logger;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseListAdapter<M, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public ArrayList<M> items = new ArrayList<>();
    /**
     * Copy of items from just before the last diffed edit; DiffCallback reads it as the old list.
     */
    public ArrayList<M> oldItems = new ArrayList<>();

    public boolean useDiffUtil;

    public void setUseDiffUtil(boolean useDiffUtil) {
        this.useDiffUtil = useDiffUtil;
    }

    public void replaceItems(Collection<? extends M> collection) {
        // Items are cleared before the snapshot, so the copy is empty and the full notify below
        // redraws everything.
        items.clear();
        if (collection != null) {
            snapshotItems();
            AppUtil.mergeList(items, collection);
        }
        notifyDataSetChanged();
    }

    // Keeps a copy of the current list so DiffUtil can compare against it.
    private void snapshotItems() {
        oldItems.clear();
        if (items != null) {
            oldItems.addAll(items);
        }
    }

    private void update() {
        if (useDiffUtil) {
            // The callback receives the two live lists, so both must stay unchanged until this
            // call returns.
            DiffUtil.calculateDiff(new DiffCallback(oldItems, items)).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
    }

    public void mergeItems(Collection<? extends M> collection) {
        if (collection != null) {
            snapshotItems();
            AppUtil.mergeList(items, collection);
            update();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Null on either side counts as equal, so a null row never gets a content change event.
     */
    public boolean areContentsEqual(Object oldItem, Object newItem) {

        if (oldItem == null || newItem == null) {
            return true;
        }

        return oldItem.equals(newItem);
    }

    public ArrayList<M> getItems() {
        return items;
    }


    public M getItem(int position) {
        // Out of range gives null rather than throwing: with 3 items, position 3 fails because 3 >
        // 2; with none, position 0 fails because 0 > -1.
        if (position < 0 || position > (items.size() - 1)) {
            return null;
        }
        return items.get(position);
    }

    public void removeAllItems() {
        if (items != null) {
            // Walks from the end and removes each element by value, which drops the first equal
            // one, so duplicates still all go.
            for (int i = items.size(); i > 0; i--) {
                M item = items.get(i - 1);
                try {
                    items.remove(item);
                } catch (Exception e) {
                    Logger.error("Remove list item error:" + e);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void remove(M m) {
        snapshotItems();
        items.remove(m);
        update();
    }

    /**
     * Removal is by equality and skips the snapshot, so this change is always shown with a full
     * notify, even when useDiffUtil is set.
     */
    public void removeItems(ArrayList<? extends M> removeItems) {
        if (removeItems != null) {
            for (int i = removeItems.size(); i > 0; i--) {
                M item = removeItems.get(i - 1);
                try {
                    items.remove(item);
                } catch (Exception e) {
                    Logger.error("Remove list item error:" + e);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void add(M m) {
        snapshotItems();
        items.add(m);
        update();
    }

    public void add(int index, M m) {
        snapshotItems();
        // The index must be from 0 to the size; otherwise ArrayList throws after oldItems has
        // already been refreshed.
        items.add(index, m);
        update();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class DiffCallback extends DiffUtil.Callback {
        public ArrayList<M> newList;

        public ArrayList<M> oldList;

        public DiffCallback(ArrayList<M> oldList, ArrayList<M> newList) {

            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

            M oldItem = oldList.get(oldItemPosition);
            M newItem = newList.get(newItemPosition);
            // Null on either side is treated as the same item; items of different classes are
            // never the same, whatever equals says.
            if (oldItem == null || newItem == null) {
                return true;
            }

            if (!oldItem.getClass().equals(newItem.getClass())) {
                return false;
            }

            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            M oldItem = oldList.get(oldItemPosition);
            M newItem = newList.get(newItemPosition);

            return areContentsEqual(oldItem, newItem);
        }

    }
}
