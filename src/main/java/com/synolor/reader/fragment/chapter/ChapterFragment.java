/*
 * Shows one book's chapter list in a recycler list and lets the user open a chapter, flip the list
 * order and return to the last chapter read. loadData sends a chapter request for novelCode with
 * listPresenter as its callback. parseList keeps the raw chapters, updates the count label, builds
 * TxtChapter rows in the current order and posts restoreReadPosition to run later on the UI
 * thread. normalOrder is shared by parseList, sortClick and findChapterPosition, so rows, labels
 * and the index found for the saved chapter all follow the order shown. Chapter updates arriving
 * on the event bus replace the model of the one matching row in place.
 */
package com.synolor.reader.fragment.chapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.data.BookDetailChapterData;
import com.synolor.reader.data.model.ChapterMd;
import com.synolor.reader.data.model.ReadHistoryMd;

import app.ui.base.RecyclerFragment;
import app.ui.base.SelectableListAdapter;
import app.reader.txt.TxtChapter;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.device.BaseListPresenter;
import app.device.ChapterFiles;
import app.device.RxUtil;
import app.device.EventBus;
import app.reader.chapter.ChapterBookmarkAdapter;
import app.db.ReadHistoryDao;
import app.launch.ActivityLauncher;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterFragment extends RecyclerFragment implements SelectableListAdapter.OnItemClickListener {
    @BindView(R.id.sort_img)
    ImageView sortImg;//正/逆序

    @BindView(R.id.sort_text)
    TextView sortText;//正/逆序

    @BindView(R.id.sort_total)
    TextView sortTotal;//共n章

    /**
     * Book code taken from the fragment arguments; it is the request parameter and the key for the
     * read-history lookup.
     */
    String novelCode;
    /**
     * Row index of the saved chapter, written by findChapterPosition; it keeps its previous value
     * when no row matches.
     */
    int chapterPosition;

    /**
     * Server-ordered chapter list from the last good response; it is never reversed, because rows
     * are built into a separate TxtChapter list.
     */
    ArrayList<ChapterMd> chapters;

    /**
     * 是否第一次进入页面
     */
    private boolean firstResume = true;

    private Disposable chapterSubscription;
    /**
     * 是否完本
     */
    public boolean isEndBook;

    private ChapterBookmarkAdapter chapterAdapter;

    /**
     * True for ascending order; toggled only by sortClick and read whenever rows are built or the
     * saved position is mapped to an index.
     */
    private boolean normalOrder = true;

    @Override
    public Class<?> getPageClass() {
        return ChapterFragment.class;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Without arguments or a host activity, novelCode stays null and no event-bus subscription
        // is made.
        if (getArguments() == null || getActivity() == null) {
            return;
        }
        novelCode = getArguments().getString("novelCode");
        isEndBook = getArguments().getBoolean("is_end_book", false);
        // Relies on createAdapter having already assigned chapterAdapter.
        chapterAdapter.setItemClickListener(this);
        // The arguments are read once, so reading them again would give a null code and a false
        // end flag.
        getArguments().clear();
        // Disposed in onDestroy so events stop reaching a destroyed fragment.
        chapterSubscription = EventBus.getInstance().toObservable(ChapterMd.class).subscribe(this::updateChapter);
    }

    /**
     * Linear scan matched by chapter id that stops at the first hit; nothing changes when no row
     * matches. Every item is cast to TxtChapter.
     */
    private void updateChapter(ChapterMd chapterMd) {
        List<Object> list = adapter.getItems();
        for (int i = 0; i < list.size(); i++) {
            TxtChapter chapter = (TxtChapter) list.get(i);
            if (chapter.getChapterId().equals(chapterMd.getId())) {
                chapter.setChapterMd(chapterMd);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     *
     * @return 章节列表
     */
    public ArrayList<ChapterMd> getChapters() {
        return chapters;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only TxtChapter rows start reading; the row's own id and order are passed, so the result
        // is the same in either sort order.
        Object o = adapter.getItem(position);
        if (o instanceof TxtChapter) {
            ActivityLauncher.getInstance().saveReadHistory(getActivity(), novelCode, ((TxtChapter) o).getChapterId(),
                    ((TxtChapter) o).getChapterOrder(), (short) 5);
        }
    }

    @Override
    public SelectableListAdapter createAdapter() {
        chapterAdapter = new ChapterBookmarkAdapter();
        chapterAdapter.setNightMode(true);
        return chapterAdapter;
    }

    @Override
    public BaseListPresenter<BookDetailChapterData> createPagingHelper() {
        return listPresenter;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // The whole chapter list comes in one response, so there is no paging.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chapter;
    }

    BaseListPresenter<BookDetailChapterData> listPresenter = new BaseListPresenter<BookDetailChapterData>(this) {
        @Override
        public List<TxtChapter> parseList(BookDetailChapterData response) {
            // A failed response, missing data or an empty list all give null instead of rows.
            if (response != null && response.isSuccess() && response.data != null &&
                    response.data.chapterList != null && !response.data.chapterList.isEmpty()) {
                ChapterFragment.this.chapters = response.data.chapterList;
                updateSortTotal(chapters.size());
                // Posting queues the restore to run on the UI thread after parseList has returned.
                recyclerView.post(ChapterFragment.this::onChapterListReady);
                List<TxtChapter> list = ChapterFiles.buildChapterRecords(ChapterFragment.this.chapters, response.data.prefix);
                // Keeps a reloaded list in the order the user last chose.
                if (!normalOrder) {
                    Collections.reverse(list);
                }
                return list;
            } else {
                return null;
            }
        }
    };

    /**
     * With an empty chapter code, the saved chapter order is used as the index, counted from the
     * end when the list is reversed.
     */
    private void findChapterPosition(String chapterCode, int curChapterOrder) {
        if (chapterAdapter == null || chapterAdapter.getItems() == null) {
            return;
        }
        if (TextUtils.isEmpty(chapterCode)) {
            // Example: with 100 rows in reversed order, chapter order 10 maps to index 100 - 1 -
            // 10 = 89.
            chapterPosition = normalOrder ? curChapterOrder : chapterAdapter.getItems().size() - 1 - curChapterOrder;
        } else {
            // A non-empty code is matched by id, which works in either order because it searches
            // the rows as shown.
            for (int i = 0; i < chapterAdapter.getItems().size(); i++) {
                Object object = chapterAdapter.getItems().get(i);
                if (object instanceof TxtChapter && chapterCode.equals(((TxtChapter) object).getChapterId())) {
                    chapterPosition = i;
                    break;
                }
            }
        }
    }

    private void onChapterListReady() {
        restoreReadPosition();
    }

    private void restoreReadPosition() {
        try {
            // History is keyed by book code; if no entry exists, nothing is highlighted and the
            // list does not scroll. Any exception is only printed.
            ReadHistoryMd h = ReadHistoryDao.getInstance().findById(novelCode);
            if (h != null) {
                // Marks the saved chapter in the adapter before scrolling to it.
                chapterAdapter.setCurrentChapterId(h.getChapterCode());
                findChapterPosition(h.getChapterCode(), h.getChapterOrder());
                // 定位章节
                recyclerView.scrollToPosition(chapterPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChapters() {
        HttpParams params = PublicParams.createParams();
        params.put("novelCode", novelCode);
        // The request is tagged with the page class so onDestroy can cancel it.
        OkVolley.Builder.buildWithDataType(BookDetailChapterData.class)
                .url(ApiUrls.BOOK_CHAPTERS_URL)
                .params(params)
                .setTag(getPageClass())
                .callback(listPresenter)
                .send();
    }

    @Override
    public void loadData(int page) {
        loadChapters();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtil.dispose(chapterSubscription);
        // Cancels any request still pending under this page's tag, so its callback does not reach
        // a destroyed view.
        OkVolley.cancel(getPageClass());
    }


    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped; later ones restore the position from stored history at once
        // and then reload the list, whose parse restores it again.
        if (!firstResume) {
            LogUtils.i("showMenu============onResume jin");
            onChapterListReady();
            loadData(0);
        }
        firstResume = false;
        LogUtils.i("showMenu============onResume");
    }

    @OnClick(R.id.sort_click)
    public void sortClick() {
        // With no rows there is nothing to flip, so the order flag and labels stay unchanged.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }
        try {
            //true，正序。  false,逆序
            normalOrder = !normalOrder;
            // Reverses the adapter's own item list in place and redraws it fully instead of
            // reloading.
            Collections.reverse(adapter.getItems());
            adapter.notifyDataSetChanged();
            sortImg.setImageResource(normalOrder ? R.drawable.icon_chapter_sort_normal : R.drawable.icon_chapter_sort_reverse);
            sortText.setText(normalOrder ? R.string.text_normal : R.string.text_reverse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The format gets the chapter count; isEndBook picks the finished-book or still-updating
     * wording, and the order label is refreshed too.
     */
    private void updateSortTotal(int size) {
        sortTotal.setText(String.format(getStringById(isEndBook ? R.string.chapter_sort_total_end_str :
                R.string.chapter_sort_total_update_str), size));
        sortText.setText(normalOrder ? R.string.text_normal : R.string.text_reverse);
    }
}
