/*
 * Drives a paged text reader: it keeps the visible pages as a doubly linked chain of TxtPage nodes
 * spanning one or more chapters, feeds that chain to the page adapter, and turns taps, swipes,
 * volume keys and turner callbacks into page slides or chapter loads. Chapter content is requested
 * through readerView and comes back through onBookmarkChapter, which either rebuilds the chain
 * from the new chapter or splices it in as a neighbour of the current one. The loading, navLocked
 * and sequentialMode flags decide which of those paths a loaded chapter takes. Bookmark marks, the
 * seek bar, the delayed menu task and the first-run intro hang off the same current node. The
 * constructor only wires listeners; setupReader must run before paging, since initReader creates
 * the adapter and the chapter bookkeeping.
 */
package app.reader.menu;

import android.os.Handler;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookmarkMd;
import com.synolor.reader.fragment.reader.page.PageStyle;
import com.synolor.reader.fragment.reader.view.AdContainer;
import com.synolor.reader.fragment.reader.view.ReaderView;
import com.synolor.reader.receiver.NetWorkReceiver;
import com.synolor.txtreader.v2.TxtReader2;

import common.log.Logger;
import app.reader.fragment.reader.TxtPageAdapter;
import app.reader.txt.page.TxtPage;
import app.prefs.ReaderSettings;
import app.device.ScreenUtil;
import app.reader.TouchInterceptor;
import reader.page.base.PageNode;
import app.reader.pageturn.PageTurnListener;
import app.reader.state.SelectableBookmark;
import app.reader.txt.TxtChapter;
import app.reader.txt.layout.ReaderLayoutConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TxtReaderController
        implements TouchInterceptor,
        PageTurnListener,
        TxtReader2.OnTapListener,
        TxtReader2.InterceptTouchListener,
        AdContainer.LeftRightClickListener,
        TxtPageAdapter.ContentClickListener,
        TxtReader2.SizeChangeListener {
    /**
     * Host view used for chapter requests, menu control, bookmarks and messages; hideMenuTask and
     * the touch callbacks check it for null before use.
     */
    public ReaderView readerView;
    public TxtReader2 txtReader;
    public TxtPageAdapter adapter;
    public ViewStub introStub;
    public LinearLayout introView;
    public Handler handler;
    public ConstraintLayout rootLayout;
    /**
     * Page number of the current node, pushed to the menu seek bar by refreshSeekBar.
     */
    public int currentPage;
    /**
     * Page count per chapter id, taken from a chapter's totalPosition when it is loaded;
     * updateSeekBar skips chapters with no entry, such as placeholders.
     */
    public ArrayMap<String, Integer> pageCounts;
    /**
     * Chapter positions currently linked into the chain; used to skip duplicate neighbour loads
     * and cleared on every rebuild.
     */
    public Set<Integer> loadedChapters;
    public ArrayMap<String, Integer> chapterCodeCache;
    public ArrayMap<String, Integer> chapterRefs;
    /**
     * When true, pages prefetch neighbours and a missing next or previous chapter is bridged with
     * placeholder nodes; when false, the neighbour is loaded in full on demand.
     */
    public boolean sequentialMode = true;
    public boolean destroyed = false;
    /**
     * Busy flag set by forced loads; while true, the next loaded chapter replaces the whole chain
     * instead of being linked to it.
     */
    public boolean loading;
    public boolean introEligible = true;
    /**
     * Set while placeholder chapters are linked; it blocks prefetch and reloads until a loaded
     * chapter rebuilds the chain and clears it.
     */
    public boolean navLocked = false;
    /**
     * Guards scheduleMenuHide so at most one hideMenuTask is queued at a time.
     */
    public boolean menuHideScheduled;
    public boolean menuHidePending;

    /**
     * Runs 60 seconds after scheduleMenuHide; it saves read state and then clears
     * menuHideScheduled so the next bound page can queue it again.
     */
    public final Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (readerView != null) {
                    readerView.saveReadState(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            menuHideScheduled = false;
        }
    };

    /**
     * Registers this controller as the reader's tap, intercept, touch and size listener; the
     * adapter and the chapter maps stay null until setupReader runs.
     */
    public TxtReaderController(ReaderView activity) {
        handler = new Handler();
        readerView = activity;
        introStub = activity.findViewById(R.id.vs_old_intro);
        rootLayout = activity.findViewById(R.id.ll_page_view_root);
        txtReader = activity.findViewById(R.id.txt_reader);
        txtReader.setOnTapListener(this);
        txtReader.setInterceptTouchListener(this);
        txtReader.setTxtReaderTouchListener(this);
        txtReader.setSizeChangeListener(this);
    }

    /**
     * A forced load marks the controller busy, so onChapterLoaded rebuilds from the following
     * chapter; an unforced one is a prefetch that is skipped when that chapter is already linked.
     */
    private void loadChapterAfter(int chapterPos, boolean force) {
        if (navLocked) return;
        int after = chapterPos + 1;
        if (!force && loadedChapters.contains(after)) return;
        setBusy(force);
        requestChapterContent(after, 0);
    }

    /**
     * Chapter 0 has nothing before it. isCurrentChapter plays the same role as force in
     * loadChapterAfter, and offsetType is passed through to the content request.
     */
    private void loadChapterBefore(int offsetType, int chapterPos, boolean isCurrentChapter) {
        if (navLocked) return;
        if (chapterPos == 0) return;
        int before = chapterPos - 1;
        if (!isCurrentChapter && loadedChapters.contains(before)) return;
        setBusy(isCurrentChapter);
        requestChapterContent(before, offsetType);
    }

    private void resumeAutoPage() {
        if (readerView.isAutoPage()) {
            readerView.startAutoPage();
        }
    }

    /**
     * Flags the page that holds each bookmark of this chapter, walking from the chapter's first
     * node along next links and stopping at the first match per bookmark.
     */
    private void markBookmarks(TxtPage start) {
        if (readerView == null || start == null) return;
        List<BookmarkMd> bookmarks = readerView.getBookmarks();
        if (bookmarks == null || bookmarks.isEmpty()) return;
        TxtPage node = start.first;
        if (node == null) return;
        for (BookmarkMd bm : bookmarks) {
            if (!bm.chapterCode.equals(start.chapterId)) continue;
            for (TxtPage p = node; p != null; p = p.next) {
                // An offset bookmark lands on the first page whose endOffset reaches it; with page
                // ends 499 and 999, offset 620 flags the second page. A page bookmark needs an
                // exact page number.
                if (bm.isOffsetType) {
                    if (bm.pageNum <= p.endOffset) {
                        p.isStart = true;
                        break;
                    }
                } else {
                    if (bm.pageNum == p.pageNum) {
                        p.isStart = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handles a freshly loaded chapter, whose first page carries its position, id and page count
     * in totalPosition.
     */
    private void onChapterLoaded(TxtPage first) {
        if (first == null) return;
        int newCode = first.chapterPos;
        String newKey = first.chapterId;
        TxtPage current = getCurrentChapter();
        int cur = current == null ? -1 : current.chapterPos;
        // Anything but a plain neighbour load rebuilds the chain from the loaded chapter
        if (cur == -1 || loading || !sequentialMode || navLocked) {
            navLocked = false;
            loading = false;
            loadedChapters.clear();
            loadedChapters.add(newCode);
            pageCounts.clear();
            pageCounts.put(newKey, first.totalPosition);
            adapter.bindData(first);
            txtReader.resetFromAdapter();
            currentPage = first.pageNum;
            refreshSeekBar();
            Logger.log("mCurChapterOrder=================" + first.chapterOrder);
            return;
        }
        // Only a direct neighbour that is not already linked gets spliced; from chapter 5, a load
        // of chapter 7 or a second load of 6 is dropped.
        if (loadedChapters.contains(newCode) || Math.abs(newCode - cur) != 1) return;
        pageCounts.put(newKey, first.totalPosition);
        int scroll = current.index;
        // Chapter 6 arriving while 5 is shown is appended after 5's last page, and chapter 3, two
        // behind, is unlinked first so the chain keeps at most three chapters.
        if (newCode == cur + 1) {
            readerView.hideSysBar();
            loadedChapters.add(newCode);
            releaseBackward(current);
            // With totalPosition 10, an index of 9 counts as near the end, so the turner is reset
            // to pick up the newly linked next page.
            boolean nearEnd = scroll > current.totalPosition - 2;
            current.last.next = first;
            first.previous = current.last;
            if (nearEnd) txtReader.resetFromAdapter();
        }
        // A preceding chapter is prepended before the current first page, and the chapter two
        // ahead is unlinked; at index 0 the turner is reset so the new previous page is reachable.
        if (newCode == cur - 1) {
            loadedChapters.add(newCode);
            releaseForward(current);
            first.last.next = current.first;
            current.first.previous = first.last;
            if (scroll < 1) txtReader.resetFromAdapter();
        }
    }

    /**
     * Called when the turner runs out of pages forward. At or past the last chapter it ends
     * reading; otherwise it force-loads the next chapter or, in sequential mode, bridges to
     * placeholder chapters.
     */
    private void advanceChapter() {
        try {
            BookDetailMd book = readerView.getBookDetail();
            if (book == null) return;
            if (readerView != null && readerView.getCurChapterOrder() >= book.getChapterTotal()) {
                readerView.readEnd();
                return;
            }
            if (!sequentialMode) {
                int code = adapter.getCurrentNode().chapterPos;
                loadChapterAfter(code, true);
            } else {
                loadChapterRange(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissIntro() {
        if (introView != null) introView.setVisibility(View.GONE);
        ReaderSettings.markIntroShown();
    }

    /**
     * Must run before any paging: it creates the adapter, binds it to the reader and creates the
     * collections that the load and release methods use.
     */
    private void initReader() {
        txtReader.setSlider(ReaderSettings.getTxtPageMode());
        txtReader.setSlidPagerChangeListener(this);
        pageCounts = new ArrayMap<>();
        loadedChapters = new HashSet<>();
        chapterCodeCache = new ArrayMap<>();
        chapterRefs = new ArrayMap<>();
        adapter = new TxtPageAdapter();
        adapter.adManager = readerView.adManager;
        adapter.setListener(this);
        txtReader.setAdapter(adapter);
        applyViewHeight();
    }

    // Links up to 100 placeholder chapters ahead of or behind the current one
    private void loadChapterRange(boolean forward) {
        BookDetailMd book = readerView.getBookDetail();
        if (book == null) return;
        int total = book.getChapterTotal();
        TxtPage current = getCurrentChapter();
        if (current == null) return;
        readerView.cancelNet();
        // Locks navigation so prefetch and neighbour splicing stay off until a placeholder's real
        // content is loaded and rebuilds the chain.
        navLocked = true;
        int code = current.chapterPos;
        if (forward) {
            // With 250 chapters and current position 40, forward placeholders cover 41 to 139; at
            // position 200 they cover 201 to 249.
            int end = total - code > 100 ? code + 100 : total;
            TxtPage head = buildChapterChain(code + 1, end, true);
            if (head != null) {
                current.next = head;
                head.previous = current;
                txtReader.resetFromAdapter();
            }
        } else {
            // Backward placeholders cover from 100 before the current position, or from 0, up to
            // the position before it.
            int start = code > 100 ? code - 100 : 0;
            TxtPage tail = buildChapterChain(start, code, false);
            if (tail != null) {
                tail.next = current;
                current.previous = tail;
                txtReader.resetFromAdapter();
            }
        }
    }

    /**
     * Prefetches both neighbours of the bound page without marking the controller busy, so they
     * arrive as splices instead of rebuilds.
     */
    private void onPageChanged(int chapterPos) {
        if (navLocked) return;
        if (sequentialMode) loadChapterAfter(chapterPos, false);
        if (sequentialMode) loadChapterBefore(-1, chapterPos, false);
    }

    @Override
    public void onSlideStart() {
        menuHidePending = true;
    }

    /**
     * Returns true only when a slide happened and, for a normal slide, another page still follows
     * it. With no next page and no network it shows a message; in sequential mode it returns false
     * without sliding.
     */
    private boolean tryNextPage() {
        if (txtReader == null) return false;
        if (!txtReader.hasNextView()) {
            if (!NetWorkReceiver.isNetworkConnected(ReaderApp.getInstance())) {
                readerView.showMsg(R.string.no_network);
                return false;
            }
            if (!sequentialMode) {
                int curOrder = getCurrentChapterIndex();
                BookDetailMd book = readerView.getBookDetail();
                if (book == null) return false;
                // A next chapter exists when the position plus one does not pass the book's
                // chapter total; the slide then triggers the turner's no-next-page path.
                if (curOrder >= 0 && curOrder + 1 <= book.getChapterTotal()) {
                    txtReader.slideNext();
                    return true;
                }
            }
        } else {
            txtReader.slideNext();
            return txtReader.hasNextView();
        }
        return false;
    }

    /**
     * Mirrors tryNextPage backwards; without a previous page, sliding is allowed only in
     * non-sequential mode and when the chapter position is above 0.
     */
    private boolean tryPrevPage() {
        if (txtReader == null) return false;
        if (!txtReader.hasPrevView()) {
            if (!NetWorkReceiver.isNetworkConnected(ReaderApp.getInstance())) {
                readerView.showMsg(R.string.no_network);
                return false;
            }
            if (!sequentialMode) {
                int curOrder = getCurrentChapterIndex();
                if (readerView.getBookDetail() == null) return false;
                if (curOrder > 0) {
                    txtReader.slidePrevious();
                    return true;
                }
            }
        } else {
            txtReader.slidePrevious();
            return txtReader.hasPrevView();
        }
        return false;
    }

    /**
     * Unlinks the chapter that follows the next chapter, cutting the chain after the next
     * chapter's last page and dropping that chapter from the loaded set and both id maps. It
     * returns quietly if any link on the way is missing.
     */
    private void releaseForward(TxtPage current) {
        if (current == null) return;
        TxtPage last = current.last;
        if (last == null) return;
        TxtPage next = last.next;
        if (next == null) return;
        TxtPage nextLast = next.last;
        if (nextLast == null) return;
        TxtPage nextNext = nextLast.next;
        if (nextNext == null) return;
        nextLast.next = null;
        loadedChapters.remove(nextNext.chapterPos);
        chapterCodeCache.remove(nextNext.chapterId);
        chapterRefs.remove(nextNext.chapterId);
        nextNext.previous = null;
        Logger.log("releaseNextNextChapter============success======chapter===" + nextNext.chapterOrder + "====title====" + nextNext.title);
    }

    /**
     * Backward counterpart of releaseForward: it drops the chapter two before the current one and
     * cuts the chain at the previous chapter's first page.
     */
    private void releaseBackward(TxtPage current) {
        if (current == null) return;
        TxtPage first = current.first;
        if (first == null) return;
        TxtPage prev = first.previous;
        if (prev == null) return;
        TxtPage prevFirst = prev.first;
        if (prevFirst == null) return;
        TxtPage prevPrev = prevFirst.previous;
        if (prevPrev == null) return;
        prevFirst.previous = null;
        loadedChapters.remove(prevPrev.chapterPos);
        chapterCodeCache.remove(prevPrev.chapterId);
        chapterRefs.remove(prevPrev.chapterId);
        prevPrev.next = null;
        Logger.log("releasePrePreChapter============success======chapter===" + prevPrev.chapterOrder + "====title====" + prevPrev.title);
    }

    /**
     * Saves progress and reloads the text, passing -1 when the current page ends its chapter and 1
     * otherwise; it does nothing while placeholders are linked.
     */
    private void reloadProgress() {
        try {
            if (navLocked) return;
            setBusy(true);
            readerView.saveReadProgress();
            readerView.reloadTxtData(isCurrentPageEnd() ? -1 : 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the seek bar's range to the chapter's page count and its position to this page's
     * number.
     */
    private void updateSeekBar(TxtPage node) {
        try {
            String chapterId = node.chapterId;
            Integer total = pageCounts.get(chapterId);
            if (total == null) return;
            readerView.setMenuSeekBarMax(total);
            currentPage = node.pageNum;
            refreshSeekBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshSeekBar() {
        readerView.setSeekBarProgress(currentPage);
    }

    // Returns the head of the built chain when incremental, otherwise its tail
    private TxtPage buildChapterChain(int from, int to, boolean incremental) {
        TxtPage lastBuild = null;
        TxtPage firstBuild = null;
        TxtPage prev = null;
        for (int i = from; i < to; ++i) {
            lastBuild = new TxtPage();
            lastBuild.type = -1;
            lastBuild.chapterPos = i;
            lastBuild.index = 0;
            if (readerView.getTxtChapters() != null && readerView.getTxtChapters().size() > 0) {
                lastBuild.title = readerView.getTxtChapters().get(i).getTitle();
            }
            lastBuild.previous = prev;
            if (prev != null) prev.next = lastBuild;
            if (incremental && firstBuild == null) firstBuild = lastBuild;
            prev = lastBuild;
        }
        return incremental ? firstBuild : lastBuild;
    }

    /**
     * The first page bound after the task has run queues it again; later pages change nothing
     * until it runs.
     */
    private void scheduleMenuHide() {
        if (menuHideScheduled) return;
        handler.postDelayed(hideMenuTask, 60_000L);
        menuHideScheduled = true;
    }

    /**
     * The layout config gets the measured view height, or the display height before measurement,
     * while the reader itself gets the screen height.
     */
    private void applyViewHeight() {
        ReaderLayoutConfig.getInstance().setScreenHeight(getViewHeight());
        if (txtReader != null) {
            txtReader.setViewHeight(ScreenUtil.getScreenHeight());
        }
    }

    /**
     * A slide start marks the menu hide as pending; the mark is dropped only once a page is bound
     * while the menu is showing.
     */
    private void clearMenuHidePending() {
        if (menuHidePending && readerView.isMenuShow()) menuHidePending = false;
    }

    private void requestChapterContent(int chapterPos, int offsetType) {
        readerView.getBookContentOfChapterPos(chapterPos, offsetType);
    }

    @Override
    public void onLeftTap(MotionEvent e) {
        txtReader.slidePrevious();
    }

    @Override
    public void onRightTap(MotionEvent e) {
        txtReader.slideNext();
    }

    @Override
    public void onSlideProgress(int current, int total) {
    }

    /**
     * On the first chapter it shows a hint; otherwise it force-loads the previous chapter or, in
     * sequential mode, links placeholder chapters behind it.
     */
    @Override
    public void onNoPrevPage() {
        if (getCurrentChapterIndex() == 0) {
            readerView.showMsg(R.string.read_first_page_hint);
        } else if (!sequentialMode) {
            loadChapterBefore(-1, getCurrentChapterIndex(), true);
        } else {
            loadChapterRange(false);
        }
    }

    @Override
    public void onNoNextPage() {
        advanceChapter();
    }

    @Override
    public boolean interceptWhenMenuShown(MotionEvent e) {
        if (readerView != null && readerView.isMenuShow()) {
            readerView.changeMenu();
            return true;
        }
        return false;
    }

    /**
     * Placeholder pages have type -1, so the turner does not take touches on them.
     */
    @Override
    public boolean isPageTouchable(MotionEvent e) {
        if (adapter == null) return true;
        TxtPage node = getCurrentChapter();
        if (node == null) return true;
        return -1 != node.type;
    }

    @Override
    public void onDirectionChanged(int direction) {
    }

    /**
     * Requests a tapped page's chapter directly, bypassing navLocked; the busy flag makes the
     * loaded chapter replace the whole chain, which also clears navLocked.
     */
    @Override
    public void onPageClick(TxtPage node) {
        readerView.cancelNet();
        readerView.showProgressDialog();
        setBusy(true);
        requestChapterContent(node.chapterPos, 0);
    }

    /**
     * Stores the current start offset as the target position, then reloads with -1000.
     */
    public void reloadAtAppointPage() {
        try {
            if (navLocked) return;
            readerView.setAppointPageOrOffset(getCurrentStartOffset());
            readerView.reloadTxtData(-1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMenuShowing() {
        return readerView != null && readerView.isMenuShow();
    }

    @Override
    public void onTouchRelease(MotionEvent e) {
        try {
            readerView.changeMenu();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHorizontalSwipe(MotionEvent e, boolean isLeft) {
        if (isLeft) txtReader.slidePrevious();
        else txtReader.slideNext();
    }

    public void onReaderStart() {
    }

    public void onReaderResume() {
    }

    public void onReaderPause() {
    }

    public void onReaderStop() {
    }

    public void loadAfterCurrent() {
        loadChapterAfter(getCurrentChapterIndex(), true);
    }

    public String getPageHeaderText() {
        try {
            TxtPage node = getCurrentChapter();
            List<String> lines = node.lines;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < lines.size(); ++i) {
                sb.append(lines.get(i));
                if (i > 3) break;
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onPageBound(View view, Object item) {
        TxtPage node = item instanceof TxtPage ? (TxtPage) item : null;
        if (node == null) return;
        // 章尾广告：本章最后的广告页到了眼前，广告放进这一页
        if (node.type == 2 && node.last == node && adapter.adManager != null) {
            adapter.adManager.setZhangweiContainer(view.findViewById(R.id.ad_container));
        }
        // The turner reports the page in the middle of its shift; a neighbour chapter read from
        // the cache loads at once and may lay the pages out anew, so the prefetch waits for it.
        handler.post(() -> onPageChanged(node.chapterPos));
        // Runs after the chapter-end ad check but before the deferred prefetch, so the seek bar
        // matches the bound page at once.
        updateSeekBar(node);
        clearMenuHidePending();
        scheduleMenuHide();
        resumeAutoPage();
    }

    public int getCurrentPageIndex() {
        return pageNumOf(getCurrentChapter());
    }

    private int pageNumOf(TxtPage node) {
        return node.pageNum;
    }

    public void jumpBackTo(int offsetType) {
        loadChapterBefore(offsetType, getCurrentChapterIndex(), true);
    }

    /**
     * Follows previous links chapter by chapter and returns the first page of the earliest linked
     * chapter; the scan over the whole chain starts there.
     */
    public TxtPage findChainTail(TxtPage current) {
        if (current == null) return null;
        TxtPage result = current.first;
        PageNode prev = result.previous;
        while (prev != null) {
            result = ((TxtPage) prev).first;
            prev = result.previous;
        }
        return result;
    }

    /**
     * Falls back to the display width while the reader is not yet measured and reports 0.
     */
    public int getViewWidth() {
        int w = txtReader.getMeasuredWidth();
        if (w == 0) w = ReaderApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        return w;
    }

    /**
     * Inflates the intro at most once per controller, since introEligible is cleared before the
     * stub is inflated, and only when the settings have not yet marked it shown.
     */
    public void showIntro() {
        try {
            if (introEligible && !ReaderSettings.isIntroShown()) {
                introEligible = false;
                LinearLayout intro = (LinearLayout) introStub.inflate().findViewById(R.id.intro);
                introView = intro;
                intro.setVisibility(View.VISIBLE);
                if (readerView != null) readerView.changeMenu();
                introView.setOnClickListener(v -> dismissIntro());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTopHandled() {
        if (txtReader != null) reloadProgress();
        Logger.log("handleTopSuccess=========================handleTop");
    }

    /**
     * While the intro is visible, the first touch dismisses it and is consumed.
     */
    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        if (introView != null && introView.getVisibility() == View.VISIBLE) {
            dismissIntro();
            return true;
        }
        return false;
    }

    /**
     * Applies the page colours and then builds the reader state; it is the setup call the rest of
     * the controller relies on.
     */
    public void setupReader() {
        applyNightMode(ReaderSettings.isNightMode());
        initReader();
    }

    public boolean isCurrentPageEnd() {
        TxtPage node = getCurrentChapter();
        if (node == null) return false;
        return node.isEnd;
    }

    /**
     * Type 1 marks pages positioned by character offset; a missing current page yields false.
     */
    public boolean isCurrentOffsetType() {
        try {
            return 1 == getCurrentChapter().type;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setBusy(boolean busy) {
        this.loading = busy;
    }

    public void setAdapterEnabled(boolean enabled) {
        if (adapter != null) adapter.setNetAvailable(enabled);
    }

    public void setSequentialMode(boolean sequential) {
        this.sequentialMode = sequential;
    }

    // Resources are only released on the second call
    public void destroyReader() {
        Logger.log("ReaderTxtReaderView==================onDestroy");
        txtReader.onDestroy();
        handler.removeCallbacks(hideMenuTask);
        if (destroyed) {
            Logger.log("ReaderTxtReaderView==================destroyFlag");
            adapter.release();
            adapter = null;
            txtReader = null;
            handler = null;
            introStub = null;
        }
        destroyed = true;
    }

    /**
     * Volume down pages forward and volume up pages back; other keys return false, so the caller
     * can handle them.
     */
    public boolean handleVolumeKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return tryNextPage();
            case KeyEvent.KEYCODE_VOLUME_UP:
                return tryPrevPage();
            default:
                return false;
        }
    }

    public void applyNightMode(boolean isNight) {
        if (isNight) applyPageStyle(PageStyle.NIGHT);
        else applyPageStyle(ReaderSettings.getPageStyle());
    }

    /**
     * Marks bookmarks on the new chapter's pages before it is bound or spliced, so the flags are
     * in place when those pages are shown.
     */
    public void onBookmarkChapter(TxtPage chapter) {
        markBookmarks(chapter);
        onChapterLoaded(chapter);
    }

    /**
     * Clamps the index into 0 to totalPosition, so 15 in a 12-page chapter becomes 12, then scans
     * from the chapter's first page for the node with that chapter position and index.
     */
    public void jumpToPage(int index) {
        TxtPage chapter = getCurrentChapter();
        if (chapter == null) return;
        if (index < 0) index = 0;
        if (index > chapter.totalPosition) index = chapter.totalPosition;
        TxtPage iter = chapter.first;
        if (iter != null) {
            for (; iter != null; iter = iter.next) {
                if (chapter.chapterPos == iter.chapterPos && index == iter.index) {
                    break;
                }
            }
        }
        adapter.bindData(iter);
        readerView.dismissMenu();
        txtReader.resetFromAdapter();
    }

    /**
     * Sets the background and text colours on the view, root layout and layout config, then resets
     * the reader so the pages are drawn again in the new colours.
     */
    public void applyPageStyle(PageStyle style) {
        int bg = readerView.getColor(style.getBgColor());
        txtReader.setBackgroundColor(bg);
        rootLayout.setBackgroundColor(readerView.getColor(style.getBgColor()));
        ReaderLayoutConfig.getInstance().setBgColor(readerView.getColor(style.getBgColor()));
        ReaderLayoutConfig.getInstance().setTextColor(readerView.getColor(style.getFontColor()));
        ReaderLayoutConfig.getInstance().setFontColor(readerView.getColor(style.getFontColor()));
        txtReader.resetFromAdapter();
    }

    /**
     * Changes the turning mode and reapplies view heights, since the layout config and reader take
     * their heights from applyViewHeight.
     */
    public void setSliderMode(int mode) {
        txtReader.setSlider(mode);
        applyViewHeight();
    }

    public void slideToNext() {
        if (txtReader != null) txtReader.slideNext();
    }

    /**
     * Returns 0 when there is no current page, the same value as the first chapter.
     */
    public int getCurrentChapterIndex() {
        TxtPage page = getCurrentChapter();
        return page != null ? page.chapterPos : 0;
    }

    /**
     * When the bookmark is selected, it clears the mark on its page: the current page, or the
     * following or preceding one, through the adapter's refresh calls, else through a scan of the
     * whole chain. Otherwise it marks the current page.
     */
    public void onBookmarkChanged(SelectableBookmark sb) {
        try {
            String bookmarkCode = sb.bookmark.chapterCode;
            TxtPage chapter = getCurrentChapter();
            if (chapter == null) return;
            boolean sameChapter = chapter.chapterId.equals(bookmarkCode);
            if (sb.selected) {
                int target = sb.bookmark.pageNum;
                if (sb.bookmark.isOffsetType) {
                    int endOffset = chapter.endOffset;
                    int startOffset = chapter.startOffset;
                    if (sameChapter && target >= startOffset && target <= endOffset) {
                        adapter.refreshCurBookmark(false);
                        return;
                    }
                    TxtPage nextPage = chapter.next;
                    if (sameChapter && nextPage != null) {
                        int next_endOffset = nextPage.endOffset;
                        int next_startOffset = nextPage.startOffset;
                        // A target on the following page goes to refreshPrevBookmark, and one on
                        // the preceding page goes to refreshNextBookmark.
                        if (target >= next_startOffset && target <= next_endOffset) {
                            adapter.refreshPrevBookmark(false);
                            return;
                        }
                    }
                    TxtPage prevPage = chapter.previous;
                    if (sameChapter && prevPage != null) {
                        int prev_endOffset = prevPage.endOffset;
                        int prev_startOffset = prevPage.startOffset;
                        if (target >= prev_startOffset && target <= prev_endOffset) {
                            adapter.refreshNextBookmark(false);
                            return;
                        }
                    }
                    // A target outside the three nearby pages is searched from the earliest linked
                    // chapter, and only that node's flag is cleared, without a refresh.
                    TxtPage iter = findChainTail(chapter);
                    while (iter != null) {
                        startOffset = iter.startOffset;
                        endOffset = iter.endOffset;
                        if (target >= startOffset && target <= endOffset) {
                            iter.isStart = false;
                            return;
                        }
                        iter = iter.next;
                    }
                } else {
                    int pageNum = chapter.pageNum;
                    if (sameChapter && target == pageNum) {
                        adapter.refreshCurBookmark(false);
                    } else if (sameChapter && target == pageNum + 1) {
                        adapter.refreshPrevBookmark(false);
                    } else if (sameChapter && target == pageNum - 1) {
                        adapter.refreshNextBookmark(false);
                    } else {
                        TxtPage iter = findChainTail(chapter);
                        while (iter != null) {
                            pageNum = iter.pageNum;
                            if (target == pageNum) {
                                iter.isStart = false;
                                return;
                            }
                            iter = iter.next;
                        }
                    }
                }
            } else {
                TxtPage existing = getCurrentChapter();
                if (existing != null) {
                    existing.isStart = true;
                    adapter.refreshCurBookmark(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TxtPage getCurrentChapter() {
        return adapter == null ? null : adapter.getCurrentNode();
    }

    public int getCurrentPageNum() {
        try {
            return getCurrentChapter().pageNum;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Placeholder pages and type 0 pages report offset 0; other pages report their own start
     * offset.
     */
    public int getCurrentStartOffset() {
        TxtPage node = getCurrentChapter();
        if (node == null) return 0;
        if (node.type == 0 || -1 == node.type) return 0;
        return node.startOffset;
    }

    /**
     * Falls back to the display height while the reader is not yet measured and reports 0.
     */
    public int getViewHeight() {
        int h = txtReader.getMeasuredHeight();
        if (0 == h) h = ReaderApp.getInstance().getResources().getDisplayMetrics().heightPixels;
        return h;
    }
}
