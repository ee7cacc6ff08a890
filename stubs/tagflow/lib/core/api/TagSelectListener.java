// Stand-in for the tag-flow library core (tagflow.lib.core.api): told when a tap selects a tag.
// The app implements it under its shrunk name, f.i.a.a.d_2.
package tagflow.lib.core.api;

import android.view.View;

import java.util.List;

public interface TagSelectListener<T> {
    /**
     * A tap selected the tag at position; selectedList holds all selected items.
     */
    void onTagSelected(View view, int position, List<T> selectedList);
}
