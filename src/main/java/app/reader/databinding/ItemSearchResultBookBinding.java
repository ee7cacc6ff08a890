/*
 * Gives typed access to the views of the item_search_result_book layout: the cover image, the
 * title, score, description and info texts, a Guideline and the root ConstraintLayout. Callers get
 * an instance either by inflating the layout through an inflate overload or by binding an existing
 * view with bind. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and delegates to the deprecated one, which passes
 * R.layout.item_search_result_book to ViewDataBinding.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;

/**
 * Binding for layout item_search_result_book.
 */
public abstract class ItemSearchResultBookBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView coverImage;

  /**
   * A Guideline is an invisible ConstraintLayout anchor that other views position against.
   * Changing its position through this field shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView title;

  /**
   * Four TextView parameters share one type, so the order here must match the subclass's super
   * call exactly. Otherwise text would be written to the wrong view without any compile error.
   */
  public ItemSearchResultBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ConstraintLayout rootLayout, SimpleDraweeView coverImage,
      Guideline guideline, TextView info, TextView score, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.guideline = guideline;
    this.info = info;
    this.score = score;
    this.title = title;
  }

  @NonNull
  public static ItemSearchResultBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchResultBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemSearchResultBookBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_result_book, null, false, component);
  }

  @NonNull
  public static ItemSearchResultBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchResultBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemSearchResultBookBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_result_book, root, attachToRoot, component);
  }

  public static ItemSearchResultBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchResultBookBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchResultBookBinding)bind(component, view, R.layout.item_search_result_book);
  }
}
