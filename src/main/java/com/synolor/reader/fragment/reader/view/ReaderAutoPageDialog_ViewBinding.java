/*
 * Connects a ReaderAutoPageDialog to views in its layout. It looks up four required views by id
 * and stores them in the dialog's fields. Clicks on the low-speed, high-speed and exit buttons all
 * go to the dialog's setAutoSpeed with the clicked view, so that method must tell the buttons
 * apart by the view it receives. The clickable views are also kept here so unbind can detach their
 * listeners; unbind may be called only once after binding.
 */
package com.synolor.reader.fragment.reader.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.synolor.reader.R;

public class ReaderAutoPageDialog_ViewBinding implements Unbinder {
  public ReaderAutoPageDialog target;

  public View autoSpeedLowView;

  public View autoSpeedHeightView;

  public View exitAutoBtnView;

  @UiThread
  public ReaderAutoPageDialog_ViewBinding(ReaderAutoPageDialog target) {
    // With no explicit root, lookups search the dialog window's decor view, so the window must
    // already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReaderAutoPageDialog_ViewBinding(final ReaderAutoPageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that names this field and method if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.auto_speed_low, "field 'autoSpeedLow' and method 'setAutoSpeed'");
    target.autoSpeedLow = Utils.castView(view, R.id.auto_speed_low, "field 'autoSpeedLow'", RoundTextView.class);
    // Kept here so unbind can remove the listener; the dialog's own field is cleared separately.
    autoSpeedLowView = view;
    // A debounced listener, so a burst of quick taps triggers setAutoSpeed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setAutoSpeed(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_speed_height, "field 'autoSpeedHeight' and method 'setAutoSpeed'");
    target.autoSpeedHeight = Utils.castView(view, R.id.auto_speed_height, "field 'autoSpeedHeight'", RoundTextView.class);
    autoSpeedHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setAutoSpeed(clicked);
      }
    });
    target.autoSpeedText = Utils.findRequiredViewAsType(source, R.id.auto_speed_text, "field 'autoSpeedText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_auto_btn, "field 'exitAutoBtn' and method 'setAutoSpeed'");
    target.exitAutoBtn = Utils.castView(view, R.id.exit_auto_btn, "field 'exitAutoBtn'", RoundTextView.class);
    exitAutoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setAutoSpeed(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReaderAutoPageDialog target = this.target;
    // A second unbind call fails here instead of repeating the clean-up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind hits the check above.
    this.target = null;

    target.autoSpeedLow = null;
    target.autoSpeedHeight = null;
    target.autoSpeedText = null;
    target.exitAutoBtn = null;

    autoSpeedLowView.setOnClickListener(null);
    autoSpeedLowView = null;
    autoSpeedHeightView.setOnClickListener(null);
    autoSpeedHeightView = null;
    exitAutoBtnView.setOnClickListener(null);
    exitAutoBtnView = null;
  }
}
