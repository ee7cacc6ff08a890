// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.OnLoadMoreListener), under the
// shrunk name the app's code uses.
package f.e.a;

public interface c_2 {
    /**
     * The user pushed past the footer, or setLoadingMore(true) was called.
     */
    void onLoadMore();
}
