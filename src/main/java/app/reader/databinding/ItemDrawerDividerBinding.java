/*
 * Gives typed access to the single divider view of the item_drawer_divider layout, and offers
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. Each inflate and bind overload without a component argument forwards to its deprecated twin
 * with DataBindingUtil.getDefaultComponent(). That twin hands the layout id to ViewDataBinding,
 * which creates the concrete binding object, and the result is returned cast to this type.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

/**
 * Binding for layout item_drawer_divider.
 */
public abstract class ItemDrawerDividerBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  public ItemDrawerDividerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

  @NonNull
  public static ItemDrawerDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent and false for attach leaves the new view detached and without
    // parent-derived layout params, so the caller has to add it to a parent itself.
    return (ItemDrawerDividerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_divider, null, false, component);
  }

  @NonNull
  public static ItemDrawerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDrawerDividerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_divider, root, attachToRoot, component);
  }

  public static ItemDrawerDividerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerDividerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerDividerBinding)bind(component, view, R.layout.item_drawer_divider);
  }
}
