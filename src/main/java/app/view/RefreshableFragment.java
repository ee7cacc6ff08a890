package app.view;

/**
 * Page fragment hosted by a tab page; the host asks it to refresh when its tab is picked.
 */
public interface RefreshableFragment {

    /**
     * Called when the page's tab is selected. Pages that have nothing to reload keep this empty
     * default.
     */
    default void refresh() {
    }

    /**
     * 按宿主页面的设置重置 Toolbar 的返回图标
     */
    void resetNavigationIcon();
}
