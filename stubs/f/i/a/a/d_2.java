// Stand-in for the tag-flow library core (tagflow.lib.core.api.TagSelectListener), under the
// shrunk names the app's code uses: b is onTagSelected.
package f.i.a.a;

import android.view.View;

import java.util.List;

import f.i.a.a.f.a_2;
import tagflow.lib.core.api.TagSelectListener;

public interface d_2 extends TagSelectListener<a_2> {
    /**
     * onTagSelected under its shrunk name.
     */
    void b(View view, int position, List<a_2> selectedList);

    /**
     * The listener's other callback; nothing in this build calls it.
     */
    void a(View view, int position, List<a_2> selectedList);

    @Override
    default void onTagSelected(View view, int position, List<a_2> selectedList) {
        b(view, position, selectedList);
    }
}
