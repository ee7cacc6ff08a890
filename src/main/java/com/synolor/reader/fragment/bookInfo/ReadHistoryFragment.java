/*
 * Shows the stored reading records as a single, non-paged list. Tapping a row opens a book. In an
 * edit mode, the user can select several records and either copy them to the bookshelf or delete
 * them. loadData reads every record on an IO thread into readRecords, then on the main thread
 * calls adapter2.onResponse, whose parseList override returns that field, so the field must be
 * filled first. Edit mode is not a separate flag: it exists whenever selectionSupport's choice
 * mode is not NONE, and every switch re-runs updateToolbar so the toolbar and bottom bar follow
 * it. Database writes go to ThreadPool, while the visible list changes right away on the calling
 * thread.
 */
package com.synolor.reader.fragment.bookInfo;

import android.graphics.Rect;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.blankj.utilcode.util.TimeUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BaseData;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.data.model.ReadRecordMd;
import com.synolor.reader.widget.ItemSelectionSupport;

import app.ui.base.RecyclerListFragment;
import app.ui.base.SelectableListAdapter;
import app.db.BookShelfDao;
import app.db.ReadRecordDao;
import app.reader.adapter.list.ReadHistoryAdapter;
import app.device.BaseListPresenter;
import app.device.DialogHelper;
import app.device.Navigator;
import app.device.ReadRecordSync;
import app.device.SimpleObserver;
import app.device.ThreadPool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 书籍详情-浏览历史
 */
