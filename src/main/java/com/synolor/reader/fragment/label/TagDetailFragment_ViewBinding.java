/*
 * Binds TagDetailFragment's views in the ButterKnife style. The constructor looks up the title and
 * both icons in source by id, stores them in the fragment's fields and gives both icons debouncing
 * click listeners that forward to target.onClick. unbind reverses this, and it may be called only
 * once.
 */
package com.synolor.reader.fragment.label;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class TagDetailFragment_ViewBinding implements Unbinder {
  public TagDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  public View rightIconView;

  public View leftIconView;

  @UiThread
  public TagDetailFragment_ViewBinding(final TagDetailFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes this lookup throw, so the layout must contain
    // all three ids.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_icon, "field 'mMoreView' and method 'onClick'");
    target.mMoreView = Utils.castView(view, R.id.right_icon, "field 'mMoreView'", ImageView.class);
    rightIconView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'mSearchView' and method 'onClick'");
    target.mSearchView = Utils.castView(view, R.id.left_icon, "field 'mSearchView'", ImageView.class);
    leftIconView = view;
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
    TagDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mMoreView = null;
    target.mSearchView = null;

    rightIconView.setOnClickListener(null);
    rightIconView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
