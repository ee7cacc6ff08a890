// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.OnRefreshListener), under the
// shrunk name the app's code uses.
package f.e.a;

public interface b_2 {
    /**
     * The user pulled past the header, or setRefreshing(true) was called.
     */
    void onRefresh();
}
