/*
 * Postpones the first page load until onResume. On low-memory devices it drops loaded items when
 * destroyed, so the next resume of this instance reloads. loadData calls are ignored until that
 * first load has run, then forwarded to loadPage with fromUser false.
 */
package app.ui.base;

import com.kennyc.view.MultiStateView;

import app.device.MemoryUtil;

public abstract class LazyLoadFragment extends RecyclerFragment {
    public boolean isResumed = false;
    public boolean firstLoad = true;
    public boolean autoRefresh = MemoryUtil.isLowMemory();

    private void loadIfNeeded() {
        // Loads direction 0 as a user load on the first resume, or whenever the adapter holds no
        // items.
        if (firstLoad
                || adapter == null
                || adapter.getItems() == null
                || adapter.getItems().isEmpty()) {
            loadPage(0, true);
            firstLoad = false;
        }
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
        loadIfNeeded();
    }

    @Override
    public void loadData(int direction) {
        if (!firstLoad) {
            loadPage(direction, false);
        }
    }

    public abstract void loadPage(int direction, boolean fromUser);
}
