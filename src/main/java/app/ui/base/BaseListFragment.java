/*
 * Runs a paged RecyclerView list. Subclasses supply the recycler view, adapter, paging helper and
 * loadData, and this class adds pull-to-refresh, scroll-triggered load-more, a scroll-to-top
 * button and switching between loading, empty, error and content states. initViews builds the
 * views and creates the adapter. onViewCreated then registers an observer on that adapter and
 * onDestroyView removes it, so initViews must run before onViewCreated. Refresh paths call
 * loadData(0) and load-more calls loadData(1), and every adapter change re-checks whether the list
 * is empty. Paging progress lives in pageNumber and loadingPage, which subclasses advance through
 * increasePage and resetPage.
 */
package app.ui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.flyco.roundview.RoundTextView;
import com.kennyc.view.MultiStateView;
import com.synolor.reader.R;

import common.log.Logger;
import f.e.a.b_2;
import f.e.a.c_2;
import app.device.BaseListPresenter;

/**
 * Base fragment for a paged list with pull to refresh, load more and
 * loading / empty / error states.
 */
public abstract class BaseListFragment extends BaseFragment implements b_2, c_2 {

    /**
     * Value behind isLoadMoreEnabled. Change it through setLoadMoreEnabled2 so the swipe layout's
     * footer stays in step.
     */
    public  boolean loadMoreEnabled=true;

    public SelectableListAdapter adapter;

    public RecyclerView.LayoutManager layoutManager;

    public MultiStateView multiStateView;

    public SwipeToLoadLayout swipeToLoadLayout;

    public RoundTextView retryButton;

    public RoundTextView refreshButton;

    public ImageView  emptyImg;
    public ImageView  refreshEmptyImg;

    public TextView   emptyTitle;
    public TextView   refreshEmptyTitle;

    /**
     * One-based page counter. Within this class only increasePage and resetPage change it.
     */
    public int pageNumber = 1;

    /**
     * Cleared after the first onActivityCreated. Later activity re-creations that reuse this
     * instance then do not trigger an automatic refreshData.
     */
    public boolean firstLoad = true;

    /**
     * Records pageNumber when onLoadMore last ran. While the two are equal, the scroll listener
     * requests no further page; it starts at 0, so the first qualifying scroll can trigger.
     */
    public int loadingPage ;

    /**
     * True from the start to the end of a fade on scrollToTopView. It blocks only new fade-ins;
     * fade-outs start regardless.
     */
    public boolean fabAnimating = false;

    /**
     * Created in initViews and registered in onViewCreated. It keeps the state view and
     * onDataChanged in step with adapter changes.
     */
    public RecyclerView.AdapterDataObserver adapterDataObserver;

    public BaseListPresenter pagingHelper;

    public ImageView scrollToTopView;

    public abstract RecyclerView getRecyclerView();

    public abstract BaseListPresenter createPagingHelper();

    public void doItemReport(boolean checkAndAdd){

    }

    public abstract SelectableListAdapter createAdapter();


    /**
     * A non-null view replaces the empty-state view before the refresh, empty_img and empty_title
     * lookups. A custom view must carry those ids for the related fields to be set.
     */
    public View getEmptyView() {
        return null;
    }

    /**
     * Load data when {@link #onRefresh} (0) and {@link #onLoadMore} (1).
     */
    public abstract void loadData(int firstPage);

    @Override
    public void initViews(View rootView) {
        multiStateView = (MultiStateView) rootView.findViewById(R.id.multi_state_view);

        scrollToTopView = rootView.findViewById(R.id.scroll_to_top);
        if (scrollToTopView != null) {
            // Tapping jumps to the top, shows the refresh spinner and refreshes. Any exception
            // inside, including one from a missing swipe layout, is only logged.
            scrollToTopView.setOnClickListener(v -> {
                try {
                    getRecyclerView().smoothScrollToPosition(0);
                    swipeToLoadLayout.setRefreshing(true);
                    onRefresh();
                }catch (Exception e){
                    Logger.error("auto refresh error:"+e.getMessage());
                }
            });
        }

        if (multiStateView != null) {

            View emptyView = getEmptyView();
            if (emptyView != null) {
                multiStateView.setViewForState(emptyView, MultiStateView.VIEW_STATE_EMPTY);
            }

            // The error-state layout supplies retry, emptyImg and emptyTitle, while the
            // empty-state layout supplies the refresh-prefixed fields below. The same ids
            // therefore resolve to different views per state.
            retryButton = (RoundTextView) multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.retry);

            emptyImg = (ImageView) multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.empty_img);

