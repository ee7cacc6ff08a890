/*
 * Declares the binding for a drawer label layout whose one referenced view, a RoundTextView, is
 * kept in the final field label. Every inflate overload ends in inflateInternal with
 * R.layout.item_drawer_label_text. The bind overloads cast the binding for a view that is already
 * inflated. The shorter forms fill in DataBindingUtil's default component.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.roundview.RoundTextView;
import com.synolor.reader.R;

public abstract class ItemDrawerLabelTextBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView label;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observed fields; the
   * concrete class passes 0.
   */
  public ItemDrawerLabelTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  @NonNull
  public static ItemDrawerLabelTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDrawerLabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerLabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerLabelTextBinding>inflateInternal(inflater, R.layout.item_drawer_label_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDrawerLabelTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view tree.
    return ViewDataBinding.<ItemDrawerLabelTextBinding>inflateInternal(inflater, R.layout.item_drawer_label_text, null, false, component);
  }

  public static ItemDrawerLabelTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerLabelTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerLabelTextBinding)bind(component, view, R.layout.item_drawer_label_text);
  }
}
