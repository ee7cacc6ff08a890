// Stand-in for the tag-flow library core (tagflow.lib.core.api, shrunk name f.i.a.a.e_2): the
// adapter of a TagNewFlowLayout. It holds the tag items and which positions are selected;
// subclasses build each tag's view in getView.
package tagflow.lib.core.api;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class TagBaseAdapter<T> extends BaseAdapter {
    protected final List<T> dataList = new ArrayList<>();
    /**
     * Selected positions in the order they were selected.
     */
    private final LinkedHashSet<Integer> selectedPositions = new LinkedHashSet<>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marks a position selected; positions outside the data are ignored.
     */
    public void addSelected(int position) {
        if (position >= 0 && position < dataList.size()) {
            selectedPositions.add(position);
        }
    }

    public void clearSelected() {
        selectedPositions.clear();
    }

    /**
     * The selected items, in the order they were selected.
     */
    public List<T> getSelectedList() {
        List<T> selected = new ArrayList<>();
        for (Integer position : selectedPositions) {
            if (position < dataList.size()) {
                selected.add(dataList.get(position));
            }
        }
        return selected;
    }
}
