/*
 * Wraps the item_drawer_label layout, exposing a GridLayout, a RecyclerView and the binding of an
 * included header layout. The constructor stores these and links the header binding to this one.
 * The static inflate and bind overloads create or attach the binding by layout id. When no
 * component is given, they fill in DataBindingUtil.getDefaultComponent() before delegating to the
 * deprecated overloads.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.R;

/**
 * Binding for layout item_drawer_label.
 */
public abstract class ItemDrawerLabelBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Binding of the included header layout, which gives access to its title and more views through
   * this object instead of a separate bind call.
   */
  @NonNull
  public final ItemDrawerHeaderBinding headerBinding;

  public ItemDrawerLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridLayout gridLayout, RecyclerView recyclerView, ItemDrawerHeaderBinding headerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridLayout = gridLayout;
    this.recyclerView = recyclerView;
    this.headerBinding = headerBinding;
    // Registers this binding as the container of the header binding, so the header's rebind
    // requests are routed through this parent instead of being scheduled on their own.
    setContainedBinding(this.headerBinding);
  }

  @NonNull
  public static ItemDrawerLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDrawerLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_label, null, false, component);
  }

  @NonNull
  public static ItemDrawerLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDrawerLabelBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_label, root, attachToRoot, component);
  }

  public static ItemDrawerLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerLabelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerLabelBinding)bind(component, view, R.layout.item_drawer_label);
  }
}
