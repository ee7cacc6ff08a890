/*
 * Shows the user's saved books as a four-column grid, lets them pick several books and delete
 * them, and links to search and reading history. Books are read from BookShelfDao on an IO thread
 * into the books field. rebuildBookList then turns them into the shared items list, which the
 * anonymous dataLoader hands back to the base list, followed by an ad cell and an add entry.
 * Selection state lives in itemSelection, which is non-null only while multi-select mode is on.
 * Loading happens only while isShown is true, and onHiddenChanged(false) is the only place that
 * sets it.
 */
package com.synolor.reader.fragment.bookShelf;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReadHistoryActivity;
import com.synolor.reader.activity.SearchActivity;
import com.synolor.reader.data.BaseData;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.util.AppUtil;
import com.synolor.reader.widget.ItemSelectionSupport;

import common.log.Logger;

import app.ui.base.RecyclerListFragment;
import app.ui.base.SelectableListAdapter;
import app.db.BookShelfDao;
import app.reader.state.SelectionState;
import app.prefs.ReaderPrefs;
import app.device.BaseListPresenter;
import app.device.DialogHelper;
import app.device.EventBus;
import app.device.Navigator;
import app.device.RxUtil;
import app.device.SimpleObserver;
import app.device.TaskCallback;
import app.reader.adapter.shelf.BookShelfAdapter;
import app.widget.DividerDecoration.DividerBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Relies on the base class to create adapter, recyclerView and layoutManager from the create*
 * hooks before initViews runs, since setupRecyclerView casts layoutManager to GridLayoutManager.
 */
public class BookShelfFragment extends RecyclerListFragment implements SelectableListAdapter.OnItemClickListener {


    /**
     * Column count of the grid; the layout manager, the divider and full-row span sizes all use
     * it.
     */
    public static final int DEFAULT_SPAN_COUNT = 4;
    /**
     * Columns taken by one book cell, so four books fill a row.
     */
    public static final int BOOK_SPAN_SIZE = 1;

