/*
 * Hosts the reader screen as a RelativeLayout that inflates view_reader and, once init receives a
 * ReaderView2 delegate, builds the menu, chapter drawer, text reader controller and ad manager
 * around it. Most contract methods just forward to readerBaseUse or txtReader. The lifecycle
 * callbacks fan out to the menu, drawer and reader in that order. init must run before nearly
 * every other method, because those components and the delegate stay null until then. The
 * auto-page, preload and history flags and two Rx subscriptions are shared state here, and
 * onDestroy disposes both subscriptions.
 */
package com.synolor.reader.fragment.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.synolor.reader.R;
import com.synolor.reader.activity.BaseActivity;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookmarkMd;
import com.synolor.reader.fragment.reader.page.PageStyle;

import app.device.EventBus;
import app.device.RxUtil;
import app.device.SimpleObserver;
import app.device.ToastUtil;
import app.reader.fragment.reader.ReaderContract;
import app.reader.fragment.reader.ReaderView2;
import app.reader.menu.AutoPageAnimator;
import app.reader.menu.ChapterDrawerController;
import app.reader.menu.ReaderMenu;
import app.reader.menu.TxtReaderController;
import app.reader.state.SelectableBookmark;
import app.reader.state.SelectionState;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.TxtPage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import reader.ad.ReaderAdManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReaderView extends RelativeLayout implements ReaderContract.ReaderView {
    public Context mContext;

    public View readerLayout;
    /**
     * Holds the SelectionState event-bus subscription; setNetReceiver disposes any previous one
     * before replacing it, and onDestroy disposes it.
     */
    public Disposable netDisposable;
    public ChapterDrawerController drawerView;
    /**
     * Holds the pending bar-hiding timer so that a newer request or onDestroy can cancel it.
     */
    public Disposable hideSystemBarDisposable;

    public ReaderView(Context context) {
        super(context);
        this.initView(context);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public ReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    /**
     * menuView, txtReader and readerBaseUse are null until init runs; many methods below use them
     * without a null check.
     */
    public ReaderMenu menuView;
    public TxtReaderController txtReader;
    public ReaderView2 readerBaseUse;
    /**
     * Created lazily by startAutoPage and set back to null by exitAutoPage, so null means no
     * animator is held.
     */
    public AutoPageAnimator readerAutoView;
    /**
     * Kept apart from readerAutoView: resumeAutoPage needs both this flag and an animator before
     * it calls toggle.
     */
    public boolean isAutoPage = false;
    /**
     * Starts true, and resetStatus sets it back to true.
     */
    public boolean loadFromHistory = true;
    public boolean isPreLoad = false;
    public BookDetailMd mBookDetail;
    public ReaderAdManager adManager;

    // Hides the system bars shortly after new content is shown.
    private void displayHideSystemBar() {
        // Cancelling the earlier timer means that when calls come in quick succession, only the
        // last one hides the bars.
        RxUtil.dispose(this.hideSystemBarDisposable);
        // Emits once after 500 ms. Delivery is moved to the main thread because hideSysBar ends in
        // view work.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                        hideSysBar();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The disposable is stored in onSubscribe, before the timer fires, so it
                        // can be cancelled while it is still pending.
                        ReaderView.this.hideSystemBarDisposable = d;
                    }
                });
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflated with no parent, then attached below with -1, -1 (MATCH_PARENT) so it fills this
        // layout.
        readerLayout = View.inflate(context, R.layout.view_reader, null);
        // Clears any children before adding, so the layout holds only the inflated reader layout.
        removeAllViews();
        addView(readerLayout, new RelativeLayout.LayoutParams(-1, -1));
    }

    private void setNetReceiver() {
        RxUtil.dispose(this.netDisposable);
        // Each SelectionState event passes the same isSelectAll value to the menu, the drawer and
        // the reader; a component that is still null is skipped.
        this.netDisposable = EventBus.getInstance().toObservable(SelectionState.class).subscribe(event -> {
            if (this.menuView != null) {
                this.menuView.onThemeChanged(event.isSelectAll());
            }

            if (this.drawerView != null) {
                this.drawerView.onPageModeChanged(event.isSelectAll());
            }

            if (this.txtReader != null) {
                this.txtReader.setAdapterEnabled(event.isSelectAll());
            }
        });
    }

    @Override
    public void adjustReaderStatus() {
        // Marks the reader busy (clear old data) first, then shows the progress dialog.
        this.setTxtReaderClearOldData(true);
        this.showProgressDialog();
    }

    public boolean bottomDialogShow() {
        return this.isAutoPageDialogShow();
    }

    @Override
    public void cancelNet() {
        this.readerBaseUse.cancelNet();
    }

    public void changeMenu() {
        this.menuView.toggleMenu();
    }

    public void closeReaderMenu() {
        this.menuView.hideMenu();
    }

    @Override
    public void dismissMenu() {
        this.menuView.hideMenu();
    }

    /**
     * Resets the animator and drops it, so the next startAutoPage builds a fresh one.
     */
    public void exitAutoPage() {
        if (this.readerAutoView != null) {
            this.readerAutoView.reset();
        }

        this.readerAutoView = null;
    }

    @Override
    public void getBookContentOfChapterId(String chapterId, int offset) {
        this.readerBaseUse.getBookContentOfChapterId(chapterId, offset);
    }

    @Override
    public void getBookContentOfChapterPos(int chapterPos, int pageOffset) {
        this.readerBaseUse.getBookContentOfChapterPos(chapterPos, pageOffset);
    }

    public BookDetailMd getBookDetail() {
        return this.mBookDetail;
    }

    public List<BookmarkMd> getBookmarks() {
        return this.readerBaseUse.getBookmarks();
    }

    @Override
    public int getChapterPosForChapterId(String chapterId) {
        return this.readerBaseUse.getChapterPosForChapterId(chapterId);
    }

    @Override
    public int getColor(int color) {
        // Colors come from the application's resources, not from mContext.
        return ReaderApp.getInstance().getResources().getColor(color);
    }

    @Override
    public void setTimeOfMorning(int morning) {

    }

    @Override
    public String getCurChapterCode() {
        // Returns an empty string when getCurChapterInfo yields null, which includes the case
        // where it caught an exception.
        TxtChapter currentChapter = getCurChapterInfo();
        return currentChapter == null ? "" : currentChapter.getChapterId();
    }

    public String getCurChapterID() {
        try {
            TxtPage currentChapter = getCurPage();
            return currentChapter != null ? currentChapter.chapterId : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Indexes the delegate's chapter list with txtReader's current chapter index. An out-of-range
     * index, a null list or a missing txtReader throws; the exception is printed and null is
     * returned.
     */
    public TxtChapter getCurChapterInfo() {
        try {
            List<TxtChapter> chapters = this.getTxtChapters();
            int selectedPos = this.getCurChapterPos();
            TxtChapter chapter = chapters.get(selectedPos);
            return chapter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" both when there is no current page and when reading it fails.
     */
    public String getCurChapterName() {
        try {
            TxtPage curPage = this.getCurPage();
            if (curPage != null) {
                return curPage.title;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return "";
    }

    /**
     * -1 stands for "no order" both when there is no current page and on failure.
     */
    public int getCurChapterOrder() {
        try {
            TxtPage curPage = this.getCurPage();
            if (curPage != null) {
                return curPage.chapterOrder;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return -1;
    }

    @Override
    public int getCurChapterPos() {
        // Unlike getCurPage below, this has no null guard and throws if called before init.
        return this.txtReader.getCurrentChapterIndex();
    }

    public TxtPage getCurPage() {
        return this.txtReader != null ? this.txtReader.getCurrentChapter() : null;
    }

    @Override
    public int getCurPageNum() {
        // Returns -1 when no reader exists, while getCurPageStartOffset returns 0 in the same
        // case.
        return this.txtReader != null ? this.txtReader.getCurrentPageNum() : -1;
    }

    @Override
    public int getCurPageStartOffset() {
        return this.txtReader != null ? this.txtReader.getCurrentStartOffset() : 0;
    }

    @Override
    public int getNavigationBarHeight() {
        return this.readerBaseUse.getNavigationBarHeight();
    }

    public void getNextChapterContent() {
        this.txtReader.loadAfterCurrent();
    }

    public String getNovelCode() {
        return this.readerBaseUse.getChapterId();
    }

    public String getPageContent() {
        return this.txtReader.getPageHeaderText();
    }

    public int getPageNum() {
        return this.txtReader.getCurrentPageIndex();
    }

    public void getPreChapterContent(int position) {
        this.txtReader.jumpBackTo(position);
    }

    @Override
    public int getScreenBrightness() {
        return this.readerBaseUse.getScreenBrightness();
    }

    @Override
    public int getStatusBarHeight() {
        return this.readerBaseUse.getStatusBarHeight();
    }

    @Override
    public String getString(int res) {
        return ReaderApp.getInstance().getResources().getString(res);
    }

    public List<TxtChapter> getTxtChapters() {
        return this.readerBaseUse.getChapterList();
    }

    public TxtReaderController getTxtReader() {
        return this.txtReader;
    }

    @Override
    public int getTxtReaderWidth() {
        return this.txtReader.getViewWidth();
    }

    @Override
    public void handleTopSuccess() {
        if (this.txtReader != null) {
            this.txtReader.onTopHandled();
        }

    }

    @Override
    public void hideProgressDialog() {
        this.readerBaseUse.hideProgressDialog();
    }

    @Override
    public void hideSysBar() {
        this.readerBaseUse.hideSysBar();
    }

    /**
     * Order matters here. The cache is cleared first, then each component is built with this view
     * as its host. setNetReceiver runs last so that events reach components that already exist.
     * The ad manager casts mContext to BaseActivity, so this view must be created from such an
     * activity or a ClassCastException follows.
     */
    public void init(ReaderView2 readerBaseUse) {
        this.readerBaseUse = readerBaseUse;
        this.readerBaseUse.clearCache();
        this.menuView = new ReaderMenu(this.mContext, this);
        this.drawerView = new ChapterDrawerController(this);
        this.txtReader = new TxtReaderController(this);
        // the reader's ads: the bottom banner here, the insert page and chapter-end ad in the pages
        this.adManager = new ReaderAdManager((BaseActivity) this.mContext, this);
        // Looks up the banner container inside the inflated reader layout, which is the only child
        // added by initView.
        this.adManager.setBannerContainer(findViewById(R.id.reader_banner));
        this.setNetReceiver();
    }

    @Override
    public void initData() {
        // Sets up the menu, then fills the drawer list, then sets up the reader. showBookDetail
        // calls this after storing the book detail.
        this.menuView.setupReader();
        this.drawerView.initList();
        this.txtReader.setupReader();
    }

    public boolean isAutoPage() {
        return this.isAutoPage;
    }

    public boolean isAutoPageDialogShow() {
        // Returns false before init, when there is no menu yet.
        return this.menuView == null ? false : this.menuView.isAutoPageShowing();
    }

    @Override
    public boolean isChapterEnd() {
        return this.txtReader != null ? this.txtReader.isCurrentPageEnd() : false;
    }

    @Override
    public boolean isLoadFromHistory() {
        return this.loadFromHistory;
    }

    public boolean isMenuShow() {
        return this.menuView.isMenuShowing();
    }

    @Override
    public boolean isPreLoadType() {
        return this.isPreLoad;
    }

    public boolean isSupperBookmarkOfCur() {
        return this.txtReader == null ? false : this.txtReader.isCurrentOffsetType();
    }

    @Override
    public void notifyBookmark(SelectableBookmark selectableBookmark) {
        if (this.drawerView != null) {
            this.drawerView.refreshBookmarkList();
        }

        if (this.txtReader != null) {
            this.txtReader.onBookmarkChanged(selectableBookmark);
        }

    }

    @Override
    public boolean onBackPressed() {
        // Hiding the menu does not end handling: the checks below still decide what the back press
        // does.
        if (this.menuView.isMenuShowing()) {
            this.menuView.hideMenu();
        }

        // Priority order: settings dialog, auto-page dialog, running auto-page (shows its dialog
        // instead of leaving), open drawer, then exit. Each branch consumes the key.
        if (this.menuView.isSettingShowing()) {
            this.menuView.dismissSettingDialog();
            return true;
        } else if (this.menuView.isAutoPageShowing()) {
            this.menuView.dismissAutoPageDialog();
            return true;
        } else if (this.isAutoPage) {
            this.menuView.showAutoPageDialog();
            return true;
        } else if (this.drawerView.isDrawerOpen()) {
            this.drawerView.closeDrawer();
            return true;
        } else {
            // Every path returns true. Leaving saves the current chapter position and page offset
            // without clearing, then asks to confirm the exit.
            this.saveReadState(false);
            this.readerBaseUse.confirmExit();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are disposed before the components are released. If any step throws,
        // for example because init never ran, the exception is printed and the remaining steps are
        // skipped.
        try {
            RxUtil.dispose(this.netDisposable);
            RxUtil.dispose(this.hideSystemBarDisposable);
            this.menuView.release();
            this.drawerView.disposeSubscription();
            this.txtReader.destroyReader();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return this.txtReader.handleVolumeKey(keyCode);
    }

    @Override
    public void onPause() {
        // Only pauses the animator; isAutoPage stays set, so onResume or resumeAutoPage can
        // restart it.
        this.menuView.onPause();
        this.drawerView.onPageTurned();
        this.txtReader.onReaderPause();
        if (this.readerAutoView != null) {
            this.readerAutoView.pause();
        }

    }

    @Override
    public void onResume() {
        this.menuView.refreshInBookshelf();
        this.drawerView.onReaderReset();
        this.txtReader.onReaderResume();
        // Restarts auto-paging through toggle only when an animator exists and its dialog is not
        // showing, so an open dialog keeps it paused.
        if (this.readerAutoView != null && this.menuView != null && !this.isAutoPageDialogShow()) {
            this.readerAutoView.toggle();
        }

    }

    @Override
    public void onStart() {
        this.menuView.onResume();
        this.drawerView.onContentLoaded();
        this.txtReader.onReaderStart();
    }

    @Override
    public void onStop() {
        this.menuView.onStop();
        this.drawerView.onContentCleared();
        this.txtReader.onReaderStop();
    }

    public void openDrawer() {
        if (this.drawerView != null) {
            this.drawerView.openDrawer();
        }

    }

    public void pauseAutoPage() {
        if (this.readerAutoView != null) {
            this.readerAutoView.pause();
        }

    }

    public void readEnd() {
        this.readerBaseUse.hideLoading();
    }

    public void reloadForConfigChange() {
        if (this.txtReader != null) {
            this.txtReader.reloadAtAppointPage();
        }

    }

    @Override
    public void reloadTxtData(int position) {
        this.readerBaseUse.reloadTxtData(position);
    }

    @Override
    public void resetStatus() {
        // Every component is null-checked, so this can run before init for those parts.
        if (this.menuView != null) {
            this.menuView.hideMenu();
        }

        if (this.drawerView != null) {
            this.drawerView.closeDrawer();
        }

        if (this.txtReader != null) {
            this.txtReader.setBusy(true);
        }

        // Passing false runs exitAutoPage, which discards the animator, and clears the flag.
        this.setAutoPage(false);
        this.setLoadFormHistory(true);
    }

    public void resumeAutoPage() {
        // Both conditions are needed: after exitAutoPage the animator is null even if the flag
        // were stale.
        if (this.readerAutoView != null && this.isAutoPage) {
            this.readerAutoView.toggle();
        }

    }

    /**
     * Sends the current chapter index and page start offset to the delegate's setPageOffset.
     * Before init, the unguarded getCurChapterPos throws.
     */
    public void saveReadProgress() {
        int readerPos = this.getCurChapterPos();
        int pageOffset = this.getCurPageStartOffset();
        this.readerBaseUse.setPageOffset(readerPos, pageOffset);
    }

    /**
     * Same position pair as saveReadProgress, but through setPageState with a clear flag;
     * onBackPressed passes false.
     */
    public void saveReadState(boolean withClear) {
        int readerPos = this.getCurChapterPos();
        int pageOffset = this.getCurPageStartOffset();
        this.readerBaseUse.setPageState(readerPos, pageOffset, withClear);
    }

    @Override
    public void setAppointPageOrOffset(int pageOrOffset) {
        this.readerBaseUse.setAppointPageOrOffset(pageOrOffset);
    }

    /**
     * The flag is set before starting or stopping, so startAutoPage and exitAutoPage run with the
     * new value in place.
     */
    public void setAutoPage(boolean isAutoPage) {
        this.isAutoPage = isAutoPage;
        if (isAutoPage) {
            this.startAutoPage();
        } else {
            this.exitAutoPage();
        }

    }

    @Override
    public void setBrightness(int progress) {
        this.readerBaseUse.setBrightness(progress);
    }

    @Override
    public void setLoadFormHistory(boolean loadFormHistory) {
        this.loadFromHistory = loadFormHistory;
    }

    public void setMenuSeekBarMax(int max) {
        this.menuView.setChapterMax(max);
    }

    /**
     * The flag is mirrored into the reader's sequential mode only when the reader exists;
     * showBookDetail turns it on.
     */
    @Override
    public void setPreLoadType(boolean flag) {
        this.isPreLoad = flag;
        if (this.txtReader != null) {
            this.txtReader.setSequentialMode(flag);
        }

    }

    public void setReaderColorStyle(PageStyle pageStyle) {
        this.txtReader.applyPageStyle(pageStyle);
    }

    public void setReaderNightMode(boolean isNightMode) {
        this.txtReader.applyNightMode(isNightMode);
    }

    public void setSeekBarProgress(int seek) {
        this.menuView.setChapterProgress(seek);
    }

    public void setSelectedPos(int pos) {
        this.txtReader.jumpToPage(pos);
    }

    public void setTxtReaderClearOldData(boolean clear) {
        // The busy flag is set to the given clear value; adjustReaderStatus and resetStatus pass
        // true.
        this.txtReader.setBusy(clear);
    }

    public void setTxtReaderPageMode(int mode) {
        this.txtReader.setSliderMode(mode);
    }

    /**
     * The page is handed to the reader first. The delayed bar hiding runs only while the menu is
     * hidden, so an open menu keeps the system bars visible.
     */
    @Override
    public void showBookContent(TxtPage data) {
        this.txtReader.onBookmarkChapter(data);
        if (!this.isMenuShow()) {
            this.displayHideSystemBar();
        }

    }

    /**
     * Requires init to have run. It stores the detail and sets up all components through initData,
     * shows the intro, turns preload on, then gives the drawer the delegate's chapter list before
     * the delegate refreshes the page.
     */
    @Override
    public void showBookDetail(BookDetailMd bean) {
        this.mBookDetail = bean;
        this.initData();
        this.txtReader.showIntro();
        this.setPreLoadType(true);
        this.drawerView.setChapters(this.getTxtChapters());
        this.readerBaseUse.refreshPage();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showTopToastText(msg);
    }

    @Override
    public void showMsg(int msg) {
        ToastUtil.showTopToastRes(msg);
    }

    @Override
    public void showProgressDialog() {
        this.readerBaseUse.showProgressDialog();
    }

    @Override
    public void showSysBar() {
        this.readerBaseUse.showSysBar();
    }

    /**
     * Reuses an existing animator and creates one only on first use; start is called on every
     * invocation, even if it is already running.
     */
    public void startAutoPage() {
        if (this.readerAutoView == null) {
            this.readerAutoView = new AutoPageAnimator(this);
        }

        this.readerAutoView.start();
    }
}
