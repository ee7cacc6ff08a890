/*
 * Declares the binding for a drawer rank section with two RecyclerViews, one for ranks and one for
 * books, plus the binding of an included header layout. The constructor makes this binding the
 * header's container, so a rebind the header asks for is handled through this outer binding. The
 * inflate overloads end in inflateInternal with R.layout.item_drawer_rank, and the bind overloads
 * wrap a view that is already inflated; the shorter forms fill in DataBindingUtil's default
 * component.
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

public abstract class ItemDrawerRankBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rankRecycler;

  @NonNull
  public final RecyclerView bookRecycler;

  @NonNull
  public final ItemDrawerHeaderBinding header;

  public ItemDrawerRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rankRecycler, RecyclerView bookRecycler, ItemDrawerHeaderBinding header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rankRecycler = rankRecycler;
    this.bookRecycler = bookRecycler;
    this.header = header;
    // Runs after the field is assigned. It links the header to this binding, so the header rebinds
    // as part of this binding's pass and not on its own schedule.
    setContainedBinding(this.header);
  }

  @NonNull
  public static ItemDrawerRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDrawerRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerRankBinding>inflateInternal(inflater, R.layout.item_drawer_rank, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDrawerRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerRankBinding>inflateInternal(inflater, R.layout.item_drawer_rank, null, false, component);
  }

  public static ItemDrawerRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerRankBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerRankBinding)bind(component, view, R.layout.item_drawer_rank);
  }
}
