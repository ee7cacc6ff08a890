/*
 * Runs the book reading screen: it hosts a ReaderView and acts as the view side of a
 * BookReadPresenter, which it calls for loading and which calls it back. onCreate builds the
 * presenter, and initViews then reads the fragment arguments, paints the page background,
 * initializes the ReaderView, asks the presenter to open and save progress for the book, and
 * subscribes to bookmark events. The presenter later calls setBookDetail, which triggers
 * loadChapter, and then setChapterList, which saves the book to the history and record tables and
 * switches the MultiStateView. Page position changes go through setPageState to the presenter and
 * to the bookshelf table. Lifecycle callbacks are forwarded to the ReaderView, and onDestroy
 * releases the subscription, presenter, exit dialog and view.
 */
package app.reader.fragment.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.BarHide;
import com.kennyc.view.MultiStateView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.activity.ContainerActivity;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.data.model.BookmarkMd;
import com.synolor.reader.data.model.ReadHistoryMd;
import com.synolor.reader.fragment.reader.page.PageStyle;
import com.synolor.reader.fragment.reader.view.ReaderExitDialog;
import com.synolor.reader.fragment.reader.view.ReaderView;
import com.synolor.reader.util.AppUtil;

import common.log.Logger;
import com.gyf.immersionbar.ImmersionBar;
import app.db.BookShelfDao;
import app.db.BookmarkDao;
import app.db.ReadHistoryDao;
import app.db.ReadRecordDao;
import app.reader.state.SelectableBookmark;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.TxtPage;
import app.prefs.ReaderSettings;
import app.device.BrightnessUtil;
import app.device.DialogHelper;
import app.device.EventBus;
import app.device.Navigator;
import app.device.RxUtil;
import app.ui.base.BaseFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Besides the presenter callbacks, this fragment handles back presses once a book is shown and the
 * back key on its own progress dialog.
 */
public class ReaderFragment extends BaseFragment implements ReaderView2, BaseFragment.BackPressedListener, DialogInterface.OnKeyListener {

    public static final String DEFAULT_VALUE = "1";

    /**
     * Set in onCreate by casting getActivity(), so hosting this fragment in any other activity
     * throws ClassCastException; it is the context for the progress dialog.
     */
    private ContainerActivity containerActivity = null;

    /**
     * 电子书
     */
    private String novelCode;
    /**
     * 来源
     */
    private short readerSource;
    /**
     * 显示电子书
     */
    private ReaderView readerView;
    /**
     * Created in onCreate and nulled in onDestroy; most delegating methods use it without a null
     * check, so they may only run between those two calls.
     */
    private ReaderContract.ReaderPresenter bookPresenter;
    /**
     * 状态控制
     */
    private MultiStateView stateView;
    /**
     * 电子书
     */
    private BookDetailMd bookDetail;

    /**
     * 书签
     */
    private List<BookmarkMd> bookmarks;

    /**
     * Starts as an empty list so getChapterList does not return null before setChapterList
     * replaces it.
     */
    private List<TxtChapter> chapters = new ArrayList<>();
    /**
     * Disposed before each new subscription and in onDestroy, so at most one bookmark subscription
     * is live.
     */
    private Disposable bookmarkSubscription;
    /**
     * Written by setAppointPageOrOffset and read back unchanged by getCurPageIndex.
     */
    private int appointOffset;
    /**
     * Created lazily by showExitDialog and reused; onDestroy and exitReader drop it.
     */
    private ReaderExitDialog exitDialog;


