/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout, and routes
 * clicks on five views to the fragment's onClick through debouncing listeners. Every lookup is
 * required, so a missing id fails at bind time. unbind clears the fields and the listeners, and it
 * may be called only once.
 */
package com.synolor.reader.fragment.bookShelf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.reader.R;

/**
 * Holds the fragment only between construction and unbind; target is set to null to mark the
 * bindings as cleared.
 */
public class BookShelfFragment_ViewBinding implements Unbinder {
  public BookShelfFragment target;

  /**
   * The view fields keep each clicked view so unbind can remove its listener after the fragment's
   * fields are nulled.
   */
  public View toolbarLeftView;

  public View toolbarRightIvView;

  public View toolbarRightView;

  public View historyView;

  public View editView;

  @UiThread
  public BookShelfFragment_ViewBinding(BookShelfFragment target, View source) {
    this.target = target;

    View view;
    // Each field is assigned in the constructor, so the fragment's views are ready before
    // initViews uses them.
    target.topInset = Utils.findRequiredView(source, R.id.top_inset, "field 'topInset'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarContent = Utils.findRequiredViewAsType(source, R.id.toolbar_content, "field 'toolbarContent'", TextView.class);
    target.toolbarLeftIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'onClick'");
    target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
    toolbarLeftView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, which limits
    // repeated taps such as double navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'onClick'");
    target.toolbarRightIv = Utils.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'", ImageView.class);
    toolbarRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.groupNoEdit = Utils.findRequiredViewAsType(source, R.id.group_no_edit, "field 'groupNoEdit'", Group.class);
    // History and edit have no fragment field, only a click handler, so only the local view
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragment target = this.target;
    // A second unbind throws here instead of failing later on the null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topInset = null;
    target.toolbarTitle = null;
    target.toolbarContent = null;
    target.toolbarLeftIv = null;
    target.toolbarLeft = null;
    target.toolbarRightIv = null;
    target.toolbarRight = null;
    target.mRootView = null;
    target.groupNoEdit = null;

    // Listeners are removed so the views no longer hold references to this binding or the
    // fragment.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    toolbarRightIvView.setOnClickListener(null);
    toolbarRightIvView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
