// Stand-in for MultiStateView (com.kennyc.view): a frame that shows one of four views, the content
// (its child from the layout) or the loading, empty and error views named by the msv_* layout
// attributes, and hides the rest.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.synolor.reader.R;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_UNKNOWN = -1;
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private int viewState;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        viewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        int loadingViewResId = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0);
        if (loadingViewResId != 0) {
            loadingView = inflater.inflate(loadingViewResId, this, false);
            addView(loadingView, loadingView.getLayoutParams());
        }
        int emptyViewResId = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0);
        if (emptyViewResId != 0) {
            emptyView = inflater.inflate(emptyViewResId, this, false);
            addView(emptyView, emptyView.getLayoutParams());
        }
        int errorViewResId = a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0);
        if (errorViewResId != 0) {
            errorView = inflater.inflate(errorViewResId, this, false);
            addView(errorView, errorView.getLayoutParams());
        }
        a.recycle();
    }

    /**
     * The view of a state, null when the state has none.
     */
    @Nullable
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_LOADING:
                return loadingView;
            case VIEW_STATE_CONTENT:
                return contentView;
            case VIEW_STATE_EMPTY:
                return emptyView;
            case VIEW_STATE_ERROR:
                return errorView;
            default:
                return null;
        }
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            updateVisibility();
        }
    }

    /**
     * Replaces the view of a state (the old one is removed).
     */
    public void setViewForState(View view, int state) {
        View old = getView(state);
        if (old != null) {
            removeView(old);
        }
        switch (state) {
            case VIEW_STATE_LOADING:
                loadingView = view;
                break;
            case VIEW_STATE_EMPTY:
                emptyView = view;
                break;
            case VIEW_STATE_ERROR:
                errorView = view;
                break;
            case VIEW_STATE_CONTENT:
                contentView = view;
                break;
            default:
                return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view);
    }

    /**
     * Every child that is not a state view is the content; the first one wins.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (contentView == null && child != loadingView && child != emptyView && child != errorView) {
            contentView = child;
        }
        super.addView(child, index, params);
        updateVisibility();
    }

    /**
     * Shows the current state's view and hides the others. A state without a view shows the
     * content instead.
     */
    private void updateVisibility() {
        View shown = getView(viewState);
        if (shown == null) {
            shown = contentView;
        }
        for (View view : new View[]{contentView, loadingView, emptyView, errorView}) {
            if (view != null) {
                view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
            }
        }
    }
}
