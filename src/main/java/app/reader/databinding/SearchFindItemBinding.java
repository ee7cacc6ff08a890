/*
 * Gives typed access to the search result row: a guideline, a SimpleDraweeView image, info and
 * name texts and the ConstraintLayout root. Static factories either inflate item_search_find or
 * bind a view already inflated from it. The layout declares no variables, so callers set the image
 * and texts directly through the fields.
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

public abstract class SearchFindItemBinding extends ViewDataBinding {

    /**
     * Views arrive as guideline, image, info, name, root and land in the matching final fields. A
     * subclass must pass its slots in this order, even though info precedes name here.
     */
    public SearchFindItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Guideline guideline
        , com.facebook.drawee.view.SimpleDraweeView image
        , android.widget.TextView info
        , android.widget.TextView name
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.imageView = image;
        this.infoView = info;
        this.nameView = name;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    @NonNull
    public final android.widget.TextView infoView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public static SearchFindItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot true adds the row to root, false only
        // borrows its layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchFindItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchFindItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchFindItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The layout resource lets the base class pick the concrete binding for the inflated row.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_find, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static SearchFindItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attach false, the caller must add the row and give it layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_find, null, false, component);
    }

    @Deprecated
    public static SearchFindItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the resource id selects this binding type; a view from another
        // layout would not map to it.
        return (SearchFindItemBinding)bind(component, view, R.layout.item_search_find);
    }
}
