package app.widget;

import android.view.View;

import com.synolor.reader.widget.MyFlowLayout;

/**
 * Supplies the tag views of a MyTagFlowLayout from an array of items, one view per item.
 */
public abstract class TagFlowAdapter<T> {

    private final T[] data;

    public TagFlowAdapter(T[] data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.length;
    }

    public T getItem(int position) {
        return data[position];
    }

    public abstract View getView(MyFlowLayout parent, int position, T item);
}
