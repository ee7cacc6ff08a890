/*
 * Loads what the reader screen needs and hands chapter pages to a content loader. Book detail and
 * the chapter list are first read from the local DAOs on background tasks. When that yields
 * nothing or fails, the presenter requests them over the network if it is available, and otherwise
 * shows the no-network state. A page request resolves a chapter position and a read-word offset
 * and fills one reused PageBuildParams. It passes that to a lazily created ChapterContentPresenter
 * through ReaderContract.PageLoadCallback. Reading progress lives in a cached ReadHistoryMd that
 * updatePage saves through ReadHistoryDao, and onDestroy cancels tagged requests, disposes both
 * tasks and clears the view.
 */
package app.reader.fragment.reader;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BookDetailChapterData;
import com.synolor.reader.data.BookDetailData;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookmarkMd;
import com.synolor.reader.data.model.ChapterMd;
import com.synolor.reader.data.model.ReadHistoryMd;
import com.synolor.reader.receiver.NetWorkReceiver;

import app.db.BookDetailDao;
import app.db.BookmarkDao;
import app.db.ChapterDao;
import app.db.ReadHistoryDao;
import app.device.ChapterFiles;
import app.device.RxUtil;
import app.device.TaskCallback;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.PageData;
import app.reader.txt.layout.PageBuildParams;
import app.reader.txt.layout.ReaderLayoutConfig;
import app.ui.base.NetTaskHolder;

