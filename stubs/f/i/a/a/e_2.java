// Stand-in for the tag-flow library core (tagflow.lib.core.api.TagBaseAdapter), under the shrunk
// names the app's code uses: a sets the items.
package f.i.a.a;

import java.util.List;

import tagflow.lib.core.api.TagBaseAdapter;

public abstract class e_2<T> extends TagBaseAdapter<T> {

    /**
     * Replaces the items (and drops the selection) and tells the layout to rebuild its tags.
     */
    public void a(List<T> list) {
        dataList.clear();
        clearSelected();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