public class ReadHistoryFragment extends RecyclerListFragment implements SelectableListAdapter.OnItemClickListener {

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_content)
    public TextView toolbarContent;
    @BindView(R.id.toolbar_left_iv)
    public ImageView toolbarLeftIv;
    @BindView(R.id.toolbar_left)
    public TextView toolbarLeft;
    @BindView(R.id.toolbar_right)
    public TextView toolbarRight;
    @BindView(R.id.tv_add)
    public TextView tvAdd;
    @BindView(R.id.view_edit)
    public ConstraintLayout viewEdit;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;

    /**
     * Created in initViews; deleteFavorite shows it and deleteRecords dismisses it.
     */
    public DialogHelper confirmDialog;
    /**
     * Written on an IO thread by loadData and read back through adapter2.parseList once the main
     * thread resumes.
     */
    public List<ReadRecordMd> readRecords;

    /**
     * Holds both the checked positions and the choice mode. NONE means browse mode and MULTIPLE
     * means edit mode.
     */
    public ItemSelectionSupport selectionSupport;

    /**
     * Returned by createPagingHelper. parseList ignores its result argument and returns
     * readRecords, which is why loadData can pass null to onResponse.
     */
    public BaseListPresenter adapter2 = new BaseListPresenter(this) {
        @Override
        public List parseList(BaseData result) {
            return readRecords;
        }
    };

    @Override
    public SelectableListAdapter createAdapter() {
        return new ReadHistoryAdapter(this);
    }

    @Override
    public BaseListPresenter createPagingHelper() {
        return adapter2;
    }

    /**
     * recyclerView and adapter are used straight after super.initViews, so that call comes first.
     * Each row gets a bottom gap the size of item_divider_horizontal. The choice mode starts at
     * NONE, so the screen opens in browse mode with the edit controls hidden.
     */
    @Override
    public void initViews(View view) {
        super.initViews(view);
        confirmDialog = new DialogHelper(getActivity());
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.item_divider_horizontal);
            }
        });
        adapter.setItemClickListener(this);
        selectionSupport = recyclerView.setChoiceMode(ItemSelectionSupport.ChoiceMode.NONE);
        adapter.setSelectionSupport(selectionSupport);
        updateToolbar();
    }

    /**
     * Does nothing when no row is checked. Otherwise the selected records are copied onto the
     * shelf and edit mode ends.
     */
    @OnClick(R.id.tv_add)
    public void addBookShelf() {
        if (selectionSupport.getCheckedItemCount() > 0) {
            endEditSilently(getCheckedRecords(), getCheckedNovelCodes());
        }
    }

    /**
     * The records and codes are captured when the button is tapped, so confirming deletes exactly
     * that selection, even if the dialog stays open.
     */
    @OnClick(R.id.tv_delete)
    public void deleteFavorite() {
        if (selectionSupport.getCheckedItemCount() > 0) {
            ArrayList<ReadRecordMd> records = getCheckedRecords();
            ArrayList<String> novelCodes = getCheckedNovelCodes();
            confirmDialog.showMessageResWithCallback(R.string.dialog_delete_tips, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    deleteRecords(records, novelCodes);
                }
            });
        }
    }

    @OnClick(R.id.toolbar_left_iv)
    public void doBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.toolbar_right)
    public void doEdit() {
        if (isEditMode()) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * In browse mode, a tapped row opens the reader on that record's novel code. In edit mode, the
     * tap toggles the position in selectionSupport and mirrors the new state on recyclerView,
     * which the getChecked methods later test.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (!isEditMode()) {
            Object item = adapter.getItem(position);
            if (item instanceof ReadRecordMd) {
                ReadRecordMd readRecordMd = (ReadRecordMd) item;
                if (readRecordMd != null) {
                    Navigator.openReader(getContext(), readRecordMd.getNovelCode(), (short) 2);
                }
            }
        } else {
            recyclerView.setItemChecked(position, selectionSupport.toggleItemChecked(position));
            updateToolbar();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_history;
    }

    /**
     * Every record comes from one query, so there is no next page to fetch.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * The page argument is not used. The callable returns 0 only so that fromCallable has a value
     * to emit; the real result is left in readRecords.
     */
    @Override
    public void loadData(final int page) {
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                readRecords = ReadRecordDao.getInstance().getAllRecords();
                return 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(Object object) {
                adapter2.onResponse(null);
                adapter2.finish();
            }
        });
    }

    /**
     * Acts as a toggle. If fewer rows are checked than exist, all rows get checked; if all are
     * already checked, all get cleared. For example, 3 of 5 checked gives 5 of 5, and 5 of 5 gives
     * 0. With an empty list, 0 < 0 is false and the loop runs zero times.
     */
    @OnClick(R.id.toolbar_left)
    public void selectAll() {
        boolean updated;
        if (selectionSupport.getCheckedItemCount() < adapter.getItemCount()) {
            adapter.notifyDataSetChanged();
            updated = true;
        } else {
            updated = false;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            selectionSupport.setItemChecked(i, updated);
        }
        adapter.notifyDataSetChanged();
        updateToolbar();
    }

    /**
     * Each selected record becomes a new BookShelfMd carrying the same book fields, and the whole
     * list is saved on a pool thread. The try block covers only handing the task to the pool, not
     * the work inside run. Edit mode ends at once, without waiting for the save.
     */
    private void endEditSilently(final ArrayList<ReadRecordMd> records, final ArrayList<String> novelCodes) {
        try {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    List<BookShelfMd> books = new ArrayList<>();
                    for (ReadRecordMd record : records) {
                        BookShelfMd book = new BookShelfMd();
                        book.setNovelCode(record.getNovelCode());
                        book.setName(record.getName());
                        book.setAuthor(record.getAuthor());
                        book.setImgVertical(record.getImgVertical());
                        book.setImgHorizontal(record.getImgHorizontal());
                        book.setCategory(record.getCategory());
                        book.setDescribed(record.getDescribed());
                        book.setIsEnd(record.getIsEnd());
                        book.setScore(record.getScore());
                        book.setChapterOrder(record.getChapterOrder());
                        book.setReadWords(record.getReadWords());
                        // The shelf entry is stamped with the current time rather than any time
                        // taken from the record.
                        book.setUpdateTime(TimeUtils.getNowString());
                        books.add(book);
                    }
                    BookShelfDao.getInstance().saveShelfList(books);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        exitEditMode();
    }

    /**
     * Only the database delete and sync run in the background. The adapter drops the rows
     * immediately, so the list changes before the delete finishes.
     */
    private void deleteRecords(final ArrayList<ReadRecordMd> records, final ArrayList<String> novelCodes) {
        try {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    deleteByNovelCodes(novelCodes);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.removeItems(records);
        adapter.notifyDataSetChanged();
        confirmDialog.dismiss();
        exitEditMode();
    }

    /**
     * Clears any selection left from an earlier session, then rebinds every row so the check state
     * shows.
     */
    private void enterEditMode() {
        selectionSupport.setChoiceMode(ItemSelectionSupport.ChoiceMode.MULTIPLE);
        selectionSupport.clearChoices();
        adapter.notifyDataSetChanged();
        updateToolbar();
    }

    /**
     * Checked positions are kept here; enterEditMode clears them the next time edit mode starts.
     */
    private void exitEditMode() {
        selectionSupport.setChoiceMode(ItemSelectionSupport.ChoiceMode.NONE);
        adapter.notifyDataSetChanged();
        updateToolbar();
    }

    /**
     * Returns null when selectionSupport has no position array. Each key is re-tested with
     * recyclerView.isItemChecked, so only rows checked right now are returned. Null items are
     * skipped.
     */
    private ArrayList<String> getCheckedNovelCodes() {
        SparseBooleanArray checked = selectionSupport.getCheckedItemPositions();
        if (checked == null) {
            return null;
        }
        ArrayList<String> checkedItems = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++) {
            if (recyclerView.isItemChecked(checked.keyAt(i))) {
                ReadRecordMd readRecordMd = (ReadRecordMd) adapter.getItem(checked.keyAt(i));
                if (readRecordMd != null) {
                    checkedItems.add(readRecordMd.getNovelCode());
                }
            }
        }
        return checkedItems;
    }

    /**
     * Uses the same position filtering as getCheckedNovelCodes and returns the records themselves.
     */
    private ArrayList<ReadRecordMd> getCheckedRecords() {
        SparseBooleanArray checked = selectionSupport.getCheckedItemPositions();
        if (checked == null) {
            return null;
        }
        ArrayList<ReadRecordMd> checkedItems = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++) {
            if (recyclerView.isItemChecked(checked.keyAt(i))) {
                checkedItems.add((ReadRecordMd) adapter.getItem(checked.keyAt(i)));
            }
        }
        return checkedItems;
    }

    /**
     * Runs on a pool thread. syncAll runs only if deleteByIds returns normally; any exception is
     * printed and swallowed.
     */
    private void deleteByNovelCodes(final ArrayList<String> novelCodes) {
        try {
            ReadRecordDao.getInstance().deleteByIds(novelCodes);
            ReadRecordSync.getInstance().syncAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isEditMode() {
        return selectionSupport.getChoiceMode() != ItemSelectionSupport.ChoiceMode.NONE;
    }

    /**
     * The bottom bar drops to half opacity when nothing is checked. For example, 3 checked rows
     * give the text formatted with 3 at full opacity, while 0 gives alpha 0.5.
     */
    private void updateSelectedCount() {
        int count = selectionSupport.getCheckedItemCount();
        toolbarContent.setText(getString(R.string.selected_book, count));
        viewEdit.setAlpha(count > 0 ? 1.0f : 0.5f);
    }

    /**
     * Edit mode hides the back icon and shows select-all, the count, the other title and the
     * bottom bar. Browse mode does the reverse. The right button is always visible and switches
     * between edit and done.
     */
    private void updateToolbar() {
        boolean editMode = isEditMode();
        updateSelectedCount();
        toolbarRight.setText(editMode ? R.string.done : R.string.edit);
        toolbarLeft.setText(R.string.all_select);
        toolbarTitle.setText(editMode ? R.string.all_book : R.string.browse_history);
        toolbarRight.setVisibility(View.VISIBLE);
        toolbarLeftIv.setVisibility(editMode ? View.GONE : View.VISIBLE);
        toolbarLeft.setVisibility(editMode ? View.VISIBLE : View.GONE);
        toolbarContent.setVisibility(editMode ? View.VISIBLE : View.GONE);
        viewEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

}
