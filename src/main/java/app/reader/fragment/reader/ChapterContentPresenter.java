/*
 * Puts a chapter's text on the reader view, parsing a cached chapter file or downloading it first.
 * onPageLoaded records the requested position per chapter id and keeps the params as
 * pendingParams. When a download completes, the listener refills those params from the recorded
 * chapter index and parses the new file. The parser returns a linked chain of TxtPage, and
 * showLoadedChapter picks one from it by marker or offset. Both maps are keyed by chapter id and
 * carry state from request to download completion; they are cleared for a chapter once it has been
 * parsed.
 */
package app.reader.fragment.reader;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.synolor.okvolley.OkVolley;
import com.synolor.reader.data.model.BookDetailMd;

import app.device.ChapterFiles;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.PageData;
import app.reader.txt.page.TxtPage;
import app.reader.txt.layout.PageBuildParams;
import app.reader.txt.layout.TxtParser;
import app.ui.base.NetTaskHolder;

import common.log.Logger;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import java.util.List;

public class ChapterContentPresenter extends NetTaskHolder implements ReaderContract.PageLoadCallback {

    /**
     * The first load always shows the progress dialog; later ones show it only when the view is
     * not in preload mode.
     */
    public boolean firstLoad = true;

    public ReaderView2 view;
    /**
     * Params of the most recent onPageLoaded; a download finishing later reuses this object, so a
     * newer request replaces what it sees.
     */
    public PageBuildParams pendingParams;
    /**
     * Chapter list index per chapter id, recorded before a download starts so completion can find
     * the chapter again.
     */
    public ArrayMap<String, Integer> chapterIndexByCode;

    /**
     * Set on each request when the caller asks for a reload or passes -1000; it lets the offset
     * search run even when the requested offset is below the first page's index.
     */
    public boolean forceLoad;
    /**
     * Requested read-word offset or marker per chapter id; without an entry showLoadedChapter
     * shows nothing.
     */
    public ArrayMap<String, Integer> requestedPosByCode;

    public ChapterContentPresenter(ReaderView2 view) {
        this.view = view;
        chapterIndexByCode = new ArrayMap<>();
        requestedPosByCode = new ArrayMap<>();
    }

    public static void onChapterDownloaded(ChapterContentPresenter p,
                                           String novelCode, String chapterId) {
        p.handleDownloaded(novelCode, chapterId);
    }

    // shows the chapter once its file has been downloaded
    public DownloadListener downloadListener = new DownloadListener2() {
        @Override
        public void taskStart(@NonNull DownloadTask task) {
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            // The task tag is the chapter set in startPreviewDownload, and its content field
            // serves as the novel code for locating the file.
            if (cause == EndCause.COMPLETED) {
                Object mTag = task.getTag();
                if (mTag instanceof TxtChapter) {
                    TxtChapter mChapter = (TxtChapter) mTag;
                    onChapterDownloaded(ChapterContentPresenter.this, mChapter.getContent(),
                            mChapter.getChapterId());
                }
            } else if (cause != EndCause.SAME_TASK_BUSY && cause != EndCause.FILE_BUSY && view != null) {
                // Other failures hide the dialog. SAME_TASK_BUSY and FILE_BUSY leave it showing,
                // because the same task or file is already being handled.
                view.hideProgressDialog();
            }
        }
    };

    /**
     * The URL comes from the chapter summary, the directory from its content and the file name
     * from its id. A completed file is downloaded again because pass-if-already-completed is off,
     * and build errors are only logged.
     */
    private void startPreviewDownload(TxtChapter chapter) {
        if (chapter == null) return;
        try {
            DownloadTask task = new DownloadTask.Builder(chapter.getSummary(),
                    ChapterFiles.getNovelDir(chapter.getContent()),
                    ChapterFiles.getTxtFileName(chapter.getChapterId()))
                    .setMinIntervalMillisCallbackProcess(64)
                    .setPassIfAlreadyCompleted(false)
                    .setPriority(1).build();
            task.setTag(chapter);
            DownloadTask.enqueue(new DownloadTask[]{task}, downloadListener);
        } catch (Exception e) {
            Logger.error("add preview download task error:" + e.getMessage());
        }
    }

    private void startDownload(TxtChapter chapter) {
        startPreviewDownload(chapter);
    }

