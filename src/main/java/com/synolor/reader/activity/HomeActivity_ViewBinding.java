/*
 * Binds HomeActivity's views from a root view, by default the window's decor view, in the
 * ButterKnife pattern. Four views are looked up by id and stored on the activity, and the bottom
 * view also gets a debounced click handler that calls deleteBook. unbind reverses this by clearing
 * the activity's fields and the click listener, and it may run only once.
 */
package com.synolor.reader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.synolor.reader.R;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  /**
   * Kept here as well as on the activity, so unbind can still remove the click listener after the
   * activity's own field has been nulled.
   */
  public View viewBottom;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", ConstraintLayout.class);
    target.tabBottomLayout = Utils.findRequiredViewAsType(source, R.id.tab_bottom, "field 'tabBottomLayout'", CommonTabLayout.class);
    // A missing view makes this lookup throw, and the description names both the field and the
    // handler it serves.
    View view = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom' and method 'deleteBook'");
    target.viewBottom = view;
    viewBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteBook();
      }
    });
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.mRootView = null;
    target.tabBottomLayout = null;
    target.viewBottom = null;
    target.tvDelete = null;

    viewBottom.setOnClickListener(null);
    viewBottom = null;
  }
}
