/*
 * Holds typed references to the discover sort item views (a SimpleDraweeView image, title and
 * count texts, two guidelines and the ConstraintLayout root) plus one bindable CategorySubMd.
 * Static factories inflate item_discover_sort or bind an existing view of that layout. setCategory
 * is abstract: the subclass stores the value, marks it dirty and schedules a rebind. getCategory
 * only returns the stored field.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.data.model.CategorySubMd;

public abstract class DiscoverSortItemBinding extends ViewDataBinding {

    /**
     * Views arrive as image, name, num, left guideline, right guideline, root; name is stored in
     * titleView. A subclass must pass its mapped slots in exactly this order.
     */
    public DiscoverSortItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView image
        , android.widget.TextView name
        , android.widget.TextView num
        , androidx.constraintlayout.widget.Guideline sortLeftLine
        , androidx.constraintlayout.widget.Guideline sortRightLine
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = image;
        this.titleView = name;
        this.numView = num;
        this.leftGuideline = sortLeftLine;
        this.rightGuideline = sortRightLine;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView numView;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline leftGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline rightGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Must be written through setCategory so the dirty bit and rebind follow. Assigning the field
     * directly changes nothing on screen until some other rebind reads it.
     */
    @Bindable
    public CategorySubMd category;

    @NonNull
    public static DiscoverSortItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot true adds the row to root straight
        // away.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiscoverSortItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DiscoverSortItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscoverSortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Even with attachToParent false, a non-null parent lets the inflater build layout params
        // for the row without adding it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_discover_sort, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DiscoverSortItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_discover_sort, null, false, component);
    }

    @Deprecated
    public static DiscoverSortItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DiscoverSortItemBinding)bind(component, view, R.layout.item_discover_sort);
    }

    /**
     * Implementations store the value and request a rebind rather than writing to views directly.
     */
    public abstract void setCategory(@Nullable CategorySubMd category);
    @Nullable
    public CategorySubMd getCategory() {
        // Returns the value set last, or null before any call.
        return category;
    }

}
