/*
 * Base binding for the reading history item layout. It exposes the constraint container, check
 * box, cover, guideline, name and progress texts, rounded badge and divider, plus the bound
 * ReadRecordMd. The inflate and bind overloads all pass the item_read_history layout to
 * ViewDataBinding and use the default component when none is given. Subclasses implement setRecord
 * to store the record and schedule a rebind; getRecord just reads the field.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.synolor.reader.R;
import com.synolor.reader.data.model.ReadRecordMd;

public abstract class ItemReadHistoryBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final RoundTextView badgeView;

  @NonNull
  public final View divider;

  /**
   * Holds whatever setRecord last received; it is null until a record is set, which subclasses
   * must handle when binding.
   */
  @Bindable
  public ReadRecordMd mRecord;

  /**
   * Views must be passed in this parameter order; swapping two of the same type, such as nameText
   * and progressText, would compile and bind them to the wrong fields.
   */
  public ItemReadHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ConstraintLayout rootLayout, SimpleDraweeView cover, Guideline guideline,
      TextView nameText, TextView progressText, RoundTextView badgeView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
    this.cover = cover;
    this.guideline = guideline;
    this.nameText = nameText;
    this.progressText = progressText;
    this.badgeView = badgeView;
    this.divider = divider;
  }

  @NonNull
  public static ItemReadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate( inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root when attachToRoot is true; otherwise it only takes root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReadHistoryBinding>inflateInternal( inflater, R.layout.item_read_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the returned view has no parent yet.
    return ViewDataBinding.<ItemReadHistoryBinding>inflateInternal( inflater, R.layout.item_read_history, null, false, component);
  }

  public static ItemReadHistoryBinding bind(@NonNull View view) {
    return bind( view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view that already exists rather than inflating a new one.
    return (ItemReadHistoryBinding)bind( component, view, R.layout.item_read_history);
  }

  @Nullable
  public ReadRecordMd getRecord() {
    return mRecord;
  }

  public abstract void setRecord(@Nullable ReadRecordMd record);
}
