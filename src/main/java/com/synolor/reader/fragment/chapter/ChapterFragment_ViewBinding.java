/*
 * ButterKnife view binding for ChapterFragment: the constructor looks up the three sort views and
 * the sort_click view and routes debounced clicks to sortClick. unbind clears those fields and the
 * listener, and a second call throws.
 */
package com.synolor.reader.fragment.chapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class ChapterFragment_ViewBinding implements Unbinder {
  private ChapterFragment target;

  private View sortClickView;

  @UiThread
  public ChapterFragment_ViewBinding(final ChapterFragment target, View source) {
    this.target = target;

    View view;
    target.sortImg = Utils.findRequiredViewAsType(source, R.id.sort_img, "field 'sortImg'", ImageView.class);
    target.sortText = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'sortText'", TextView.class);
    target.sortTotal = Utils.findRequiredViewAsType(source, R.id.sort_total, "field 'sortTotal'", TextView.class);
    // The clickable sort area is kept only as a local reference, so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.sort_click, "method 'sortClick'");
    sortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortImg = null;
    target.sortText = null;
    target.sortTotal = null;

    // Removing the listener stops further clicks from calling into the released fragment.
    sortClickView.setOnClickListener(null);
    sortClickView = null;
  }
}