            emptyTitle = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.empty_title);

            if (retryButton != null) {
                // Retry and refresh both go through refreshData, which also shows the loading
                // state when the list is empty.
                retryButton.setOnClickListener(v -> refreshData());
            }

            refreshButton = (RoundTextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.refresh);

            refreshEmptyImg = (ImageView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_img);

            refreshEmptyTitle = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_title);

            if (refreshButton != null) {
                refreshButton.setOnClickListener(v -> refreshData());
            }

        }

        getRecyclerView().setHasFixedSize(true);

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        if (swipeToLoadLayout != null) {
            View header = getLayoutInflater().inflate(R.layout.layout_refresh_header, swipeToLoadLayout, false);
            View footer = getLayoutInflater().inflate(R.layout.layout_refresh_footer, swipeToLoadLayout, false);

            swipeToLoadLayout.setRefreshHeaderView(header);
            swipeToLoadLayout.setLoadMoreFooterView(footer);

            // This fragment receives both the pull-down and the pull-up callbacks, which arrive at
            // onRefresh and onLoadMore.
            swipeToLoadLayout.setOnRefreshListener(this);
            swipeToLoadLayout.setOnLoadMoreListener(this);
            // Reads the flag only at this moment; later changes must go through
            // setLoadMoreEnabled2.
            swipeToLoadLayout.setLoadMoreEnabled(isLoadMoreEnabled());
        }

        // The manager's concrete type picks a branch of the scroll listener. Any type other than
        // linear or staggered grid gets neither the scroll-to-top behaviour nor automatic
        // load-more.
        layoutManager = createLayoutManager();
        getRecyclerView().setLayoutManager(layoutManager);
        adapter = createAdapter();
        getRecyclerView().setAdapter(adapter);

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                onListScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onListScrolled(recyclerView, dx, dy);
                // dy<0 显示 go to top
                //dy>0  显示 footer 加载更多
                if (layoutManager instanceof LinearLayoutManager) {
                    // Scroll-driven show/hide of the button happens only when a subclass enables
                    // hasScrollToTop.
                    if (hasScrollToTop() && scrollToTopView != null) {

                        // Upward scrolling (negative dy) fades the button in. Any other dy,
                        // including 0, starts a fade-out on every scroll event.
                        boolean visible = dy < 0;
                        // A fade-in starts only when no fade is running and the button is not yet
                        // VISIBLE. Visibility itself flips only in onEnd.
                        if (visible && !fabAnimating && scrollToTopView.getVisibility() != View.VISIBLE) {
                            YoYo.with(Techniques.FadeIn)
                                    .duration(300)
                                    .onEnd(animator -> {
                                        fabAnimating = false;
                                        if (scrollToTopView != null) {
                                            scrollToTopView.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .onStart(animator -> fabAnimating = true)
                                    .playOn(scrollToTopView);
                        }
                        if (!visible) {
                            YoYo.with(Techniques.FadeOut)
                                    .duration(300)
                                    .onEnd(animator -> {
                                        fabAnimating = false;
                                        if (scrollToTopView != null) {
                                            scrollToTopView.setVisibility(View.GONE);
                                        }
                                    })
                                    .onStart(animator -> fabAnimating = true)
                                    .playOn(scrollToTopView);
                        }
                    }

                    //检测页面滚动是否要加载更多
                    if (!isLastPage() && isLoadMoreEnabled()) {
                        // The near-end check runs only while isLastPage is false and load-more is
                        // on. If onLoadMore already claimed this page and pageNumber has not
                        // advanced yet, nothing is requested again.
                        if (loadingPage == pageNumber) {
                            return;
                        }
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();

                        // Fires when scrolling down within three rows of the end and past the
                        // first few rows. Example: with 20 items, last visible position 17 gives
                        // 17 >= 17 and 17 > 3, so onLoadMore runs; position 16 does not.
                        if (lastVisiblePosition > 3 && (lastVisiblePosition >= totalItemCount - 3) && dy > 0) {
                            onLoadMore();
                        }
                    }
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    // Only the first span's entry of each array is used below. The end check uses
                    // the last completely visible item rather than a partly visible one.
                    int[] firstVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                    int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);

                    if (firstVisibleItemPositions != null) {
                       if (hasScrollToTop()){
                           // Shown once the first span's first visible position passes 4, that is
                           // from position 5 on, without animation.
                           if (scrollToTopView!=null) scrollToTopView.setVisibility(firstVisibleItemPositions[0] > 4 ? View.VISIBLE : View.GONE);
                       }

                        if (isLastPage() || !isLoadMoreEnabled()) {
                            return;
                        }
                        if (loadingPage == pageNumber) {
                            return;
                        }
                        if (lastVisibleItemPositions == null) {
                            return;
                        }
                        int lastVisiblePosition=lastVisibleItemPositions[0];
                        int totalItemCount = layoutManager.getItemCount();

                        // Same rule as the linear case but with a margin of two. With 20 items,
                        // position 18 in the first span triggers and 17 does not.
                        if (lastVisiblePosition > 2 && (lastVisiblePosition >= totalItemCount - 2) && dy > 0) {
                            onLoadMore();
                        }
                    }else {

                        // No visible positions reported, so the button is hidden.
                        if (hasScrollToTop()) {
                            if (scrollToTopView != null) {
                                scrollToTopView.setVisibility(View.GONE);
                            }
                        }
                    }


                }

            }
        });

        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                Log.d("QCM", "============BaseListFragment mDataObserver onChanged ===========");
                // Every change re-evaluates content versus empty before the onDataChanged hook
                // runs.
                refreshState();
                onDataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                Log.d("QCM", "============BaseListFragment mDataObserver onItemRangeInserted ===========");
                refreshState();
                onDataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                Log.d("QCM", "============BaseListFragment mDataObserver onItemRangeRemoved ===========");
                refreshState();
                onDataChanged();
                // When a removal empties the list, it reloads through refreshData, which first
                // shows the loading state.
                if (adapter.getItemCount() == 0) {
                    refreshData();
                }
            }
        };
        // Created after the adapter. isLastPage dereferences it without a null check, so
        // scroll-triggered loading needs a non-null helper.
        pagingHelper = createPagingHelper();

       // When enabled, a second scroll listener calls doItemReport(false) each time scrolling
       // stops.
       if (hasItemReport2()){
           Log.d("QCM", "============BaseListFragment mDataObserver hasItemReport() 进来 ===========");
           addItemReportListener();
       }

    }

    /**
     * Hook run after each adapter change, once the state view has been updated.
     */
    public void onDataChanged() {
    }



    /**
     * Hook called on every scroll event before the built-in scroll-to-top and load-more handling.
     */
    public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    public void increasePage() {
        pageNumber++;
    }

    public RecyclerView.LayoutManager createLayoutManager()
    {
        // Default vertical linear list, which selects the linear branch of the scroll listener.
        return new LinearLayoutManager(getActivity());
    }


    public int getPage() {
        return pageNumber;
    }


    public MultiStateView getMultiStateView() {
        return multiStateView;
    }


    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (firstLoad) {
            // Only the first creation of this instance loads automatically.
            refreshData();
        }
        firstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("QCM", "============BaseListFragment onDestroyView ===========");
        // Pairs with the registration in onViewCreated, so the observer stops updating states once
        // the view is gone.
        adapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void onLoadMore() {
        if (pagingHelper != null) {
            // Tells the helper a load-more (1) is starting. It then marks pageNumber as requested,
            // so scrolling does not ask for it again until increasePage moves on.
            pagingHelper.startLoad(1);
        }
        loadingPage = pageNumber;
        loadData(1);
    }

    @Override
    public void onRefresh() {
        if (pagingHelper != null) {
            // Refresh leaves loadingPage alone; resetting pageNumber is up to the subclass through
            // resetPage.
            pagingHelper.startLoad(0);
        }
        loadData(0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("QCM", "============BaseListFragment onViewCreated ===========");
        // Needs the adapter and observer created by initViews.
        adapter.registerAdapterDataObserver(adapterDataObserver);
    }

    /**
     * Whether {@link #doItemReport} is called when the list stops scrolling.
     */
    public boolean hasItemReport2() {
        // Off by default. A subclass returning true when initViews runs gets the idle-scroll
        // doItemReport listener.
        Log.d("QCM", "============BaseListFragment mDataObserver hasItemReport() 进来 false ===========");
        return false;
    }

    /**
     * Subclasses return true to let scrolling show and hide scrollToTopView. The click handler is
     * installed either way.
     */
    public boolean hasScrollToTop() {
        return false;
    }


    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled2(boolean loadMoreEnabled) {
        // Updates both the field and the swipe layout, if present, so footer pulls and
        // scroll-triggered loads agree.
        this.loadMoreEnabled = loadMoreEnabled;
        if (swipeToLoadLayout != null){
            swipeToLoadLayout.setLoadMoreEnabled(loadMoreEnabled);
        }
    }

    public boolean isLastPage() {
        // Reports the paging helper's isLoading(). While it is true, scroll-triggered load-more is
        // suppressed.
        return pagingHelper.isLoading();
    }

    public void refreshData() {
        // Shows loading only when there are no items, so existing rows stay visible during a
        // reload. Unlike onRefresh, it does not call pagingHelper.startLoad.
        if (multiStateView != null && adapter.getItemCount() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        }
        loadData(0);
    }

    public void resetPage() {
        pageNumber = 1;
    }

    private void refreshState() {
        if (multiStateView != null) {
            // The count includes a visible footer row. For example, 0 data items plus a shown
            // footer gives 1, which selects the content state.
            if (adapter.getItemCount() > 0) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }
    }

    public void setRefreshButtonVisible( boolean visible){
        if (refreshButton != null){
            refreshButton.setVisibility(visible ?View.VISIBLE:View.GONE);
        }
    }

    public void setViewState(int state){
        if (multiStateView != null){
            multiStateView.setViewState(state);
        }
    }
    /**
     * Same as setViewState, but an exception thrown while switching is printed instead of
     * propagated.
     */
    public void setViewStateSafely(int state){
        try {
            if (multiStateView != null){
                multiStateView.setViewState(state);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Targets the empty-state image, not the error-state one held in emptyImg.
     */
    public void setEmptyImage(@DrawableRes int res){
        if (refreshEmptyImg != null){
            refreshEmptyImg.setImageResource(res);
        }
    }

    /**
     * Targets the empty-state title, not the error-state emptyTitle.
     */
    public void setEmptyTitle(@StringRes int res){
        if (refreshEmptyTitle != null){
            refreshEmptyTitle.setText(res);
        }
    }

    /**
     * Hook called from the main scroll listener on every scroll-state change.
     */
    public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    private void addItemReportListener() {
        if (getRecyclerView()!=null){
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only transitions into the idle state trigger a report.
                    if (newState ==RecyclerView.SCROLL_STATE_IDLE){
                        Log.d("QCM", "============BaseListFragment "+    "doItemReportCheck SCROLL_STATE_IDLE"+   " ===========");
                        Log.d("QCM", "============RecFragment doItemReport false ===========");
                        doItemReport(false);
                    }
                }


            });
        }
    }

}
