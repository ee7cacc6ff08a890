/*
 * Supplies BaseListFragment's recycler view from the root view, trying id recycler_view and then
 * swipe_target. The first hit is cached; while neither id exists it returns null and looks again
 * on the next call.
 */
package app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.R;
import com.synolor.reader.widget.MyRecyclerView;

import f.e.a.c_2;
import f.e.a.b_2;

public abstract class RecyclerListFragment extends BaseListFragment implements b_2, c_2{

    public MyRecyclerView recyclerView;


    @Override
    public RecyclerView getRecyclerView() {
        if(recyclerView == null){
            recyclerView = (MyRecyclerView) getRootView().findViewById(R.id.recycler_view);

            if (recyclerView == null) {
                recyclerView = (MyRecyclerView) getRootView().findViewById(R.id.swipe_target);
            }
        }
        return recyclerView;
    }

}
