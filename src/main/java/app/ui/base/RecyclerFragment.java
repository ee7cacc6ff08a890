/*
 * List fragment base whose getRecyclerView looks up R.id.swipe_target in the root view on first
 * use and caches it. The cast assumes that view is a FastScrollRecyclerView, and the lookup needs
 * onCreateView to have run.
 */
package app.ui.base;

import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.synolor.reader.R;

import f.e.a.b_2;
import f.e.a.c_2;

public abstract class RecyclerFragment extends BaseListFragment implements c_2, b_2 {

    public FastScrollRecyclerView recyclerView;

  @Override
  public RecyclerView getRecyclerView() {
      if (recyclerView == null) {
          recyclerView = (FastScrollRecyclerView) getRootView().findViewById(R.id.swipe_target);
      }
    return recyclerView;
  }

}
