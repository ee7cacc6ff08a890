/*
 * Window-insets callback used by BaseFragment.applyStatusPadding when no top inset is known; it
 * sizes the stored view through applyTopInset.
 */
package app.ui.base;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements OnApplyWindowInsetsListener {
  public final View view;

  public InsetsListener(View view) {
    this.view = view;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    return BaseFragment.applyTopInset(view, v, insets);
  }
}