    // picks the page to show for the requested position:
    // -1 the last page, -100 the page at the current page index,
    // otherwise the first page ending at or after the requested offset
    private void showLoadedChapter(TxtPage page) {
        if (view == null) return;

        TxtPage pageToShow = null;
        Integer pagePos = requestedPosByCode.get(page.chapterId);
        if (pagePos == null) return;

        if (pagePos == -1) {
            pageToShow = page.last;
        } else if (pagePos == -100) {
            TxtPage p = page;
            int curPageIndex = view.getCurPageIndex();
            while (p != null) {
                if (curPageIndex == p.pageNum) {
                    pageToShow = p;
                    break;
                }
                p = p.next;
            }
            if (pageToShow == null) {
                pageToShow = page;
            }
            view.showBookContent(pageToShow);
            view.hideProgressDialog();
            return;
        } else if (forceLoad || pagePos >= page.index) {
            if (pagePos == -1000) {
                pagePos = view.getCurPageIndex();
            }
            TxtPage p = page;
            while (p.next != null) {
                int offset = p.endOffset;
                if (pagePos <= offset) {
                    pageToShow = p;
                    break;
                }
                p = p.next;
            }
            if (pageToShow == null) {
                pageToShow = page.last;
            }
        }

        // Reached when the offset was below the first page's index without forceLoad, so the first
        // page is shown.
        if (pageToShow == null) {
            pageToShow = page;
        }

        view.showBookContent(pageToShow);
        view.hideProgressDialog();
    }

    // fills the pending params for a downloaded chapter; returns true when it can't be shown
    private boolean needsDownload(String chapterId) {
        Integer chapterPos = chapterIndexByCode.get(chapterId);
        if (chapterPos == null) return true;

        List<TxtChapter> chapters = view.getChapterList();
        if (chapters == null || chapters.isEmpty()) return true;
        // The index comes from chapterIndexByCode and is assumed to still fit the current list.
        TxtChapter chapter = chapters.get(chapterPos);

        pendingParams.chapterStart = chapterPos;
        pendingParams.chapter = chapter;

        BookDetailMd bookDetail = view.getBookDetail();
        if (bookDetail == null) return true;

        // Here index 0 alone triggers the cover page, without the chapter-order check used in
        // BookReadPresenter.
        if (chapterPos == 0) {
            PageData pageData = new PageData();
            pageData.text = bookDetail.getImgVertical();
            pageData.footer = bookDetail.getAuthor();
            pageData.header = bookDetail.getName();
            pageData.note = bookDetail.getDescribed();
            pageData.bookName = bookDetail.getReaderNum();
            pageData.chapterTitle = bookDetail.getWordsTotal();
            pageData.index = bookDetail.getIsEnd();
            pageData.progress = bookDetail.getScore();
            pendingParams.pageData = pageData;
        }
        return false;
    }

    private void showParsedPage(PageBuildParams params, String filePath) {
        try {
            TxtPage page = TxtParser.getInstance().parseSource(params, filePath);
            // A null parse leaves both map entries in place.
            if (page == null) return;
            showLoadedChapter(page);

            // Removing the entries after showing means a repeated completion event for this
            // chapter stops in needsDownload.
            chapterIndexByCode.remove(page.chapterId);
            requestedPosByCode.remove(page.chapterId);
        } catch (Exception e) {
            if (view != null) {
                view.hideProgressDialog();
            }
            e.printStackTrace();
        }
    }

    private void handleDownloaded(String novelCode, String chapterId) {
        try {
            if (needsDownload(chapterId)) return;
            String filePath = ChapterFiles.getChapterFilePath(novelCode, chapterId);
            showParsedPage(pendingParams, filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadChapterAt(int chapterPos) {
        List<TxtChapter> chapters = view.getChapterList();
        if (chapters == null || chapters.isEmpty()) return;
        TxtChapter chapter = chapters.get(chapterPos);
        chapterIndexByCode.put(chapter.getChapterId(), chapterPos);
        startDownload(chapter);
    }

    @Override
    public void onPageLoaded(PageBuildParams params, int pagePos, boolean reloadNew) {
        if (firstLoad || !view.isPreLoadType()) {
            view.showProgressDialog();
            firstLoad = false;
        }
        forceLoad = reloadNew || pagePos == -1000;
        requestedPosByCode.put(params.chapter.getChapterId(), pagePos);

        List<TxtChapter> chapters = view.getChapterList();
        pendingParams = params;
        TxtChapter chapter = chapters.get(params.chapterStart);

        // IF CACHED, PARSE AND SHOW, ELSE DOWNLOAD FIRST THEN SHOW
        if (ChapterFiles.hasChapterCache(chapter.getContent(), chapter.getChapterId())) {
            String filePath = ChapterFiles.getChapterFilePath(chapter.getContent(),
                    chapter.getChapterId());
            // A cache hit without a usable path still goes through a download.
            if (TextUtils.isEmpty(filePath)) {
                downloadChapterAt(params.chapterStart);
            } else {
                showParsedPage(params, filePath);
            }
        } else {
            downloadChapterAt(params.chapterStart);
        }
    }

    @Override
    public void cancelNet() {
        OkVolley.cancel(getTag());
    }

    @Override
    public void onDestroy() {
        OkVolley.cancel(getTag());
        chapterIndexByCode.clear();
        chapterIndexByCode = null;
        downloadListener = null;
        // The dialog is hidden before the view reference is dropped, since the call needs it.
        view.hideProgressDialog();
        view = null;
    }
}
