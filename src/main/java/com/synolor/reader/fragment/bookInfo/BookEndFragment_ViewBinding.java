/*
 * Connects BookEndFragment's fields to views in its inflated layout and routes clicks on the back
 * icon, the change button and the find-more link to its onClick. The constructor looks each view
 * up by id, stores it on the fragment, and keeps the three clickable views in its own fields so
 * unbind can detach their listeners. unbind then nulls every field so neither side holds the
 * views, and it may be called only once per binding.
 */
package com.synolor.reader.fragment.bookInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.synolor.reader.R;

public class BookEndFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already cleared.
     */
    public BookEndFragment target;

    public View toolbarLeftView;

    public View changeBookView;

    public View findMoreView;

    @UiThread
    public BookEndFragment_ViewBinding(BookEndFragment target, View view) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so layout changes fail at bind time rather than
        // later.
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        View toolbarLeftIv = Utils.findRequiredView(view, R.id.toolbar_left_iv, "field 'toolbarLeftIv' and method 'onClick'");
        target.toolbarLeftIv = Utils.castView(toolbarLeftIv, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", ImageView.class);
        this.toolbarLeftView = toolbarLeftIv;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onClick,
        // which also applies its own isFastClick check.
        toolbarLeftIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvBookStatus = Utils.findRequiredViewAsType(view, R.id.tv_book_status, "field 'tvBookStatus'", TextView.class);
        target.ivBookStatus = Utils.findRequiredViewAsType(view, R.id.iv_book_status, "field 'ivBookStatus'", ImageView.class);
        target.groupShowBook = Utils.findRequiredViewAsType(view, R.id.group_show_book, "field 'groupShowBook'", Group.class);
        target.tvEverybodyIsWatching = Utils.findRequiredViewAsType(view, R.id.tv_everybody_is_watching, "field 'tvEverybodyIsWatching'", TextView.class);
        target.bookRoot = Utils.findRequiredViewAsType(view, R.id.book_root, "field 'bookRoot'", LinearLayout.class);
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        View changeBook = Utils.findRequiredView(view, R.id.tv_change_book, "field 'tvChangeBook' and method 'onClick'");
        target.tvChangeBook = Utils.castView(changeBook, R.id.tv_change_book, "field 'tvChangeBook'", RoundTextView.class);
        this.changeBookView = changeBook;
        changeBook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tvFindMoreBook = Utils.findRequiredView(view, R.id.tv_find_more_book, "field 'tvFindMoreBook' and method 'onClick'");
        target.tvFindMoreBook = Utils.castView(tvFindMoreBook, R.id.tv_find_more_book, "field 'tvFindMoreBook'", TextView.class);
        this.findMoreView = tvFindMoreBook;
        tvFindMoreBook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BookEndFragment target = this.target;
        if (target == null) {
            // A second unbind is an error, not a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarLeftIv = null;
        target.tvBookStatus = null;
        target.ivBookStatus = null;
        target.groupShowBook = null;
        target.tvEverybodyIsWatching = null;
        target.bookRoot = null;
        target.tvChangeBook = null;
        target.tvFindMoreBook = null;

        // Listeners are removed so the views no longer reference the fragment through the
        // anonymous click classes.
        this.toolbarLeftView.setOnClickListener(null);
        this.toolbarLeftView = null;
        this.changeBookView.setOnClickListener(null);
        this.changeBookView = null;
        this.findMoreView.setOnClickListener(null);
        this.findMoreView = null;
    }
}
