/*
 * Exposes the icon, separator line and word text of the item_search_suggest layout as final typed
 * fields. Instances come from the static inflate overloads, which create the layout through
 * ViewDataBinding.inflateInternal, or from bind on a view already inflated from it. Overloads with
 * no component argument pass DataBindingUtil.getDefaultComponent() through to the deprecated
 * overloads. The root view has no field here; the concrete subclass keeps it instead.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

/**
 * Binding for layout item_search_suggest.
 */
public abstract class ItemSearchSuggestBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  /**
   * Typed only as View, so any widget under the line id fits. Callers can change its visibility or
   * background, but widget-specific state needs a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView word;

  public ItemSearchSuggestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, View line, TextView word) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.line = line;
    this.word = word;
  }

  @NonNull
  public static ItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSearchSuggestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_suggest, null, false, component);
  }

  @NonNull
  public static ItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding cast to this type; the concrete class is picked from the layout id.
    return (ItemSearchSuggestBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_suggest, root, attachToRoot, component);
  }

  public static ItemSearchSuggestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchSuggestBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchSuggestBinding)bind(component, view, R.layout.item_search_suggest);
  }
}
