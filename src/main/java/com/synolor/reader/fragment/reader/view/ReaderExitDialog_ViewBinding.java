/*
 * Connects a ReaderExitDialog to its layout. It finds the recycler, the ad container and the read
 * button by id and writes them into the dialog's fields, and it wires debounced clicks on read,
 * close and exit to doRead, doClose and doExit. The only constructor takes an explicit root, which
 * the dialog's bindViews supplies through ButterKnife.bind. unbind clears those fields and
 * listeners and may be called only once.
 */
package com.synolor.reader.fragment.reader.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class ReaderExitDialog_ViewBinding implements Unbinder {
  public ReaderExitDialog target;

  /**
   * Close and exit have listeners but no dialog field, so only these references let unbind detach
   * them.
   */
  public View closeView;

  public View readView;

  public View exitView;

  @UiThread
  public ReaderExitDialog_ViewBinding(final ReaderExitDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.read, "field 'mRead' and method 'doRead'");
    target.mRead = Utils.castView(view, R.id.read, "field 'mRead'", TextView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doRead();
      }
    });
    // The view is used only as a click target, but it is still required, so a layout without it
    // fails binding.
    view = Utils.findRequiredView(source, R.id.close, "method 'doClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'doExit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.doExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderExitDialog target = this.target;
    // A second call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mAdContainer = null;
    target.mRead = null;

    readView.setOnClickListener(null);
    readView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
