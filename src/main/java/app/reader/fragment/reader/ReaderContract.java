/*
 * Groups the contracts of the reader screen. ReaderView is the UI side: it offers lifecycle hooks,
 * system bar and brightness control, progress dialogs, and queries for the current chapter, page
 * and offset. ReaderPresenter, a NetTask, fetches chapter content, moves between chapters and
 * pages, and saves progress. PageLoadCallback, which the presenter hands out, reports each
 * finished page build. Both sides declare getBookContentOfChapterId, getBookContentOfChapterPos
 * and getChapterPosForChapterId with matching signatures, so a view can pass these calls through
 * to its presenter.
 */
package app.reader.fragment.reader;

import com.synolor.reader.data.model.BookDetailMd;

import app.reader.state.SelectableBookmark;
import app.reader.txt.page.TxtPage;
import app.reader.txt.layout.PageBuildParams;
import app.ui.base.NetTask;

public interface ReaderContract {

    interface ReaderView {
        void notifyBookmark(SelectableBookmark bookmark);

        void adjustReaderStatus();

        void showBookDetail(BookDetailMd bookDetailMd);

        void getBookContentOfChapterId(String chapterId, int chapterOrder);

        void getBookContentOfChapterPos(int chapterPos, int pageIndex);

        int getChapterPosForChapterId(String chapterId);

        /**
         * 显示系统栏
         * <p>主要指状态栏和虚拟功能键</p>
         */
        void showSysBar();

        /**
         * 隐藏系统栏
         * <p>主要指状态栏和虚拟功能键</p>
         */
        void hideSysBar();

        int getCurChapterPos();

        /**
         * 初始化操作
         */
        void initData();

        void showProgressDialog();

        void hideProgressDialog();

        void handleTopSuccess();

        int getNavigationBarHeight();

        int getTxtReaderWidth();

        String getCurChapterCode();

        int getCurPageNum();

        void reloadTxtData(int curPageIndex);

        int getScreenBrightness();

        String getString(int resId);

        void setBrightness(int position);

        void showMsg(String msg);

        void showMsg(int msgId);

        int getStatusBarHeight();

        int getCurPageStartOffset();

        int getColor(int resId);

        boolean isLoadFromHistory();

        boolean isPreLoadType();

        void setAppointPageOrOffset(int curPageIndex);

        boolean isChapterEnd();

        void resetStatus();

        void onStart();
        void onResume();
        void onPause();
        void onStop();
        void onDestroy();

        void setLoadFormHistory(boolean loadFormHistory);
        void setPreLoadType(boolean preLoadType);
        boolean onKeyDown(int keyCode);

        void dismissMenu();

        boolean onBackPressed();

        void showBookContent(TxtPage bookPage);

        void cancelNet();

        void setTimeOfMorning(int timeOfMorning);
    }

    /**
     * Extends NetTask, so an implementer also carries the network-task contract. onPageLoaded
     * hands over the build parameters, an offset and whether the load was for the next page.
     */
    interface PageLoadCallback extends NetTask {

        /**
         * 页面加载完毕
         */
        void onPageLoaded(PageBuildParams pageParams, int offset, boolean nextPage);
    }

    interface ReaderPresenter extends NetTask {
        void getBookContentOfChapterId(String chapterId, int chapterOrder);

        void getBookContentOfChapterPos(int chapterPos, int pageIndex);

        int getChapterPosForChapterId(String chapterId);

        void reloadTxtData(int direction);

        /**
         * Takes a chapter position, a target page and whether cached pages may be reused.
         */
        void updatePage(int curChapterPos, int targetPage, boolean isUseCache);

        @Override
        void cancelNet();

        boolean isPageReady();

        void loadNextChapter();

        void loadChapter(String toChapterCode);

        void selectChapter(String chapterCode);

        void openChapter(String toChapterCode);

        /**
         * Exposes the callback that page building reports into.
         */
        PageLoadCallback getPageLoadCallback();

        void saveProgress(String chapterCode);
    }
}
