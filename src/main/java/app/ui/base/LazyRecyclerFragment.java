/*
 * Defers the first load like LazyLoadFragment, but chooses per instance when it happens: onStart
 * if isLazyLoadEnabled returns true, otherwise onResume. Its firstLoad hides BaseListFragment's
 * field of the same name. The base onActivityCreated therefore still calls refreshData, but the
 * resulting loadData(0) is dropped while this firstLoad is true; the real first load is
 * loadPage(0, true) from loadIfNeeded.
 */
package app.ui.base;

import com.kennyc.view.MultiStateView;

import app.device.MemoryUtil;

public abstract class LazyRecyclerFragment extends RecyclerListFragment {
    public boolean isResumed = false;
    public boolean firstLoad = true;
    /**
     * On low memory, onDestroy clears items, shows the loading state and re-arms firstLoad.
     */
    public boolean autoRefresh = MemoryUtil.isLowMemory();
    public boolean lazyLoadEnabled;

    private void loadIfNeeded() {
        if (firstLoad
                || adapter == null
                || adapter.getItems() == null
                || adapter.getItems().isEmpty()
                || shouldReload()) {
            loadPage(0, true);
            firstLoad = false;
        }
    }

    /**
     * Override to make loadIfNeeded reload even when items are present.
     */
    public boolean shouldReload() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoRefresh) {
            if (adapter != null) {
                adapter.clearItems();
            }
            if (multiStateView != null) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            }
            firstLoad = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (!lazyLoadEnabled) {
            loadIfNeeded();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lazyLoadEnabled = isLazyLoadEnabled();
        if (lazyLoadEnabled) {
            loadIfNeeded();
        }
    }

    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void loadData(int direction) {
        if (!firstLoad) {
            loadPage(direction, false);
        }
    }

    public abstract void loadPage(int direction, boolean fromUser);
}
