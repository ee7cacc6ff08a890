/*
 * ButterKnife view binding for HomeFragment: the constructor assigns the tab layout, header
 * background, search icon and status inset view, and routes debounced clicks on the search icon to
 * searchClick. unbind clears those four fields and the listener, and a second call throws.
 */
package com.synolor.reader.fragment.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.synolor.reader.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.topTabBg = Utils.findRequiredView(source, R.id.top_tab_bg, "field 'topTabBg'");
    // The search icon is looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'searchClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchClick();
      }
    });
    // The status inset view is required, so a layout without it fails here at bind time.
    target.topInset = Utils.findRequiredView(source, R.id.top_inset, "field 'topInset'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.topTabBg = null;
    target.ivSearch = null;
    target.topInset = null;

    // Removing the listener stops late clicks from calling searchClick on the released fragment.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
