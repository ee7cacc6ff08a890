/*
 * Base binding for the item_book_shelf_plus layout, exposing its cover image and title views with
 * no bound variable. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with that layout, and uses the default component when the caller gives none.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;

public abstract class ItemBookShelfPlusBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView title;

  /**
   * Takes the views already located by a subclass; the local field count goes straight to
   * ViewDataBinding.
   */
  public ItemBookShelfPlusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView cover, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.title = title;
  }

  @NonNull
  public static ItemBookShelfPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate( inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookShelfPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookShelfPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookShelfPlusBinding>inflateInternal( inflater, R.layout.item_book_shelf_plus, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBookShelfPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view gets no parent layout parameters until it
    // is added somewhere.
    return ViewDataBinding.<ItemBookShelfPlusBinding>inflateInternal( inflater, R.layout.item_book_shelf_plus, null, false, component);
  }

  public static ItemBookShelfPlusBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from this layout instead of inflating a new
    // one.
    return bind( view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookShelfPlusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookShelfPlusBinding)bind( component, view, R.layout.item_book_shelf_plus);
  }
}