    /**
     * Created on the first showProgressDialog; before that, hideProgressDialog does nothing.
     */
    private DialogHelper progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reader;
    }

    @Override
    public void initViews(View view) {
        stateView = view.findViewById(R.id.state_view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            novelCode = bundle.getString("novelCode");
            // Without the "reader_source" key the source is 4; without any arguments novelCode
            // stays null and initData passes null to the presenter.
            readerSource = bundle.getShort("reader_source", (short) 4);
        }
        // Both the retry and the refresh button rerun the same load as the first start.
        view.findViewById(R.id.retry).setOnClickListener(v -> retryLoad());
        view.findViewById(R.id.refresh).setOnClickListener(v -> retryLoad());

        // 背景初始化
        applyBackground(view);

        // readerView is assigned and reset before initData, so presenter callbacks that reach the
        // view find it; initData itself needs the presenter from onCreate.
        readerView = (ReaderView) findView(R.id.readerView);
        readerView.init(this);
        readerView.dismissMenu();
        readerView.resetStatus();
        initData();

        // Subscribed last, once readerView exists, because the event handler drops every event
        // while readerView is null.
        subscribeBookmarkEvents();
    }

    @Override
    public void showStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.read_menu_bg)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init();
    }

    @Override
    public void showNetError() {
        // A network error shows the empty state, whereas showNoNetwork shows the error state.
        stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public List<TxtChapter> getChapterList() {
        return chapters;
    }

    /**
     * Reads the stored history for this book on every call; returns an empty string when no record
     * exists.
     */
    public String getCurrentChapterCode() {
        ReadHistoryMd record = ReadHistoryDao.getInstance().findById(novelCode);
        return record != null ? record.getChapterCode() : "";
    }

    @Override
    public void cancelNet() {
        bookPresenter.cancelNet();
    }

    @Override
    public void showNoNetwork() {
        hideProgressDialog();
        stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    public int getCurrentChapterOrder() {
        ReadHistoryMd recordMd = ReadHistoryDao.getInstance().findById(novelCode);
        if (recordMd != null) {
            return recordMd.getChapterOrder();
        }
        // Without a history record the chapter order is 1.
        return 1;
    }

    @Override
    public BookDetailMd getBookDetail() {
        return bookDetail;
    }

    public ReaderContract.ReaderPresenter getBookPresenter() {
        return bookPresenter;
    }

    public short getReaderSource() {
        return readerSource;
    }

    @Override
    public void getBookContentOfChapterId(String chapterId, int pageIndex) {
        bookPresenter.getBookContentOfChapterId(chapterId, pageIndex);
    }

    @Override
    public void getBookContentOfChapterPos(int chapterPos, int pageOffset) {
        bookPresenter.getBookContentOfChapterPos(chapterPos, pageOffset);
    }

    @Override
    public int getChapterPosForChapterId(String chapterId) {
        return bookPresenter.getChapterPosForChapterId(chapterId);
    }

    @Override
    public int getCurChapterPos() {
        // Returns 0 until the reader view exists.
        return readerView != null ? readerView.getCurChapterPos() : 0;
    }

    @Override
    public int getNavigationBarHeight() {
        return ImmersionBar.getNavigationBarHeight(this);
    }

    @Override
    public int getScreenBrightness() {
        // Returns 0 while the fragment has no activity.
        return activity == null ? 0 : BrightnessUtil.getBrightness(activity);
    }

    @Override
    public int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    @Override
    public int getTxtReaderWidth() {
        // Before the view exists, falls back to the full screen width from the display metrics.
        return readerView != null ? readerView.getTxtReaderWidth() : ReaderApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void setPageOffset(int chapterPos, int pageOffset) {
        // Updates the presenter only, with reload false; setPageState also writes the bookshelf
        // row.
        bookPresenter.updatePage(chapterPos, pageOffset, false);
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void hideSysBar() {
        hideStatusBar();
    }

    public void handleTopLoaded() {
        if (readerView != null) {
            readerView.handleTopSuccess();
        }
    }

    @Override
    public boolean isLoadFromHistory() {
        return readerView != null && readerView.isLoadFromHistory();
    }

    @Override
    public boolean isPreLoadType() {
        return readerView != null && readerView.isPreLoadType();
    }

    @Override
    public int getCurPageIndex() {
        // Returns the stored offset, not a value read from the view.
        return appointOffset;
    }

    @Override
    public void clearCache() {
        // Reapplies the immersion bar: fits system windows and colors the status and navigation
        // bars with the menu background.
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                navigationBarColor(R.color.read_menu_bg).
                barColor(R.color.read_menu_bg).init();
    }

    @Override
    public String getChapterId() {
        // Returns the book code, not a chapter id.
        return novelCode;
    }

    @Override
    public void setChapterList(List<TxtChapter> list) {
        // The chapter total is taken from the list size before showDetailOrError saves the detail.
        if (bookDetail != null) {
            bookDetail.setChapterTotal(list.size());
        }
        chapters = list;
        showDetailOrError();
    }

    @Override
    public List<BookmarkMd> getBookmarks() {
        return bookmarks;
    }

    @Override
    public boolean onBackPressed() {
        // The back press counts as handled only when the reader view handles it.
        return readerView != null && readerView.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        containerActivity = (ContainerActivity) getActivity();
        bookPresenter = new BookReadPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Bookmark events stop first; the exit dialog's dismiss listener is cleared after
        // dismissing so hideStatusBar is not run during teardown.
        super.onDestroy();
        RxUtil.dispose(bookmarkSubscription);
        if (bookPresenter != null) {
            bookPresenter.onDestroy();
            bookPresenter = null;
        }

        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog.clearDismissListener();
            exitDialog.onDestroy();
            exitDialog = null;
        }
        if (readerView != null) {
            readerView.onDestroy();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back on the progress dialog cancels the running request and closes the dialog; returning
        // true consumes the key so the dialog does not handle it itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getBookPresenter() != null) {
                getBookPresenter().cancelNet();
            }
            hideProgressDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (readerView != null) {
            readerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (readerView != null) {
            readerView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (readerView != null) {
            readerView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (readerView != null) {
            readerView.onStop();
        }
    }

    @Override
    public void showContent() {
        // Switches the state view to its loading state.
        stateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void setBookDetail(BookDetailMd book) {
        bookDetail = book;
        // The book code is replaced by the one in the detail, so book must be non-null; chapters
        // are then loaded for that code.
        novelCode = bookDetail.getNovelCode();

        bookPresenter.loadChapter(novelCode);
    }

    @Override
    public void confirmExit() {
        // With no chapters the reader closes at once; otherwise the user confirms through the exit
        // dialog.
        if (getChapterList() == null || getChapterList().isEmpty()) {
            exitReader();
        } else {
            showExitDialog();
        }
    }

    @Override
    public void reloadTxtData(int curChapterPos) {
        bookPresenter.reloadTxtData(curChapterPos);
    }

    @Override
    public void showLoading() {
        // Switches the state view to its content state.
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * Back goes to the reader view's back handling, other keys to its onKeyDown; with no view it
     * returns false so the caller handles the key.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent keyEvent) {
        if (readerView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return readerView.onBackPressed();
            } else {
                return readerView.onKeyDown(keyCode);
            }
        }
        return false;
    }

    @Override
    public void setAppointPageOrOffset(int offset) {
        appointOffset = offset;
    }

    @Override
    public void setBrightness(int brightness) {
        if (activity == null) {
            return;
        }
        BrightnessUtil.setBrightness(activity, brightness);
    }

    @Override
    public void showBookContent(TxtPage txtPage) {
        if (readerView != null) {
            readerView.showBookContent(txtPage);
        }
    }

    @Override
    public void showProgressDialog() {
        // Skips when the dialog is already showing, so repeated calls show a single dialog; the
        // back key listener is attached after showing.
        if (progressDialog == null) {
            progressDialog = new DialogHelper(containerActivity);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.showProgressMessage(getStringById(R.string.common_request));
        progressDialog.setOnKeyListener(this);
    }

    @Override
    public void showSysBar() {
        showStatusBar();
    }

    @Override
    public void setBookmarks(List<BookmarkMd> bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public void hideLoading() {
        // Saves the current position with reload true, copies the night-mode setting into the
        // detail, opens the book-end screen at the current chapter, then finishes the activity;
        // any exception is printed and not rethrown.
        try {
            if (readerView != null) {
                setPageState(getCurChapterPos(), readerView.getCurPageStartOffset(), true);
                if (bookDetail != null) {
                    bookDetail.setNightMode(ReaderSettings.isNightMode());
                    Navigator.openBookEnd(getContext(),
                            bookDetail, readerView.getCurChapterOrder(), readerView.getCurChapterID(), readerView.getCurChapterName());
                }
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除书签弹框
     */
    public void showDeleteBookmarkDialog(boolean cancel, @StringRes int title, @StringRes int left, @StringRes int right,
                                         ReaderListener readerListener) {
        try {
            // requireNonNull throws when the fragment is detached; the catch below then prints it
            // and no dialog appears.
            Dialog dialog = new Dialog(Objects.requireNonNull(getContext()), R.style.UpdateAppDialog);
            dialog.setCancelable(cancel);
            dialog.setCanceledOnTouchOutside(cancel);
            View loadView = View.inflate(ReaderApp.getInstance(), R.layout.dialog_delete_bookmark, null);
            TextView tv_title = loadView.findViewById(butterknife.R.id.title);

            TextView left_text = loadView.findViewById(R.id.left_text);
            TextView right_text = loadView.findViewById(R.id.right_text);

            tv_title.setText(title);
            left_text.setText(left);
            right_text.setText(right);

            // The left button runs onLoadEnd and the right runs onLoadStart, each after dismissing
            // the dialog.
            left_text.setOnClickListener(v -> {
                dialog.dismiss();
                if (readerListener != null) {
                    readerListener.onLoadEnd();
                }
            });

            right_text.setOnClickListener(v -> {
                dialog.dismiss();
                if (readerListener != null) {
                    readerListener.onLoadStart();
                }
            });

            dialog.setContentView(loadView);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an activity: dismisses and drops the exit dialog, runs the onDestroy cleanup directly,
     * then finishes the activity; with no activity, nothing happens.
     */
    private void exitReader() {
        try {
            Activity activity = getActivity();
            if (activity != null) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                exitDialog = null;
                onDestroy();
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyBackground(View view) {
        // Night mode overrides the chosen page style; the style value goes through getColorValue
        // before being set on the page root.
        int pageBgColor = ReaderSettings.isNightMode() ? PageStyle.NIGHT.getBgColor() : ReaderSettings.getPageStyle().getBgColor();
        pageBgColor = getColorValue(pageBgColor);
        view.findViewById(R.id.ll_page_view_root).setBackgroundColor(pageBgColor);
    }

    /**
     * 重试
     */
    private void retryLoad() {
        initData();
    }

    /**
     * 开始加载
     */
    private void initData() {
        // Both calls use the current novelCode, which may still be null when no arguments were
        // given.
        bookPresenter.openChapter(novelCode);
        bookPresenter.saveProgress(novelCode);
    }

    /**
     * 处理详情和错误
     */
    private void showDetailOrError() {
        // With a detail, it is saved to both the read history and the read record tables, and only
        // then is this fragment registered for back presses; without one an error message is
        // shown.
        if (bookDetail != null) {
            ReadHistoryDao.getInstance().saveBookDetail(bookDetail);
            ReadRecordDao.getInstance().saveFromBook(bookDetail);
            refreshViewState();
            setBackPressedListener(this);
        } else {
            showMsg(R.string.error);
        }
    }

    private void refreshViewState() {
        // A null or empty chapter list closes the progress dialog and shows the empty state;
        // otherwise the content state is shown and the detail goes to the view.
        if (this.chapters == null || this.chapters.isEmpty()) {
            hideProgressDialog();
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            readerView.showBookDetail(bookDetail);
        }
    }

    /**
     * Tells the presenter the new position, then updates the bookshelf row if the book is shelved:
     * chapter order from the current chapter position, read words from the page number, chapter
     * total and the current time. If bookDetail is null, getNovelCode throws and the catch only
     * logs it.
     */
    @Override
    public void setPageState(int chapterPos, int offset, boolean reload) {
        try {
            String bookId = bookDetail.getNovelCode();
            bookPresenter.updatePage(chapterPos, offset, reload);
            BookShelfMd shelf = BookShelfDao.getInstance().findShelfByCode(bookId);
            if (shelf != null) {
                if (readerView != null) {
                    shelf.setChapterOrder(getCurChapterPos());
                    shelf.setReadWords(readerView.getPageNum());
                    shelf.setChapterTotal(bookDetail.getChapterTotal());
                    shelf.setUpdateTime(TimeUtils.getNowString());
                    BookShelfDao.getInstance().saveOrUpdate(shelf);
                }
            }
        } catch (Exception e) {
            Logger.error("save chapter error:" + e.getMessage());
        }
    }

    @Override
    public void refreshPage() {
        // Asks the presenter for the next chapter.
        bookPresenter.loadNextChapter();
    }

    private void deleteBookmark(SelectableBookmark selectableBookmark) {
        try {
            // Taps repeated within a short interval are ignored.
            if (AppUtil.isFastClickOfShortTime()) {
                return;
            }
            // The dialog cannot be cancelled; only the confirm button (right) deletes, and cancel
            // does nothing.
            showDeleteBookmarkDialog(false, R.string.reader_delete_bookmark, R.string.cancel, R.string.user_pop_confirm, new ReaderListener() {
                @Override
                public void onLoadStart() {
                    if (readerView == null) {
                        return;
                    }
                    readerView.dismissMenu();
                    // Deletes the bookmark from the database by id, removes it from the in-memory
                    // list by equals, then tells the view.
                    BookmarkMd bookmarkMd = selectableBookmark.bookmark;
                    BookmarkDao.getInstance().deleteById(bookmarkMd.getBookmarkId());
                    bookmarks.remove(bookmarkMd);
                    readerView.notifyBookmark(selectableBookmark);


                }

                @Override
                public void onLoadEnd() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExitDialog() {
        try {
            if (AppUtil.isFastClickOfShortTime()) {
                return;
            }
            // Built once with the book detail and exitReader as its exit action; each dismissal
            // hides the status bar again.
            if (exitDialog == null) {
                exitDialog = new ReaderExitDialog()
                        .setBookDetail(bookDetail).setExitAction(this::exitReader);
                exitDialog.setDismissListener(this::hideStatusBar);
            }
            // Toggles: when neither visible nor added, a removal is committed first and the dialog
            // is then shown; otherwise it is dismissed. On any exception the reader exits.
            if (!exitDialog.isVisible() && !exitDialog.isAdded()) {
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    fm.beginTransaction().remove(exitDialog).commit();
                    exitDialog.showDialog(fm);
                }
            } else {
                exitDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            exitReader();
        }
    }

    private void subscribeBookmarkEvents() {
        RxUtil.dispose(bookmarkSubscription);
        // A selected event with a loaded list means delete, through the confirmation dialog.
        // Otherwise the list is created if needed and the bookmark replaces an equal one in place,
        // keeping its position, or is appended; the view is then told. The menu is dismissed in
        // both branches, before any confirmation.
        bookmarkSubscription = EventBus.getInstance().toObservable(SelectableBookmark.class).subscribe(selectableBookmark -> {
            if (readerView == null) {
                return;
            }
            if (selectableBookmark.selected && bookmarks != null) {
                deleteBookmark(selectableBookmark);
            } else {
                if (bookmarks == null) {
                    bookmarks = new ArrayList<>();
                }
                int index = bookmarks.indexOf(selectableBookmark.bookmark);
                if (-1 != index) {
                    bookmarks.remove(index);
                    bookmarks.add(index, selectableBookmark.bookmark);
                } else {
                    bookmarks.add(selectableBookmark.bookmark);
                }
                readerView.notifyBookmark(selectableBookmark);
            }
            readerView.dismissMenu();
        });
    }


}
