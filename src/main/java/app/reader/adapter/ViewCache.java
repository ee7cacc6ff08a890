/*
 * Fixed array of views where a page position maps to slot position % capacity, so a later position
 * overwrites an earlier one in the same slot. recycle removes every child from each stored view's
 * parent ViewGroup, not just that view, then drops the array.
 */
package app.reader.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewCache {
    public View[] views;
    public int capacity;
    public int count;

    public ViewCache(int capacity) {
        this.capacity = capacity;
        this.views = new View[capacity];
    }

    public int getCapacity() {
        return capacity;
    }

    public View getView(int position) {
        return views[toSlot(position)];
    }

    public boolean putView(View view, int position) {
        views[toSlot(position)] = view;
        count++;
        return true;
    }

    public int toSlot(int position) {
        // With capacity 3, positions 2 and 5 both map to slot 2.
        return position % capacity;
    }

    public void recycle() {
        for (View v : views) {
            if (v != null) {
                ViewParent parent = v.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
        }
        views = null;
    }
}
