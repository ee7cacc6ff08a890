/*
 * Shows one home-drawer tab as a paged grid of section labels and book entries. A refresh either
 * replays this tab's cached index response or requests it with the tab tag, and the presenter's
 * parseList flattens drawer sections into list items. Load-more requests further book pages with
 * the algorithm values taken from the last F6 section, and appends them as full-width rows.
 * Scrolling near the end triggers load-more, resume schedules a short-delayed visibility report,
 * and exposure callbacks report the novel codes shown. initViews must set tabTag before loadPage
 * runs, since the request tag, cache key and query all use it.
 */
package app.drawer;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BookListData;
import com.synolor.reader.data.HomeIndexData;
import com.synolor.reader.data.model.DeepNavMd;
import com.synolor.reader.data.model.HomeDrawerMd;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.data.model.HomeDrawerTabMd;
import com.synolor.reader.data.model.HomeTopTabItemMd;
import com.synolor.reader.util.AppUtil;

import app.drawer.HomeDrawerAdapter.LabelItem;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.device.Navigator;
import app.device.ReportClient;
import app.device.RxUtil;
import app.device.BaseListPresenter;
import app.exposure.ExposeListener;
import app.exposure.RecyclerExposureHelper;
import app.prefs.ReaderPrefs;
import app.ui.base.LazyRecyclerFragment;
import app.ui.base.SelectableListAdapter;
import app.ui.base.SelectableListAdapter.ListItem;

