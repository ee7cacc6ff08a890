/*
 * Binds the read-history fragment's toolbar and bottom-bar views by id and routes their clicks to
 * the fragment's handlers. The constructor finds each required view and stores it in the matching
 * fragment field. For the five clickable views, it also keeps the view in a field of its own and
 * installs a DebouncingOnClickListener that calls doBack, selectAll, doEdit, addBookShelf or
 * deleteFavorite. unbind undoes this by nulling the fragment's view fields and removing those
 * listeners, and a second call throws.
 */
package com.synolor.reader.fragment.bookInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    public ReadHistoryFragment target;

    /**
     * The five click-target views are kept only so that unbind can detach their listeners.
     */
    public View leftIconView;
    public View selectAllView;
    public View editView;
    public View addShelfView;
    public View deleteView;

    @UiThread
    public ReadHistoryFragment_ViewBinding(final ReadHistoryFragment target, View source) {
        this.target = target;

        // The descriptive string goes into the error that ButterKnife raises when the id is
        // missing from source.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarContent = Utils.findRequiredViewAsType(source, R.id.toolbar_content, "field 'toolbarContent'", TextView.class);
        View view;
        // One lookup serves both the field and the click handler: the view is cast into the field,
        // remembered, and given its listener.
        view = Utils.findRequiredView(source, R.id.toolbar_left_iv, "field 'toolbarLeftIv' and method 'doBack'");
        target.toolbarLeftIv = Utils.castView(view, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", ImageView.class);
        leftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doBack();
            }

        });
        view = Utils.findRequiredView(source, R.id.toolbar_left, "field 'toolbarLeft' and method 'selectAll'");
        target.toolbarLeft = Utils.castView(view, R.id.toolbar_left, "field 'toolbarLeft'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }

        });
        view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'doEdit'");
        target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doEdit();
            }

        });
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'addBookShelf'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        addShelfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addBookShelf();
            }

        });
        // viewEdit has no click handler, so it is stored only on the fragment.
        target.viewEdit = Utils.findRequiredViewAsType(source, R.id.view_edit, "field 'viewEdit'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'deleteFavorite'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteFavorite();
            }

        });
    }

    /**
     * target is cleared before any field is touched, so a repeated call throws
     * IllegalStateException instead of running again.
     */
    @Override
    @CallSuper
    public void unbind() {
        ReadHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarContent = null;
        target.toolbarLeftIv = null;
        target.toolbarLeft = null;
        target.toolbarRight = null;
        target.tvAdd = null;
        target.viewEdit = null;
        target.tvDelete = null;
        // Removing each listener drops the anonymous class that still references the fragment.
        leftIconView.setOnClickListener(null);
        leftIconView = null;

        selectAllView.setOnClickListener(null);
        selectAllView = null;

        editView.setOnClickListener(null);
        editView = null;

        addShelfView.setOnClickListener(null);
        addShelfView = null;

        deleteView.setOnClickListener(null);
        deleteView = null;
    }

}