    @BindView(R.id.top_inset)
    public View topInset;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_content)
    public TextView toolbarContent;
    @BindView(R.id.toolbar_left_iv)
    public ImageView toolbarLeftIv;
    @BindView(R.id.toolbar_left)
    public TextView toolbarLeft;
    @BindView(R.id.toolbar_right_iv)
    public ImageView toolbarRightIv;
    @BindView(R.id.toolbar_right)
    public TextView toolbarRight;
    @BindView(R.id.root_view)
    public View mRootView;
    @BindView(R.id.group_no_edit)
    public Group groupNoEdit;

    public ItemSelectionSupport itemSelection;
    public DialogHelper progressDialog;

    /**
     * Raw list that mixes BookShelfMd entries with BookShelfAdapter.BookShelfItem entries; it is
     * cleared and refilled in place so the reference returned by dataLoader stays the same.
     */
    public ArrayList items;
    public boolean hasLoaded = false;

    /**
     * Each disposable is disposed before it is reassigned and again in onDestroy, so at most one
     * task of each kind is running.
     */
    public Disposable eventDisposable;
    public Disposable loadDisposable;
    public Disposable reloadDisposable;
    public Disposable deleteDisposable;

    /**
     * Static, so it is read from preferences once when the class loads and then updated each time
     * the fragment becomes visible.
     */
    public static int lastRefreshTime = ReaderPrefs.getBookshelfShowMode();
    public boolean isShown = false;

    /**
     * parseList ignores the response it is given and returns the items list, creating it on first
     * use, so whatever rebuildBookList last put there is what the list shows.
     */
    public BaseListPresenter dataLoader = new BaseListPresenter(this) {
        @Override
        public List parseList(BaseData data) {
            if (items == null) {
                items = new ArrayList();
            }
            return items;
        }
    };
    /**
     * Last DAO result; written on the IO thread in loadData and read on the main thread after
     * onComplete.
     */
    public List<BookShelfMd> books;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        applyStatusPadding(topInset);

        // Starts in normal mode, with the edit controls hidden and groupNoEdit shown.
        updateToolbar(false);

        if (activity != null) {
            progressDialog = new DialogHelper(activity);
        }
        adapter.setItemClickListener(this);

        setupRecyclerView();

        // refresh bookshelf event
        subscribeRefreshEvent();
    }


    private void setupRecyclerView() {
        adapter.setUseDiffUtil(true);
        recyclerView.addItemDecoration(new DividerBuilder().context(getContext()).spanCount(DEFAULT_SPAN_COUNT).dividerWidth(1)
                .verticalSize(getResources().getDimensionPixelSize(R.dimen.item_divider_vertical))
                .horizontalSize(getResources().getDimensionPixelSize(R.dimen.item_divider_horizontal))
                .type(DividerBuilder.TYPE_DEFAULT)
                .includeEdge(true)
                .build());
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // A BookShelfItem uses its position field as a span count, and 0 or less means a
                // full row; e.g. rebuildBookList sets position to 1, so the ad and add cells each
                // take one column like a book.
                Object item = adapter.getItem(pos);
                if (item instanceof BookShelfAdapter.BookShelfItem) {
                    int spanSize = ((BookShelfAdapter.BookShelfItem) item).position;
                    return spanSize > 0 ? spanSize : DEFAULT_SPAN_COUNT;
                } else if (item instanceof BookShelfMd) {
                    return BOOK_SPAN_SIZE;
                }
                return DEFAULT_SPAN_COUNT;
            }
        });
    }


    @OnClick({R.id.toolbar_left, R.id.toolbar_right, R.id.toolbar_right_iv, R.id.tv_edit, R.id.tv_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left://全选
                selectAll();
                break;
            case R.id.toolbar_right://完成
                exitMultiSelectMode();
                break;
            case R.id.tv_edit:
                enterMultiSelect();
                break;
            case R.id.toolbar_right_iv://搜索
                Navigator.startActivity(getActivity(), SearchActivity.class);
                break;
            case R.id.tv_history:
                Navigator.startActivity(getActivity(), ReadHistoryActivity.class);
                break;
        }
    }

    /**
     * Clicks go to a book or to a BookShelfItem; other entry types are ignored.
     */
    @Override
    public void onItemClick(View v, int position) {
        Object object = adapter.getItem(position);
        if (object instanceof BookShelfMd) {
            BookShelfMd item = (BookShelfMd) object;
            // In multi-select mode a click only syncs the row's check state with itemSelection and
            // refreshes the count; it never opens the reader.
            if (itemSelection != null && itemSelection.getChoiceMode() != ItemSelectionSupport.ChoiceMode.NONE) {
                LogUtils.d("set cb to :" + itemSelection.isChecked(position));
                recyclerView.setItemChecked2(position, itemSelection.isChecked(position));
                updateSelectedCount();
            } else {
                // Only these two book types open the reader; any other type shows the unread hint
                // instead.
                if (item.getType() == BookShelfMd.ONE_BOOK || item.getType() == BookShelfMd.DEFAULT_BOOK) {
                    Navigator.openReader(getActivity(), item.getNovelCode(), (short) 1);
                } else {
                    showMsg(R.string.book_unread_hint);
                }
            }
        } else if (object instanceof BookShelfAdapter.BookShelfItem) {
            BookShelfAdapter.BookShelfItem item = (BookShelfAdapter.BookShelfItem) object;
            // Kind 2 is the add entry; the cast assumes the host activity is HomeActivity.
            if (2 == item.kind) {//添加小说
                ((HomeActivity) getActivity()).selectDefaultTopTab();
            }
        }
    }

    @Override
    public SelectableListAdapter createAdapter() {
        return new BookShelfAdapter(this);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(ReaderApp.getInstance(), DEFAULT_SPAN_COUNT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    public BaseListPresenter createPagingHelper() {
        return dataLoader;
    }

    /**
     * Does nothing unless multi-select mode is on with at least one item selected and the dialog
     * helper exists, which needs a non-null activity when initViews ran.
     */
    public void showDeleteConfirm() {
        if ((itemSelection == null) || (itemSelection.getSelectedCount() <= 0) || progressDialog == null) {
            return;
        }
        progressDialog.showMessageResWithCallback(R.string.dialog_delete_tips, (dialog, action) -> {
            progressDialog.showProgressRes(R.string.common_request);
            // Codes are collected here, while itemSelection is still set; deleteBooks leaves
            // multi-select mode once its task starts.
            ArrayList<String> books = getSelectedNovelCodes();
            if (books != null && !books.isEmpty()) {
                deleteBooks(books);
            }
        });
    }

    /**
     * Disposing all four subscriptions stops background results from reaching views after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtil.dispose(eventDisposable);
        RxUtil.dispose(loadDisposable);
        RxUtil.dispose(reloadDisposable);
        RxUtil.dispose(deleteDisposable);
        Logger.debug("onDestroy============================bookShelf");
    }

    /**
     * Visibility drives loading: hiding clears isShown, so loadData stops early, and showing sets
     * it and reloads when the network is available.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isShown = false;
            exitMultiSelectMode();
        } else {
            lastRefreshTime = ReaderPrefs.getBookshelfShowMode();
            isShown = true;
            if (AppUtil.hasNet()) {
                reloadBookShelf();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        exitMultiSelectMode();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels any reload still pending and runs the load through RxUtil; an exception thrown while
     * scheduling is logged, not rethrown.
     */
    private void reloadBookShelf() {
        try {
            RxUtil.dispose(reloadDisposable);
            reloadDisposable = RxUtil.execute(new TaskCallback<Object>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public Object run() {
                    String ids = ReaderPrefs.getBookshelfOfflineCode();
                    if (!TextUtils.isEmpty(ids)) {
                        List<String> items = Arrays.asList(ids.split(","));
                        ArrayList<String> dbIds = new ArrayList();
                        dbIds.addAll(items);
                    }
                    // Called from inside the task; loadData starts its own IO work and disposes
                    // any earlier load first.
                    loadData(0);
                    return 0;
                }
            });
        } catch (Exception ex) {
            LogUtils.e("delete bookShelf IDs task error:" + ex.getMessage());
        }
    }


    /**
     * The UI steps run in onStart and onSuccess, while run deletes the rows by novel code.
     */
    private void deleteBooks(ArrayList<String> books) {
        RxUtil.dispose(deleteDisposable);
        // Must run before the task starts, because onStart calls exitMultiSelectMode, which clears
        // itemSelection, and getSelectedBooks then returns null.
        final ArrayList<BookShelfMd> selectedBooks = getSelectedBooks();
        deleteDisposable = RxUtil.execute(new TaskCallback<Object>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                exitMultiSelectMode();
            }

            @Override
            public Object run() throws Exception {
                if (books != null) {
                    BookShelfDao.getInstance().deleteByCodes(books);
                }
                return 0;
            }

            @Override
            public void onSuccess(Object aVoid) {
                super.onSuccess(aVoid);

                // Drops the deleted books from the adapter at once, then loadData refetches the
                // shelf so the grid matches the database.
                if (adapter != null) {
                    adapter.removeItems(selectedBooks);
                    adapter.notifyDataSetChanged();
                }
                loadData(0);
            }
        });
    }


    /**
     * The start argument is ignored, since load-more is off and the whole shelf is fetched each
     * time.
     */
    @Override
    public void loadData(int start) {
        // Returns before any work while the fragment is hidden or has not yet been shown through
        // onHiddenChanged.
        if (!isShown) {
            return;
        }
        if (!hasLoaded) {
            hasLoaded = true;
        }
        RxUtil.dispose(loadDisposable);
        Observable.fromCallable(() -> {
            books = BookShelfDao.getInstance().findRecentlyUpdated();
            return 0;
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is captured here rather than from subscribe(), so the
                        // next loadData or onDestroy can cancel this load.
                        loadDisposable = d;
                    }

                    @Override
                    public void onComplete() {
                        rebuildBookList();
                        // After each rebuild the grid scrolls back to the first cell.
                        recyclerView.smoomToPosition(0);
                    }
                });
    }

    /**
     * Needs at least one book on the shelf; the ad and add cells alone do not allow edit mode.
     */
    private void enterMultiSelect() {
        if (!hasBookItems()) {//没有书
            return;
        }
        // setChoiceMode returns the selection helper, and the adapter gets the same object so it
        // can draw check states.
        itemSelection = recyclerView.setChoiceMode(ItemSelectionSupport.ChoiceMode.MULTIPLE);
        adapter.setSelectionSupport(itemSelection);
        updateToolbar(true);
        itemSelection.setChoiceMode(ItemSelectionSupport.ChoiceMode.MULTIPLE);
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    /**
     * Returns at once when not in multi-select mode, so onPause, hiding and deletion can all call
     * it with no extra effect.
     */
    private void exitMultiSelectMode() {
        if (itemSelection == null) {
            return;
        }
        updateToolbar(false);
        recyclerView.cancelMultiSelectMode();
        itemSelection = null;
        adapter.setSelectionSupport(null);
        recyclerView.removeChoiceMode();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null when selection mode is off or the helper has no checked array, and may return
     * an empty list.
     */
    private ArrayList<String> getSelectedNovelCodes() {
        if (itemSelection == null) {
            return null;
        }
        SparseBooleanArray cbs = itemSelection.getCheckedItems();
        if (cbs != null) {
            ArrayList<String> selectedBooks = new ArrayList<>();
            for (int i = 0; i < cbs.size(); i++) {
                // Keys in the sparse array can hold false values, so each one is checked again
                // against the view before it is used.
                if (recyclerView.isItemChecked(cbs.keyAt(i))) {
                    Object item = adapter.getItem(cbs.keyAt(i));
                    if (item instanceof BookShelfMd) {
                        BookShelfMd book = (BookShelfMd) item;
                        selectedBooks.add(book.getNovelCode());
                    }
                }
            }
            return selectedBooks;
        }
        return null;
    }

    /**
     * Same walk as getSelectedNovelCodes, but it keeps the BookShelfMd objects so the adapter can
     * remove them later.
     */
    private ArrayList<BookShelfMd> getSelectedBooks() {
        if (itemSelection == null) {
            return null;
        }
        SparseBooleanArray cbs = itemSelection.getCheckedItems();
        if (cbs != null) {
            ArrayList<BookShelfMd> selectedBooks = new ArrayList<>();
            for (int i = 0; i < cbs.size(); i++) {
                if (recyclerView.isItemChecked(cbs.keyAt(i))) {
                    Object item = adapter.getItem(cbs.keyAt(i));
                    if (item instanceof BookShelfMd) {
                        BookShelfMd book = (BookShelfMd) item;
                        selectedBooks.add(book);
                    }
                }
            }
            return selectedBooks;
        }
        return null;
    }

    /**
     * 更新topbar
     *
     * @param isEditMode 是否是Edit模式
     */
    private void updateToolbar(boolean isEditMode) {
        toolbarLeft.setText(R.string.all_select);
        toolbarRight.setText(R.string.done);

        toolbarTitle.setText(isEditMode ? R.string.all_book : R.string.book_shelf);

        toolbarLeftIv.setVisibility(View.GONE);
        toolbarLeft.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        toolbarRight.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        toolbarRightIv.setVisibility(View.GONE);
        toolbarContent.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        // groupNoEdit holds the controls shown outside edit mode, so the two sets are never
        // visible together.
        groupNoEdit.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

        if (activity != null && activity instanceof HomeActivity) {
            ((HomeActivity) activity).setDeleteMode(isEditMode);
        }
    }

    /**
     * Callers must be in multi-select mode, because itemSelection is read without a null check.
     */
    private void updateSelectedCount() {
        int count = itemSelection.getSelectedCount();
        toolbarContent.setText(getString(R.string.selected_book, count));
        if (activity != null) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).updateDeleteAlpha(count);
            }
        }
    }

    /**
     * Scans adapter entries and stops at the first BookShelfMd; the ad and add cells do not count.
     */
    private boolean hasBookItems() {
        boolean hasBooks = false;
        int count = adapter.getItemCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (adapter.getItem(i) instanceof BookShelfMd) {
                    hasBooks = true;
                    break;
                }
            }
        }
        return hasBooks;
    }

    /**
     * Rebuilds the list in place. Books come first in DAO order, then the ad cell, then exactly one
     * add entry, which is always last.
     */
    private void rebuildBookList() {
        try {
            if (items == null) {
                items = new ArrayList();
            }
            items.clear();
            if (books != null && books.size() > 0) {
                items.addAll(books);
            }

            // the shelf's ad cell (kind 1) after the books
            BookShelfAdapter.BookShelfItem adItem = new BookShelfAdapter.BookShelfItem(1);
            adItem.position = 1;
            items.add(adItem);

            // add latest add item to the last one
            BookShelfAdapter.BookShelfItem typeItem;
            typeItem = new BookShelfAdapter.BookShelfItem(2);
            typeItem.position = 1;
            typeItem.kind = 2;
            items.add(typeItem);

            // The loader gets a response only while the fragment is visible, but finish is called
            // every time so the refresh state still ends; e.g. 3 books give 5 entries, a first row
            // of three books plus the ad cell, then the add entry alone on the next row.
            if (isShown) {
                dataLoader.onResponse(null);
            }
            dataLoader.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A SelectionState event whose isSelectAll is true triggers a full reload; other events are
     * ignored.
     */
    private void subscribeRefreshEvent() {
        RxUtil.dispose(eventDisposable);
        eventDisposable = EventBus.getInstance().toObservable(SelectionState.class).subscribe(event -> {
            if (event.isSelectAll()) {
                reloadBookShelf();
            }
        });
    }

    /**
     * Toggles selection. If fewer items are selected than there are books, every book is
     * checked; otherwise every book is unchecked. Non-book entries are never checked.
     */
    private void selectAll() {
        //判断本次操作的类型 如果非全选 加入全选 如果是全选 那么不加
        boolean isSelectAll = false;
        // Requires multi-select mode and a loaded books list, since both are read without null
        // checks.
        int selectedCount = itemSelection.getSelectedCount();
        // Compares against the book count and not the adapter count; e.g. with 5 books, 3 selected
        // checks all 5, while 5 selected unchecks all of them.
        int adapterItemCount = books.size();
        if (selectedCount < adapterItemCount) {
            adapter.notifyDataSetChanged();
            isSelectAll = true;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object object = adapter.getItem(i);
            if (object instanceof BookShelfMd) { //如果不是BookShelfMd的就跳过了
                itemSelection.setChecked(i, isSelectAll);//设置成 如果是全选状态那么设置成true 非全选那么设置成false
            }
        }
        adapter.notifyDataSetChanged();
        updateSelectedCount();
    }
}
