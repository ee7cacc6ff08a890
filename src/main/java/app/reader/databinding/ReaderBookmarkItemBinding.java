/*
 * Exposes the reader's bookmark row as four typed views: a delete image, an icon image and two
 * text views. Static factories inflate item_reader_bookmark or bind a view already inflated from
 * it. No variables are declared, so callers fill and wire the views themselves once they hold the
 * binding.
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

public abstract class ReaderBookmarkItemBinding extends ViewDataBinding {

    /**
     * Parameters follow bookmark_delete, bookmark_icon, bookmark_str and bookmark_time and are
     * stored in deleteButton, iconView, strView and timeView. A subclass must pass its slots in
     * this order.
     */
    public ReaderBookmarkItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView bookmarkDelete
        , android.widget.ImageView bookmarkIcon
        , android.widget.TextView bookmarkStr
        , android.widget.TextView bookmarkTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteButton = bookmarkDelete;
        this.iconView = bookmarkIcon;
        this.strView = bookmarkStr;
        this.timeView = bookmarkTime;
    }

    //android:id="@+id/bookmark_delete"
    @NonNull
    public final android.widget.ImageView deleteButton;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView strView;
    @NonNull
    public final android.widget.TextView timeView;

    @NonNull
    public static ReaderBookmarkItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot true adds the row to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ReaderBookmarkItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ReaderBookmarkItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ReaderBookmarkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The layout resource tells the base class which binding class to create for the inflated
        // row.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_reader_bookmark, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ReaderBookmarkItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the row and supply
        // layout params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_reader_bookmark, null, false, component);
    }

    @Deprecated
    public static ReaderBookmarkItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id picks this binding type in the base lookup.
        return (ReaderBookmarkItemBinding)bind(component, view, R.layout.item_reader_bookmark);
    }
}
