/*
 * Connects SearchFragment's annotated fields and click handler to views under the given layout
 * root. Each required view is looked up by id and cast into the fragment's field, and clicks on
 * the delete, back and search views reach onClick through debouncing listeners. unbind reverses
 * this by nulling the fields and detaching the listeners, and it can succeed only once.
 */
package com.synolor.reader.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.synolor.reader.R;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SearchFragment target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View view2131296688;

  private View view2131297676;

  private View view2131296694;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks this id; the delete view serves both as
    // a field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131296688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.words, "field 'mSearchEditText'", EditText.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'mMultiStateView'", MultiStateView.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycle, "field 'myRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view2131297676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.mSearchEditText = null;
    target.mMultiStateView = null;
    target.myRecyclerView = null;

    // The listeners are removed so these views no longer reach the fragment after unbind.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
  }
}
