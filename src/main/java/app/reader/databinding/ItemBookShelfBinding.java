/*
 * Base binding for the book shelf item layout. It holds the check box, cover image, summary and
 * name views, plus the bound BookShelfMd. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the item_book_shelf layout, and uses the default
 * component when none is given. Subclasses supply setBook, which must store the book and schedule
 * a rebind; getBook only reads the stored field.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;
import com.synolor.reader.data.model.BookShelfMd;

public abstract class ItemBookShelfBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView name;

  /**
   * Holds the book last passed to setBook; it is null until one is set, and the subclass reads it
   * when bindings run.
   */
  @Bindable
  public BookShelfMd mBook;

  public ItemBookShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, SimpleDraweeView cover, TextView summary, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.cover = cover;
    this.summary = summary;
    this.name = name;
  }

  @NonNull
  public static ItemBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root view is left unattached.
    return inflate( inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root at once; with false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookShelfBinding>inflateInternal( inflater, R.layout.item_book_shelf, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBookShelfBinding>inflateInternal( inflater, R.layout.item_book_shelf, null, false, component);
  }

  public static ItemBookShelfBinding bind(@NonNull View view) {
    return bind( view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookShelfBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookShelfBinding)bind( component, view, R.layout.item_book_shelf);
  }

  @Nullable
  public BookShelfMd getBook() {
    return mBook;
  }

  /**
   * Implementations store the book in mBook and request a rebind; a null book is allowed.
   */
  public abstract void setBook(@Nullable BookShelfMd book);
}
