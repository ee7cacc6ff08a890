/*
 * Declares the binding for a drawer text section whose root is a single RecyclerView, exposed as
 * the final field recycler. Every inflate overload ends in inflateInternal with
 * R.layout.item_drawer_text. The bind overloads cast the binding for a view that is already
 * inflated. The one- and three-argument forms fill in DataBindingUtil's default component.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.R;

public abstract class ItemDrawerTextBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the concrete class passes 0 because it
   * observes nothing.
   */
  public ItemDrawerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static ItemDrawerTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDrawerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerTextBinding>inflateInternal(inflater, R.layout.item_drawer_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDrawerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself.
    return ViewDataBinding.<ItemDrawerTextBinding>inflateInternal(inflater, R.layout.item_drawer_text, null, false, component);
  }

  public static ItemDrawerTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerTextBinding)bind(component, view, R.layout.item_drawer_text);
  }
}