import common.log.Logger;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BookReadPresenter extends NetTaskHolder implements ReaderContract.ReaderPresenter {
    public ReaderView2 view;

    /**
     * Holds the running local book-detail task; openChapter disposes the previous one before
     * starting another, so only the latest lookup reaches the view.
     */
    public Disposable detailDisposable;
    /**
     * Holds the running local chapter-list task, replaced the same way by loadChapter.
     */
    public Disposable chapterDisposable;

    public ReaderContract.PageLoadCallback pageLoadCallback;
    /**
     * A single instance is mutated by every buildPageParams call, so the page callback receives
     * the same object on each load.
     */
    public PageBuildParams pageParams;
    /**
     * Cache for the reading history, filled lazily by getReadHistory and replaced whenever
     * loadReadHistory queries the DAO again.
     */
    public ReadHistoryMd readHistory;

    public BookReadPresenter(ReaderView2 view) {
        this.view = view;
    }

    /**
     * Takes the page marker first and the chapter index second, the reverse of reloadChapterPage.
     * The marker becomes a read-word offset, params are built with source type 0, and isPageEnd
     * supplies the reload flag.
     */
    private void loadChapterPage(int pagePos, int chapterPos) {
        int readWords = getReadWordsOf(pagePos);
        PageBuildParams params = buildPageParams((byte) 0, chapterPos);
        getPageLoadCallback().onPageLoaded(params, readWords, isPageEnd());
    }

    /**
     * Falls back in three steps: the chapter saved in history (only when loading from history),
     * then the view's current chapter, then 0. For example, a saved chapter code not in the list
     * gives -1, so a view position of -1 also falls through and the result is 0.
     */
    private int getCurrentChapterPos(boolean loadedFromHistory) {
        int chapterPos = -1;
        if (loadedFromHistory) {
            ReadHistoryMd readHistory = getReadHistory();
            if (readHistory != null) {
                chapterPos = getChapterPosForChapterId(readHistory.getChapterCode());
            }
        }

        if (chapterPos < 0) {
            chapterPos = view.getCurChapterPos();
        }

        if (chapterPos < 0) {
            chapterPos = 0;
        }
        return chapterPos;
    }

    /**
     * Static accessor used by the anonymous callbacks; it returns null once onDestroy has run.
     */
    public static ReaderView2 getView(BookReadPresenter p) {
        return p.view;
    }

    public static void reloadBookDetail(BookReadPresenter p, String novelCode) {
        p.requestBookDetail(novelCode);
    }

    /**
     * Callers must pass an index inside the chapter list, since get is called on it directly; with
     * an empty or null list only the source type, book id and start are set.
     */
    private PageBuildParams buildPageParams(byte sourceType, int chapterPos) {
        if (pageParams == null) {
            pageParams = new PageBuildParams();
        }
        pageParams.sourceType = sourceType;
        pageParams.bookId = view.getChapterId();
        pageParams.chapterStart = chapterPos;

        List<TxtChapter> chapters = view.getChapterList();
        if (chapters == null || chapters.isEmpty()) return pageParams;

        TxtChapter chapter = chapters.get(chapterPos);
        BookDetailMd bookDetail = view.getBookDetail();
        // the first chapter of the book gets a cover page built from the book detail
        if (chapterPos == 0 && chapter.getChapterOrder() == 1 && bookDetail != null) {
            PageData pageData = new PageData();
            pageData.text = bookDetail.getImgVertical();
            pageData.footer = bookDetail.getAuthor();
            pageData.header = bookDetail.getName();
            pageData.note = bookDetail.getDescribed();
            pageData.bookName = bookDetail.getReaderNum();
            pageData.chapterTitle = bookDetail.getWordsTotal();
            pageData.index = bookDetail.getIsEnd();
            pageData.progress = bookDetail.getScore();

            pageParams.pageData = pageData;
        }

        pageParams.chapter = chapter;

        // The layout config is a shared singleton; its width is set from the reader view here and
        // its width and height are copied into the params as the cached size.
        ReaderLayoutConfig layoutConfig = ReaderLayoutConfig.getInstance();
        layoutConfig.setScreenWidth(view.getTxtReaderWidth());
        pageParams.layoutConfig = layoutConfig;
        pageParams.setCachedWidth(layoutConfig.getScreenWidth());
        pageParams.setCachedHeight(layoutConfig.getScreenHeight());

        return pageParams;
    }

    private ReadHistoryMd getReadHistory() {
        if (readHistory == null) {
            loadReadHistory();
        }
        return readHistory;
    }

    /**
     * Always queries the DAO, so it also refreshes the cache. Without a stored record it builds
     * one from the book detail, and the result stays null when neither exists.
     */
    private ReadHistoryMd loadReadHistory() {
        readHistory = ReadHistoryDao.getInstance().findById(view.getChapterId());
        if (readHistory == null) {
            BookDetailMd bookDetailFrom = view.getBookDetail();
            if (bookDetailFrom != null) {
                readHistory = ReadHistoryDao.getInstance().buildFromBook(bookDetailFrom);
            }
        }
        return readHistory;
    }

    // 1 resumes at the saved read offset; -1, -100 and -1000 are passed on as markers, anything else starts at 0
    private int getReadWordsOf(int pagePos) {
        int readWords = -1000;
        if (pagePos == -1) {
            readWords = -1;
        } else if (pagePos == 1) {
            // Goes to the DAO afresh rather than the cached copy, so the offset matches the last
            // save made by updatePage.
            ReadHistoryMd readHistory = loadReadHistory();
            readWords = readHistory != null ? readHistory.getReadWords() : 0;
        } else if (pagePos == -100) {
            readWords = -100;
        } else if (pagePos != -1000) {
            readWords = 0;
        }
        return readWords;
    }

    /**
     * Returns true only when the saved history has pagePos 1. updatePage always stores 1, so after
     * any save this yields true, while a null history throws inside the try and yields false.
     */
    private boolean isPageEnd() {
        boolean pageEnd = false;
        try {
            ReadHistoryMd historyMd = getReadHistory();
            int pagePos = historyMd.getPagePos();
            if (pagePos == 1) {
                pageEnd = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageEnd;
    }

    /**
     * Same steps as loadChapterPage, with the chapter index first.
     */
    private void reloadChapterPage(int chapterPos, int pagePos) {
        int readWords = getReadWordsOf(pagePos);
        PageBuildParams params = buildPageParams((byte) 0, chapterPos);
        getPageLoadCallback().onPageLoaded(params, readWords, isPageEnd());
    }

    /**
     * Checks the network before building the request; without it the view, if still present, shows
     * the no-network state and nothing is sent.
     */
    private void requestBookDetail(String novelCode) {
        if (!NetWorkReceiver.isNetworkAvailable(ReaderApp.getInstance())) {
            if (view == null) return;
            view.showNoNetwork();
            return;
        }
        HttpParams params = PublicParams.createParams();
        params.put("novelCode", novelCode);

        ApiCallback<BookDetailData> callBack = new ApiCallback<BookDetailData>() {
            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
                if (getView(BookReadPresenter.this) != null) {
                    getView(BookReadPresenter.this).showNoNetwork();
                }
            }

            @Override
            public void handleBusinessCode(BookDetailData result) {
                super.handleBusinessCode(result);

                if (getView(BookReadPresenter.this) == null) return;

                // A missing result, a failed result, a missing detail or business code 1900002 all
                // count as failure. The server message is shown when a result exists, then the
                // no-network state.
                if (result == null || !result.isSuccess() || result.detail == null
                        || "1900002".equals(result.code)) {
                    if (result != null) {
                        getView(BookReadPresenter.this).showMsg(result.msg);
                    }
                    getView(BookReadPresenter.this).showNoNetwork();
                } else {
                    getView(BookReadPresenter.this).setBookDetail(result.detail);
                }
            }
        };

        // Tagging with the holder's tag lets cancelNet and onDestroy cancel this request.
        OkVolley.Builder.buildWithDataType(BookDetailData.class)
                .url(ApiUrls.bookInfoUrl)
                .params(params)
                .setTag(getTag())
                .callback(callBack).send();
    }

    /**
     * Accepts only 0 up to size minus one of the current chapter list; a null or empty list
     * rejects every index.
     */
    private boolean isValidChapterPos(int chapterPos) {
        if (chapterPos < 0) return false;
        List<TxtChapter> chapters = view.getChapterList();
        return chapters != null && !chapters.isEmpty() && chapterPos < chapters.size();
    }

    @Override
    public void loadChapter(String novelCode) {
        RxUtil.dispose(chapterDisposable);
        // The DAO read runs off the main thread. An empty local list returns null, which onSuccess
        // treats like an error: fetch from the network when it is available, otherwise show no
        // network.
        chapterDisposable = RxUtil.runAsync(new TaskCallback<List<TxtChapter>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isPageReady()) {
                    selectChapter(novelCode);
                } else {
                    view.showNoNetwork();
                }
            }

            @Override
            public List<TxtChapter> run() {
                List<ChapterMd> listFromDao = ChapterDao.getInstance().findByCode(novelCode);
                if (listFromDao == null || listFromDao.isEmpty()) return null;
                return ChapterFiles.buildChapterRecords(listFromDao, null);
            }

            @Override
            public void onSuccess(List<TxtChapter> chapterList) {
                super.onSuccess(chapterList);

                if (chapterList != null && chapterList.size() > 0) {
                    view.setChapterList(chapterList);
                } else if (isPageReady()) {
                    selectChapter(novelCode);
                } else {
                    view.showNoNetwork();
                }
            }
        });
    }

    /**
     * Loads the chapter at the resolved current position, not the following one, with marker 1, so
     * reading resumes at the saved offset.
     */
    @Override
    public void loadNextChapter() {
        int chapterPos = getCurrentChapterPos(view.isLoadFromHistory());
        if (!isValidChapterPos(chapterPos)) {
            return;
        }
        loadChapterPage(1, chapterPos);
    }

    @Override
    public void openChapter(final String novelCode) {
        if (TextUtils.isEmpty(novelCode)) return;
        view.showProgressDialog();
        RxUtil.dispose(detailDisposable);
        // Same local-first pattern as loadChapter for the book detail. A local hit is flagged
        // isLocal, and a miss falls back to requestBookDetail through reloadBookDetail.
        detailDisposable = RxUtil.runAsync(new TaskCallback<BookDetailMd>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isPageReady()) {
                    reloadBookDetail(BookReadPresenter.this, novelCode);
                } else {
                    view.showNoNetwork();
                }
            }

            @Override
            public BookDetailMd run() {
                BookDetailMd bookDetail = BookDetailDao.getInstance().findById(novelCode);
                if (bookDetail == null) return null;
                bookDetail.isLocal = true;
                return bookDetail;
            }

            @Override
            public void onSuccess(BookDetailMd bookDetail) {
                super.onSuccess(bookDetail);
                if (getView(BookReadPresenter.this) == null) return;

                if (bookDetail != null) {
                    getView(BookReadPresenter.this).setBookDetail(bookDetail);
                } else if (isPageReady()) {
                    reloadBookDetail(BookReadPresenter.this, novelCode);
                } else {
                    getView(BookReadPresenter.this).showNoNetwork();
                }
            }
        });
    }

    @Override
    public void saveProgress(String novelCode) {
        List<BookmarkMd> list = BookmarkDao.getInstance().findBookmarksByCode(novelCode);
        if (list != null && !list.isEmpty()) {
            view.setBookmarks(list);
        }
    }

    @Override
    public void getBookContentOfChapterId(String chapterId, int pagePos) {
        int chapterPos = getChapterPosForChapterId(chapterId);
        // An id not in the chapter list is ignored.
        if (chapterPos == -1) return;
        getBookContentOfChapterPos(chapterPos, pagePos);
    }

    @Override
    public void getBookContentOfChapterPos(int chapterPos, int pagePos) {
        if (!isValidChapterPos(chapterPos)) return;
        loadChapterPage(pagePos, chapterPos);
    }

    @Override
    public int getChapterPosForChapterId(String chapterId) {
        int chapterPos = -1;
        try {
            List<TxtChapter> chapters = view.getChapterList();
            if (!TextUtils.isEmpty(chapterId) && chapters != null
                    && !chapters.isEmpty()) {
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapterId.equals(chapters.get(i).getChapterId())) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            chapterPos = -1;
        }
        return chapterPos;
    }

    @Override
    public boolean isPageReady() {
        return NetWorkReceiver.isNetworkAvailable(ReaderApp.getInstance());
    }

    /**
     * Fetches the chapter list from the server. The progress dialog shown here is hidden in
     * finishRequest, and a valid response is turned into chapter records using the server's
     * prefix.
     */
    @Override
    public void selectChapter(String novelCode) {
        view.showProgressDialog();

        HttpParams params = PublicParams.createParams();
        params.put("novelCode", novelCode);

        ApiCallback<BookDetailChapterData> callBack = new ApiCallback<BookDetailChapterData>() {
            @Override
            public void finishRequest() {
                super.finishRequest();
                getView(BookReadPresenter.this).hideProgressDialog();
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
                getView(BookReadPresenter.this).showMsg(R.string.no_network);
                getView(BookReadPresenter.this).showNoNetwork();
            }

            @Override
            public void handleBusinessCode(BookDetailChapterData c) {
                super.handleBusinessCode(c);

                // An unsuccessful response or an empty chapter list shows the network-error state
                // and leaves the view's list unchanged.
                if (c == null || !c.isSuccess() || c.data == null
                        || c.data.chapterList == null
                        || c.data.chapterList.isEmpty()) {
                    getView(BookReadPresenter.this).showNetError();
                    return;
                }

                getView(BookReadPresenter.this).setChapterList(ChapterFiles
                        .buildChapterRecords(c.data.chapterList, c.data.prefix));
            }
        };

        OkVolley.Builder.buildWithDataType(BookDetailChapterData.class)
                .url(ApiUrls.bookChaptersUrl)
                .params(params)
                .setTag(getTag())
                .callback(callBack).send();
    }

    @Override
    public void cancelNet() {
        OkVolley.cancel(getTag());
        if (pageLoadCallback != null) {
            pageLoadCallback.cancelNet();
        }
    }

    /**
     * Cancels and disposes first so no callback starts new work. The page callback is destroyed
     * while it still holds the view, and this view reference is cleared last.
     */
    @Override
    public void onDestroy() {
        OkVolley.cancel(getTag());
        RxUtil.dispose(detailDisposable);
        RxUtil.dispose(chapterDisposable);
        if (pageLoadCallback != null) {
            pageLoadCallback.onDestroy();
        }
        pageLoadCallback = null;
        pageParams = null;
        view = null;
    }

    @Override
    public ReaderContract.PageLoadCallback getPageLoadCallback() {
        // Created on first use with the current view and kept until onDestroy.
        if (pageLoadCallback == null) {
            pageLoadCallback = new ChapterContentPresenter(view);
        }
        return pageLoadCallback;
    }

    @Override
    public void updatePage(int chapterPos, int pagePos, boolean readEnd) {
        try {
            List<TxtChapter> chapters = view.getChapterList();
            if (chapters == null || chapters.isEmpty()) return;
            final TxtChapter chapter = chapters.get(chapterPos);

            ReadHistoryMd history = getReadHistory();
            history.setChapterOrder(chapter.getChapterOrder());
            history.setChapterCode(chapter.getChapterId());
            history.setPagePos(1);
            history.setReadEnd(readEnd ? 1 : 0);
            history.setReadWords(pagePos);
            ReadHistoryDao.getInstance().save(history);

            Logger.debug("saveReadProgress======chapterPos===" + chapterPos + ",currentPos====" + pagePos);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(e);
        }
    }

    @Override
    public void reloadTxtData(int position) {
        int chapterPos = view.getCurChapterPos();
        if (!isValidChapterPos(chapterPos)) return;
        reloadChapterPage(chapterPos, position);
    }
}
