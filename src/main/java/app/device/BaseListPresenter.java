/*
 * Drives a paged list screen from an API callback. startLoad records whether a request is a
 * refresh or a load-more and sets the loading flag, and onPreStart hides the adapter footer. On
 * the response, handleBusinessCode or deliverError updates the fragment's MultiStateView and
 * adapter, and finishRequest stops the swipe indicators and decides whether load-more stays
 * enabled. Every callback reads the shared mode field, so startLoad must run before the request
 * starts. Subclasses supply parseList to pull the item list out of a response.
 */
package app.device;

import com.android.volley.VolleyError;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kennyc.view.MultiStateView;
import com.synolor.reader.data.BaseData;

import common.log.Logger;
import app.net.ApiCallback;
import app.ui.base.BaseListAdapter;
import app.ui.base.BaseListFragment;

import java.util.List;

public abstract class BaseListPresenter<T extends BaseData> extends ApiCallback<T> {

    public static final int MODE_LOAD_MORE = 1;
    public BaseListFragment view;
    /**
     * Holds MODE_REFRESH or MODE_LOAD_MORE and is set by startLoad; it starts as refresh, so a
     * request made without startLoad is handled as a refresh.
     */
    public int mode = MODE_REFRESH;
    public static final int MODE_REFRESH = 0;
    /**
     * Set true by startLoad and onPreStart, and cleared only in finishRequest, not in
     * deliverError.
     */
    public boolean loading = false;

    public BaseListPresenter(BaseListFragment view) {
        this.view = view;
    }

    /**
     * A null list and a list with zero items both count as empty.
     */
    private boolean isEmptyList(List list) {
        return list == null || list.size() == 0;
    }


    /**
     * Returns the items carried by one response, or null, which callers treat as empty;
     * finishRequest calls it a second time on the last delivered result.
     */
    public abstract List parseList(T data);


    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // Only the indicator that matches the current mode is stopped, so a refresh spinner is not
        // left running after a failed refresh.
        SwipeToLoadLayout swrl = view.getSwipeToLoadLayout();
        MultiStateView multiStateView = view.getMultiStateView();
        if (swrl != null) {
            if (mode == MODE_REFRESH) {
                swrl.setRefreshing(false);
            } else {
                swrl.setLoadingMore(false);
            }
        }
        if (multiStateView != null) {
            BaseListAdapter adapter = view.adapter;
            // Items already on screen stay visible after an error; the error state appears only
            // when the adapter holds nothing.
            if (adapter != null && adapter.getItemCount() > 0) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        }
    }

    @Override
    public void finishRequest() {
        super.finishRequest();
        loading = false;
        SwipeToLoadLayout swrl = view.getSwipeToLoadLayout();
        //刷新或加载更多完成
        if (swrl != null) {
            if (mode == MODE_REFRESH) {
                swrl.setRefreshing(false);
                //重新获取到加载更多数据时才启动加载更多
                swrl.setLoadMoreEnabled(view.isLoadMoreEnabled());
            } else {
                swrl.setLoadingMore(false);
                // When a load-more page parses to null or zero items, the footer is shown and
                // load-more is switched off, marking the end of the list; a non-empty page keeps
                // the footer hidden.
                if (view.adapter.hasFooter()) {
                    List list = parseList(lastResult);
                    if (list != null && !list.isEmpty()) {
                        view.adapter.setFooterVisible(false);
                    } else {
                        view.adapter.setFooterVisible(true);
                        swrl.setLoadMoreEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public void handleBusinessCode(T data) {
        super.handleBusinessCode(data);
        MultiStateView multiStateView = view.getMultiStateView();

        List list = parseList(data);
        Logger.debug(" size:" + (list == null ? -1 : list.size()));
        if (multiStateView != null) {
            if (isEmptyList(list)) {
                // An empty result on refresh shows the empty state, but an empty load-more page
                // keeps the content state because earlier pages are still listed.
                multiStateView.setViewState(mode == MODE_REFRESH ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
        }
        if (mode == MODE_REFRESH) {
            // On refresh the page counter is reset, the items are replaced, and then the counter
            // is advanced, so after the first page it sits one step past the reset value.
            view.resetPage();
            if (!isEmptyList(list)) {
                if (view != null && view.adapter != null) {
                    view.adapter.replaceItems(list);
                    view.increasePage();
                }
            }
        } else {
            //加载更多时如果无数据可不处理
            if (!isEmptyList(list)) {
                if (view != null && view.adapter != null) {
                    // A load-more page advances the page counter only when it brought items, so an
                    // empty page leaves the counter where it was.
                    view.increasePage();
                    view.adapter.mergeItems(list);
                }
            }
        }

    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A refresh resets the fragment's page counter as soon as it is requested; handleBusinessCode
     * resets it again when the response arrives.
     */
    public void startLoad(int mode) {
        loading = true;
        this.mode = mode;
        if(mode == MODE_REFRESH){
            view.resetPage();
        }
    }

    @Override
    public void onPreStart() {
        super.onPreStart();
        // Reads view.adapter without a null check, so the fragment's adapter must exist before a
        // request starts.
        view.adapter.setFooterVisible(false);
        loading = true;
    }
}