import common.log.Logger;
import app.widget.DividerDecoration;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendFragment extends LazyRecyclerFragment
        implements
        SelectableListAdapter.OnItemClickListener,
        ExposeListener {

   /**
    * ROW_SPAN_HALF is 4 - 1 = 3, so an F2 entry takes 3 of the grid's 12 spans and four entries
    * fill a row. FULL_SPAN_WEIGHT is both the grid's span count and the span size of a full-width
    * row.
    */
   public static final int ROW_SPAN_COUNT = 4;
   public static final int ROW_SPAN_HALF = ROW_SPAN_COUNT - 1;
   public static final int FULL_SPAN_WEIGHT = 12;

   /**
    * Set in initViews from the fragment arguments; it is used as the cache key, as the pageNum
    * request value and, through its hash, as the index request tag.
    */
   public String tabTag;
   public boolean isDefaultTab;
   /**
    * Becomes true only after this instance has parsed a first page, so a cache entry under the
    * same tag is not replayed until this fragment has fetched once itself.
    */
   public boolean hasCachedData = false;

   /**
    * Gates every visibility report; when false, doItemReport and scheduleItemReport do nothing.
    */
   public boolean pageShown;
   public boolean lazyLoadEnabled;
   /**
    * Extra top margin added to the status-bar inset in applyTopInset; it only takes effect if
    * setTopOffset is called before initViews.
    */
   public int topOffset;

   /**
    * Overwritten by each F6 section's first tab while building the list, and sent with every
    * load-more request.
    */
   public String algorithm = "";
   public String algorithmArgs = "";

   /**
    * Also returned as the paging helper, so refreshes and cache replays both end in parseList,
    * which caches the raw first-page response under tabTag, sets view state 0 and then flattens
    * the data.
    */
   public BaseListPresenter<HomeIndexData> dataCallback = new BaseListPresenter<HomeIndexData>(this) {
      @Override
      public List<Object> parseList(HomeIndexData data) {
         Logger.log("QCM=============== RecFragment mCallback setupListData");
         // Only page 1 is cached, so a later replay restores just the first screen.
         if (RecommendFragment.this.getPage() == 1) {
            CacheDoubleStaticUtils.put(tabTag, data);
            hasCachedData = true;
         }
         RecommendFragment.this.setViewStateSafely(0);
         return buildListItems(data);
      }
   };


   public Disposable reportDisposable;

   private int tagHashCode() {
      return tabTag.hashCode();
   }

   /**
    * A null response does nothing. An empty list only clears the loading-more flag, so the page is
    * not advanced and the next load-more asks for the same page again. Otherwise each book is
    * marked as own type 5 at full width, merged after the existing items, and the page counter is
    * increased.
    */
   private void handleFollowData(BookListData data) {
      if (data == null) return;
      if (data.data == null || data.data.isEmpty()) {
         getSwipeToLoadLayout().setLoadingMore(false);
         return;
      }
      int oldSize = adapter.getItems().size();
      List<Object> list = new ArrayList<>();
      ArrayList<HomeDrawerTabDataMd> items = data.data;
      for (int i = 0; i < items.size(); i++) {
         HomeDrawerTabDataMd dataMd = items.get(i);
         dataMd.setOwnType(5);
         dataMd.setWeight(FULL_SPAN_WEIGHT);
         list.add(dataMd);
      }
      // Items are appended after the current ones, so with 20 items already shown and 10 returned,
      // the new books take positions 20 to 29.
      adapter.mergeItems(list);
      int lastSize = adapter.getItems().size();
      Logger.log("QQQ=====handleFollowMd====oldSize=" + oldSize + "=====lastSize=" + lastSize);

      adapter.notifyItemChanged(oldSize, lastSize);
      getSwipeToLoadLayout().setLoadingMore(false);
      // Advancing only after a non-empty result keeps the page number in step with what has been
      // appended.
      increasePage();
   }


   /**
    * Returns an empty list for a null or failed response. Each non-null drawer with a non-empty
    * tab list adds a divider and then content chosen by showType: F1 and F3 add one label item
    * holding all tabs. Other types use only the first tab: an optional header, then one text item
    * for F4, or one entry per book. For example, an F2 drawer named "Hot" with 8 books yields a
    * divider, a header and 8 entries laid out in two rows of four.
    */
   private List<Object> buildListItems(HomeIndexData data) {
      List<Object> items = new ArrayList<>();
      if (data == null || !data.isSuccess()) return items;
      ArrayList<HomeDrawerMd> drawerList = data.drawerList;
      if (drawerList == null || drawerList.isEmpty()) {
         return items;
      }
      for (int i = 0; i < drawerList.size(); i++) {
         HomeDrawerMd drawerMd = drawerList.get(i);
         if (drawerMd == null) continue;
         ArrayList<HomeDrawerTabMd> tabMds = drawerMd.getTabList();
         if (tabMds == null || tabMds.isEmpty()) continue;
         String showType = drawerMd.getShowType();
         // The divider is added before the branches, so it stays even when the first tab turns out
         // null or its book list is empty.
         items.add(new LabelItem(HomeDrawerAdapter.TYPE_DIVIDER));
         if ("F1".equals(showType)) {
            LabelItem md = new LabelItem(HomeDrawerAdapter.TYPE_RANK);
            md.isMore = drawerMd.haveDrawerMore();
            md.linkType = drawerMd.getMoreType();
            md.linkName = drawerMd.getMoreName();
            md.subtitle = drawerMd.getName();
            md.data = tabMds;
            md.url = showType;
            items.add(md);
         } else if ("F3".equals(showType)) {
            LabelItem md = new LabelItem(HomeDrawerAdapter.TYPE_LABEL);
            md.isMore = drawerMd.haveDrawerMore();
            md.linkType = drawerMd.getMoreType();
            md.linkName = drawerMd.getMoreName();
            md.subtitle = drawerMd.getName();
            md.data = tabMds;
            md.url = showType;
            items.add(md);
         } else {
            HomeDrawerTabMd tabMd = tabMds.get(0);
            if (tabMd == null) continue;
            String name = drawerMd.getName();
            // The trim is only for the emptiness test; the header title below keeps the untrimmed
            // name.
            if (name != null) {
               name = name.trim();
            }
            if (!TextUtils.isEmpty(name)) {
               ListItem listItem = new LabelItem(HomeDrawerAdapter.TYPE_HEADER);
               DeepNavMd deepNavMd = new DeepNavMd();
               deepNavMd.title = drawerMd.getName();
               deepNavMd.isMore = drawerMd.haveDrawerMore();
               deepNavMd.linkName = drawerMd.getMoreName();
               deepNavMd.linkType = drawerMd.getMoreType();
               deepNavMd.algorithm = tabMd.getAlgorithm();
               deepNavMd.algorithmArgs = tabMd.getAlgorithmArgs();
               listItem.data = deepNavMd;
               listItem.url = showType;
               items.add(listItem);
            }

            // F4 keeps the book list as a single item's data instead of spreading it into rows.
            if ("F4".equals(showType)) {
               ListItem photoItem = new LabelItem(HomeDrawerAdapter.TYPE_TEXT);
               photoItem.data = tabMd.getTabDataList();
               photoItem.url = showType;
               items.add(photoItem);
            } else {
               ArrayList<HomeDrawerTabDataMd> tabDataList = tabMd.getTabDataList();
               if (tabDataList == null || tabDataList.isEmpty()) {
                  continue;
               }
               for (int j = 0; j < tabDataList.size(); j++) {
                  HomeDrawerTabDataMd dataMd = tabDataList.get(j);
                  // F5 and F6 books span all 12 columns, one per row. Books under any other type
                  // except F2 keep whatever own type and weight they already carry.
                  if ("F5".equals(showType) || "F6".equals(showType)) {
                     dataMd.setOwnType(5);
                     dataMd.setWeight(FULL_SPAN_WEIGHT);
                     if ("F6".equals(showType)) {
                        // With several F6 sections, the last one's values are what load-more
                        // sends.
                        algorithm = tabMd.getAlgorithm();
                        algorithmArgs = tabMd.getAlgorithmArgs();
                     }
                  } else if ("F2".equals(showType)) {
                     dataMd.setOwnType(2);
                     dataMd.setWeight(ROW_SPAN_HALF);
                  }
                  items.add(dataMd);
               }
            }
         }
      }
      return items;
   }

   /**
    * 加载推荐更多
    */
   private void loadMoreRecommend() {
      // Any earlier load-more still tagged with the page class is cancelled first, so repeated
      // triggers from scrolling leave only the newest request.
      OkVolley.cancel(getPageClass());
      HttpParams params = PublicParams.createParams();
      params.put("page", getPage());
      params.put("pageSize", "10");
      params.put("algorithm", algorithm);
      params.put("algorithmArgs", algorithmArgs);
      Logger.log("QQQ=====loadMoreOfRec====index=" + getPage()
                         + "=====algorithm=" + algorithm + "=====algorithmArgs="
                         + algorithmArgs);
      OkVolley.Builder.buildWithDataType(BookListData.class)
              .url(ApiUrls.booksUrl)
              .params(params)
              .setTag(getPageClass())
              .callback(new ApiCallback<BookListData>() {
                 @Override
                 public void deliverError(VolleyError error) {
                    super.deliverError(error);
                    RecommendFragment.this.getSwipeToLoadLayout().setLoadingMore(false);
                 }

                 @Override
                 public void handleBusinessCode(BookListData data) {
                    super.handleBusinessCode(data);
                    // A failed business result clears the loading-more flag here and never reaches
                    // handleFollowData, so the page number stays unchanged.
                    if (data == null || !data.isSuccess()) {
                       RecommendFragment.this.getSwipeToLoadLayout().setLoadingMore(false);
                       return;
                    }
                    handleFollowData(data);
                 }
              }).send();
   }

   /**
    * Pushes the swipe layout down below the status bar on API 21 and above. The inset comes from
    * AppUtil.sTopInsert, falling back to the stored preference when that is 0. For example,
    * topOffset 48 plus inset 72 gives a top margin of 120 pixels.
    */
   private void applyTopInset() {
      final int sdk = Build.VERSION.SDK_INT;
      if (sdk < Build.VERSION_CODES.LOLLIPOP) {
         return;
      }
      if (this.getSwipeToLoadLayout() == null) {
         return;
      }
      FrameLayout.LayoutParams lp
              = (FrameLayout.LayoutParams) getSwipeToLoadLayout().getLayoutParams();
      // This local shadows the field; the field is read as this.topOffset in setMargins below.
      int topOffset = AppUtil.sTopInsert;
      if (topOffset == 0) {
         topOffset = ReaderPrefs.getStatusBarTopInsert();
      }
      lp.setMargins(lp.leftMargin, this.topOffset + topOffset, lp.rightMargin,
                    lp.bottomMargin);
      this.getSwipeToLoadLayout().setLayoutParams(lp);
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_rec;
   }

   @Override
   public void loadPage(int action, boolean useCache) {
      OkVolley.cancel(tagHashCode());
      if (action == 0) {
         adapter.setFooterVisible(false);
         getSwipeToLoadLayout().setLoadMoreEnabled(true);
         resetPage();
         HomeIndexData data
                 = (HomeIndexData) CacheDoubleStaticUtils.getSerializable(tabTag);
         // The cache is used only when the caller allows it, an entry exists and this instance has
         // already parsed a first page. Otherwise a network request is sent.
         if (useCache && data != null && hasCachedData) {
            dataCallback.applyCache(data);
            dataCallback.finish();
         } else {
            Logger.log("QCM=============== RecFragment requestData index");
            HttpParams params = PublicParams.createParams();
            params.put("pageNum", tabTag);
            OkVolley.Builder.buildWithDataType(HomeIndexData.class)
                    .url(ApiUrls.indexUrl).params(params)
                    .setTag(tagHashCode()).callback(dataCallback).send();
         }
      } else if (action == 1) {
         loadMoreRecommend();
      }
   }

   @Override
   public void initViews(View view) {
      super.initViews(view);
      // The inset is applied before the arguments are read, so it uses whatever topOffset was set
      // before this call.
      applyTopInset();
      Bundle bundle = getArguments();
      HomeTopTabItemMd tabMd
              = (HomeTopTabItemMd) bundle.getSerializable("serialize_home_top_tab");
      tabTag = tabMd.getTag();
      isDefaultTab = tabMd.isDefault();
      initRecyclerView();
   }

   public String getTabTag() {
      return tabTag;
   }

   public boolean isReady() {
      // Reports the resume state kept by the base fragment, which is why it can be used as a
      // readiness check.
      return this.isResumed;
   }

   /**
    * Opens the reader with the entry's novel code; a null entry is ignored.
    */
   public void openNovel(HomeDrawerTabDataMd dataMd) {
      if (dataMd == null) return;
      Navigator.openReader(getContext(), dataMd.getNovelCode(), (short) 7);
   }

   public void openDeepNav(DeepNavMd navMd) {
      Navigator.openDrawerList(getContext(), navMd);
   }

   public void setTopOffset(int topOffset) {
      this.topOffset = topOffset;
   }

   public void setLazyLoadEnabled(boolean enabled) {
      this.lazyLoadEnabled = enabled;
   }

   private void initRecyclerView() {
      // The divider is vertical, with a start margin of 12, an end margin of 4 and a divider after
      // the last item.
      adapter.setUseDiffUtil(true);
      adapter.setItemClickListener(this::onItemClick);
      RecyclerView.ItemDecoration dividerDecoration
              = new DividerDecoration.DividerBuilder()
                  .context(ReaderApp.getInstance())
                  .startMargin(12)
                  .endMargin(4)
                  .thickness(getAppResources().getDimensionPixelSize
                          (R.dimen.item_divider_vertical))
                  .orientation(DividerDecoration.DividerBuilder.ORIENTATION_VERTICAL)
                  .lastDivider(true)
                  .build();
      recyclerView.addItemDecoration(dividerDecoration);
      GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      // Book entries use their stored weight as span size, and every other item takes the full 12
      // spans. Changing the weights set in buildListItems or handleFollowData therefore changes
      // the row layout.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
         @Override
         public int getSpanSize(int position) {
            Object item = adapter.getItem(position);
            if (item instanceof HomeDrawerTabDataMd) {
               HomeDrawerTabDataMd md = (HomeDrawerTabDataMd) item;
               return md.getWeight();
            }
            return FULL_SPAN_WEIGHT;
         }
      });
      if (getSwipeToLoadLayout() != null) {
         getSwipeToLoadLayout().setLoadMoreEnabled(true);
      }
      RecyclerExposureHelper exposureHelper = new RecyclerExposureHelper();
      // Exposure callbacks arrive in onItemExposeChanged and onItemsExposed.
      exposureHelper.setRecyclerItemExposeListener(recyclerView, this);
   }

   @Override
   public void onItemClick(View view, int position) {
      Object object = adapter.getItem(position);
      if (object instanceof HomeDrawerTabDataMd) {
         HomeDrawerTabDataMd md = (HomeDrawerTabDataMd) object;
         if (md != null) {
            openNovel(md);
         }
      }
   }

   @Override
   public SelectableListAdapter createAdapter() {
      return new HomeDrawerAdapter(this);
   }

   @Override
   public RecyclerView.LayoutManager createLayoutManager() {
      return new GridLayoutManager(ReaderApp.getInstance(), FULL_SPAN_WEIGHT);
   }

   @Override
   public void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onListScrolled(recyclerView, dx, dy);
   }

   /**
    * Every scroll state change checks how close the end is, so load-more can be sent several times
    * in a row; each new call cancels the one before it.
    */
   @Override
   public void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onListScrollStateChanged(recyclerView, newState);
      GridLayoutManager gridLayoutManager
              = (GridLayoutManager) recyclerView.getLayoutManager();
      if (gridLayoutManager == null) return;
      int lastItemPosition
              = gridLayoutManager.findLastVisibleItemPosition();
      // Triggers when the last visible position is within the final five items. For example, with
      // 30 items, positions 25 to 29 trigger it. This path does not set the loading-more flag, but
      // the request still clears it when it finishes.
      if (lastItemPosition > adapter.getItemCount() - 6) {
         loadMoreRecommend();
      }
   }

   @Override
   public boolean isLazyLoadEnabled() {
      return lazyLoadEnabled;
   }

   public void setPageShown(boolean pageShown) {
      this.pageShown = pageShown;
   }

   @Override
   public BaseListPresenter<HomeIndexData> createPagingHelper() {
      return dataCallback;
   }

   @Override
   public void doItemReport(boolean checkScroll) {
      Log.d("QCM", "============RecFragment doItemReport isPageShow 进来 ===========mTag="
                           + tabTag);
      if (pageShown) {
         Log.d("QCM",
               "============RecFragment doItemReport isPageShow=true ===========mTag="
                       + tabTag);
         ReportUtil.reportVisibleItems(this, checkScroll, getTabTag());
      }
   }

   @Override
   public boolean hasItemReport2() {
      return true;
   }

   /**
    * Any pending report is disposed first, so rapid resumes produce one report. The report runs on
    * the main thread after a 50 ms timer.
    */
   private void scheduleItemReport() {
      if (!pageShown) return;
      RxUtil.dispose(reportDisposable);
      reportDisposable
              = Observable.timer(50, TimeUnit.MILLISECONDS)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(aLong -> {
                         Log.d("QCM",
                               "============RecFragment doItemReport true ===========");
                         doItemReport(true);
                      });
   }

   @Override
   public void onItemExposeChanged(boolean visible, int position) {
      Log.d("QXM", "============RecFragment onItemViewVisible  =========visible=" + visible
                           + "===position=" + position);
   }

   @Override
   public void onItemsExposed(ArrayList<Integer> itemList) {
      Log.d("QXM", "============RecFragment onItemViewVisible list ===========");
      if (itemList == null || itemList.isEmpty()) return;
      StringBuilder bookStr = new StringBuilder(10 * 8);
      for (int i = 0; i < itemList.size(); i++) {
         Integer pos = itemList.get(i);
         Object item = adapter.getItem(pos);
         if (item instanceof HomeDrawerTabDataMd) {
            HomeDrawerTabDataMd md = (HomeDrawerTabDataMd) item;
            if (md != null) {
               bookStr.append(md.getNovelCode()).append(";");
            }
         }
      }
      if (!TextUtils.isEmpty(bookStr.toString())) {
         ReportClient.reportBook("show", bookStr.toString());
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Disposes any pending delayed report so it cannot run after the fragment is destroyed.
      RxUtil.dispose(reportDisposable);
   }

   @Override
   public void onPause() {
      super.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Each resume schedules a fresh visibility report, which is skipped if the page is not
      // marked as shown.
      scheduleItemReport();
   }
}
