/*
 * Drives the reader's overlay controls: a top bar, a bottom bar with chapter buttons and a chapter
 * seek bar, a small popup for shelf and bookmark actions, and the settings and auto-page dialogs.
 * The constructor binds views found inside the ReaderView and registers itself as click and
 * seek-bar listener. setupReader must then run to create the settings dialog, load the bookmark
 * icons and read the shelf and night-mode state. Taps reach toggleMenu, which shows either the
 * bars or, while auto paging, the auto-page dialog. The menuShowing flag, set by showMenu and
 * cleared by hideMenuViews, gates the chapter, catalog, back and settings buttons, and
 * currentBookmark carries a lookup made in updateMorePopup into toggleBookmark.
 */
package app.reader.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookmarkMd;
import com.synolor.reader.fragment.reader.view.ReadSettingDialog;
import com.synolor.reader.fragment.reader.view.ReaderAutoPageDialog;
import com.synolor.reader.fragment.reader.view.ReaderView;
import com.synolor.reader.util.AppUtil;

import app.db.BookShelfDao;
import app.db.BookmarkDao;
import app.reader.state.SelectableBookmark;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.TxtPage;
import app.device.ToastUtil;
import app.device.EventBus;
import app.device.TimeUtil;
import app.prefs.ReaderSettings;

import java.util.Locale;

/**
 * 阅读菜单
 */
public class ReaderMenu implements View.OnClickListener,SeekBar.OnSeekBarChangeListener {


    /**
     * Duration in milliseconds, applied by loadAnimations only to the two slide-out animations;
     * the slide-in ones keep the duration from their resources.
     */
    public static final int ANIMATION_DURATION = 200;
    public TextView addBookText;
    public TextView addBookmarkText;
    /**
     * Bookmark matching the current page, found when the more popup opens and consumed, then
     * cleared, by toggleBookmark; null means no saved bookmark was found for the page.
     */
    public BookmarkMd currentBookmark;
    public LinearLayout bottomMenu;
    public LinearLayout popRoot;
    public SeekBar chapterProgress;
    public TextView nightModeText;

    public ReaderView readerView;
    /**
     * Set true by showMenu and false by hideMenuViews; the chapter, catalog, back and settings
     * actions do nothing while it is false.
     */
    public boolean menuShowing;
    public ConstraintLayout topMenu;
    /**
     * Decides whether the popup offers adding to the shelf; loaded in setupReader, reloaded by
     * refreshInBookshelf and set true after a successful save.
     */
    public boolean inBookshelf;
    public int statusBarHeight;
    public ReadSettingDialog settingDialog;
    /**
     * Copy of the ReaderSettings night-mode flag, reread from preferences each time the bars open.
     */
    public boolean nightMode;
    public ReaderAutoPageDialog autoPageDialog;
    public Context context;
    /**
     * The four slide animations are loaded together on the first showMenu and stay null until
     * then; hideMenuViews checks for null before using the out animations.
     */
    public Animation slideTopIn;
    public Animation slideTopOut;
    public Animation slideBottomIn;
    public Animation slideBottomOut;
    /**
     * Both icons get explicit bounds in setupReader, which setCompoundDrawables in
     * updateBookmarkState needs in order to draw them.
     */
    public Drawable bookmarkIcon;
    public Drawable cancelBookmarkIcon;

    /**
     * initViews runs here, so readerView must already contain the menu layout ids; dialogs, icons
     * and shelf state are not ready until setupReader is called.
     */
    public ReaderMenu(Context context,ReaderView readerView) {
        this.context = context;
        this.readerView = readerView;
        initViews();
    }

    public void setInBookshelf(boolean in){
        this.inBookshelf = in;
    }

    /**
     * Range and position are in the units ReaderView.setSelectedPos receives back in
     * onStopTrackingTouch.
     */
    public void setChapterMax(int max){
        this.chapterProgress.setMax(max);
    }

    public void setChapterProgress(int position){
        this.chapterProgress.setProgress(position);
    }

    public void requestShowMenu() {
        showMenu();
    }

    /**
     * Auto paging is paused before the dialog shows so pages stop turning behind it; the dialog is
     * built on first use and reused. A repeated tap within the short fast-click window is ignored.
     */
    public void showAutoPageDialog() {
        if (readerView == null) {
            return ;
        }
        if(AppUtil.isFastClickOfShortTime()){
            return;
        }
        readerView.pauseAutoPage();
        if(autoPageDialog == null){
            autoPageDialog = new ReaderAutoPageDialog(context,readerView);
        }
        autoPageDialog.show();
    }

    public void onThemeChanged(boolean night) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop(){

    }

    /**
     * Switches the popup bookmark entry between add and cancel wording, with the matching icon on
     * the left.
     */
    public void updateBookmarkState(boolean in) {
        addBookmarkText.setText(in ? R.string.reader_more_cancel_bookmark : R.string.btn_add_bookmarks);
        addBookmarkText.setCompoundDrawables(in ? cancelBookmarkIcon : bookmarkIcon, null, null, null);
    }

    /**
     * Tap entry point. While auto paging the tap toggles the auto-page dialog; otherwise it
     * toggles both bars based on the top bar's actual visibility rather than menuShowing.
     */
    public void toggleMenu(){
        if(readerView.isAutoPage()){
            if(isAutoPageShowing()){
                dismissAutoPageDialog();
            }else {
                showAutoPageDialog();
            }
        }else {
            if(topMenu.getVisibility() == View.VISIBLE){
                hideMenu();
            }else {
                requestShowMenu();
            }
        }
    }

    public void dismissSettingDialog() {
        if(settingDialog != null)
            settingDialog.dismiss();
    }

    public void hideMenu() {
        hideMenuViews();
    }

    public void dismissAutoPageDialog() {
        if(autoPageDialog != null)
            autoPageDialog.dismiss();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Ids not listed fall through with no action; the two popup entries are only visible once
        // updateMorePopup has shown popRoot.
        switch (v.getId()) {
            case R.id.top_menu_back: {
                goBack();
                break;
            }
            case R.id.top_menu_more: {
                updateMorePopup();
                break;
            }
            case R.id.pre_chapter: {
                skipToPrevChapter();
                break;
            }
            case R.id.next_chapter: {
                skipToNextChapter();
                break;
            }
            case R.id.tv_category: {
                openCatalog();
                break;
            }
            case R.id.tv_night_mode: {
                toggleNightMode();
                break;
            }
            case R.id.tv_setting: {
                showSettings();
                break;
            }
            /////////三点菜单中的书籍==书签-切换
            case R.id.more_add_book:{
                addToBookshelf();
                break;
            }
            case R.id.more_add_bookmark: {
                toggleBookmark();
                break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only the final position is applied, when the finger lifts; onProgressChanged ignores
     * intermediate values. Nothing happens before a current page exists.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(readerView == null){
            return;
        }
        if(readerView.getCurPage() == null){
            return;
        }
        readerView.setSelectedPos(seekBar.getProgress());
    }

    public boolean isSettingShowing(){
        if(settingDialog == null){
            return false;
        }
        return settingDialog.isShowing();
    }

    public boolean isAutoPageShowing(){
        if(autoPageDialog == null){
            return false;
        }
        return autoPageDialog.isShowing();
    }

    /**
     * Reads the top bar's visibility directly instead of the menuShowing flag; false before views
     * are bound.
     */
    public boolean isMenuShowing(){
        if(topMenu == null){
            return false;
        }
        return topMenu.getVisibility() == View.VISIBLE;
    }


    /**
     * 菜单打开时:关闭菜单并跳转上一章节
     */
    private void skipToPrevChapter(){
        // Hides the bars, then asks ReaderView to drop its old page data before loading the
        // previous chapter with argument 0.
        if(!menuShowing){
            return;
        }
        hideMenu();
        readerView.setTxtReaderClearOldData(true);
        readerView.getPreChapterContent(0);
    }

    /**
     * 菜单打开时:关闭菜单并跳转下一章节
     */
    private void skipToNextChapter(){
        if(!menuShowing){
            return;
        }
        hideMenu();
        // Same order as skipToPrevChapter: hide, mark old data for clearing, then load the next
        // chapter.
        readerView.setTxtReaderClearOldData(true);
        readerView.getNextChapterContent();
    }

    /**
     * 夜间模式切换
     */
    private void toggleNightMode() {
        // Flips the flag, stores it, then updates the menu label and the page rendering, so
        // preference, label and page agree.
        nightMode = !nightMode;
        ReaderSettings.setNightMode(nightMode);
        refreshNightModeView();
        readerView.setReaderNightMode(nightMode);
    }

    private void refreshNightModeView() {
        nightModeText.setText(readerView.getString(nightMode ? R.string.reader_mode_night : R.string.reader_mode_morning));
        // The icon sits above the label; both follow nightMode, so true gives the night string
        // with ic_read_menu_night.
        Drawable drawable = ContextCompat.getDrawable(ReaderApp.getInstance(),(nightMode ? R.drawable.ic_read_menu_night : R.drawable.ic_read_menu_morning));
        nightModeText.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
    }

    /**
     * 自定义设置项
     */
    private void showSettings() {
        if(!menuShowing){
            return;
        }
        // The bars close even when the fast-click check then drops the tap. showSysBar follows
        // show because hiding the bars hid the system bars; the dialog's dismiss listener hides
        // them again.
        hideMenu();
        if(AppUtil.isFastClick()){
            return;
        }
        settingDialog.show();
        readerView.showSysBar();
    }

    private void showMenu(){
        // In auto-page mode the bars never open; the auto-page dialog takes their place.
        if(readerView.isAutoPage()){
            showAutoPageDialog();
            return ;
        }
        loadAnimations();

        // Guard keeps a second call from restarting the slide-in or toggling system bars while
        // already shown. Night mode is reloaded first so a stored change shows in the label.
        if(topMenu.getVisibility() != View.VISIBLE){
            loadNightMode();
            topMenu.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            if(slideTopIn != null)
            topMenu.startAnimation(slideTopIn);
            if(slideBottomIn != null)
            bottomMenu.startAnimation(slideBottomIn);
            readerView.showSysBar();
            menuShowing = true;
            LogUtils.i("showMenu=================================");
        }
    }

    private void addToBookshelf(){
        // The current label picks the action: only when it reads btn_add_shelf is the book saved.
        // After success the label changes, so further taps do nothing; on an exception label,
        // inBookshelf and popup stay as they were.
        String text = addBookText.getText().toString();
        String intoBook = readerView.getString(R.string.btn_add_shelf);
        if(intoBook.equals(text)){
            try {
                BookShelfDao.getInstance().saveDetail(readerView.getBookDetail());
                addBookText.setText(R.string.reader_more_add_shelf_text);
                inBookshelf = true;
                hideMorePopup();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新书签状态
     */
    private void updateMorePopup(){
        try {
           // Opens the popup and refreshes both entries from current state each time.
           popRoot.setVisibility(View.VISIBLE);
           addBookText.setText(inBookshelf ? R.string.reader_more_add_shelf_text : R.string.btn_add_shelf);
           TxtPage curPage = readerView.getCurPage();
            // Bookmarks are looked up only for pages whose type is 1; any other page, or none,
            // gets the add wording.
            if(curPage == null || curPage.type != 1){
                    updateBookmarkState(false);
           } else {
               // Ids follow novelCode_chapterId_x: novel N1, chapter 7, page 3 gives N1_7_3. The
               // page-number form is tried first, then the start-offset form, for example offset
               // 1520 gives N1_7_1520, so bookmarks saved under either scheme are found.
               currentBookmark = BookmarkDao.getInstance().findById(String.format("%s_%s_%s",readerView.getNovelCode(),curPage.chapterId,curPage.pageNum));
               if (currentBookmark == null) {
                    currentBookmark = BookmarkDao.getInstance().findById(String.format("%s_%s_%s",readerView.getNovelCode(),curPage.chapterId,curPage.startOffset));
               }
               updateBookmarkState(currentBookmark != null);
           }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void toggleBookmark() {
        try{
            if(readerView == null){
                return ;
            }
            TxtChapter txtChapter = readerView.getCurChapterInfo();
            if(txtChapter == null){
                return;
            }
            String chapterId = txtChapter.getChapterId();
            if(TextUtils.isEmpty(chapterId)){
                return;
            }

            // Pages ReaderView reports as not bookmarkable get a toast and no change.
            if(!readerView.isSupperBookmarkOfCur()){
                ToastUtil.showTopToastRes(R.string.not_support_bookmark);
                return ;
            }

            BookDetailMd detail = readerView.getBookDetail();
            if(detail == null){
                return;
            }
            // When updateMorePopup found a bookmark, this tap does not call the DAO: it posts a
            // SelectableBookmark flagged true with that bookmark, clears the field and returns
            // with the popup still open.
            if(currentBookmark != null){
                SelectableBookmark uiEvent = new SelectableBookmark(true,currentBookmark);
                EventBus.getInstance().post(uiEvent);
                currentBookmark = null;
                return;
            }
            currentBookmark = null;
            // New bookmarks use the start-offset id form with isOffsetType true, matching the
            // second lookup in updateMorePopup.
            int indexInChapterId = readerView.getCurPageStartOffset();
            BookmarkMd bookmarkMd = new BookmarkMd();
            bookmarkMd.setBookmarkId(detail.getNovelCode(), chapterId, indexInChapterId);

            bookmarkMd.content = readerView.getPageContent();
            bookmarkMd.isOffsetType = true;

            long updateTime = System.currentTimeMillis();
            bookmarkMd.updateTime = updateTime;
            // Chapter order as a percentage of the book, capped at 100: order 30 of 120 chapters
            // gives 25.00%. Formatting follows the default locale, so the decimal mark may differ.
            // With zero chapters and a positive order the division gives infinity, which the cap
            // turns into 100.
            float order = txtChapter.getChapterOrder() * 100f / detail.getChapterTotal();
            if (order > 100) {
                order = 100f;
            }
            bookmarkMd.progress = String.format(Locale.getDefault(), "%.2f%s", order, "%");
            bookmarkMd.updateTimeStr = TimeUtil.formatTime(updateTime);

            // Label and event change only when the save reports success; the popup closes either
            // way unless an exception skips it.
            if(BookmarkDao.getInstance().saveOrUpdate(bookmarkMd)){
                readerView.showMsg(R.string.reader_add_bookmark);
                addBookmarkText.setText(R.string.reader_more_cancel_bookmark);
                EventBus.getInstance().post(new SelectableBookmark(false,bookmarkMd));
            }
            hideMorePopup();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void goBack() {
        // Back from the top bar only acts while the bars are open.
        if(!menuShowing){
            return;
        }
        readerView.onBackPressed();
    }

    private void openCatalog() {
        if(!menuShowing){
            return;
        }
        // Bars are hidden before the catalog drawer opens.
        hideMenu();
        readerView.openDrawer();
    }

    private void loadNightMode() {
        nightMode = ReaderSettings.isNightMode();
        refreshNightModeView();
    }

    private void hideMorePopup(){
        popRoot.setVisibility(View.GONE);
    }

    private void hideMenuViews(){
        // The auto-page dialog is dismissed only in auto-page mode; the popup is always hidden.
        if(readerView.isAutoPage()){
            dismissAutoPageDialog();
        }
        hideMorePopup();
        if(topMenu.getVisibility() == View.VISIBLE){
            if(null != slideTopOut)
            topMenu.startAnimation(slideTopOut);
            if(null != slideBottomOut)
            bottomMenu.startAnimation(slideBottomOut);
            // Visibility becomes GONE right after the out animations start; menuShowing is cleared
            // even when the bars were already hidden.
            topMenu.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            readerView.hideSysBar();
        }
        menuShowing = false;
    }

    private void loadAnimations() {
        // slideTopIn being non-null marks all four animations as loaded, so they load once.
        if(null != slideTopIn){
            return ;
        }
        slideTopIn  = AnimationUtils.loadAnimation(ReaderApp.getInstance(), R.anim.slide_top_in);
        slideTopOut = AnimationUtils.loadAnimation(ReaderApp.getInstance(), R.anim.slide_top_out);
        slideBottomIn = AnimationUtils.loadAnimation(ReaderApp.getInstance(), R.anim.slide_bottom_in);
        slideBottomOut = AnimationUtils.loadAnimation(ReaderApp.getInstance(), R.anim.slide_bottom_out);
        slideTopOut.setDuration(ANIMATION_DURATION);
        slideBottomOut.setDuration(ANIMATION_DURATION);
    }

    private void initViews() {
        // Every lookup goes through readerView, so these views live inside its layout; the seek
        // bar reports back to this class through onStopTrackingTouch.
        topMenu = readerView.findViewById(R.id.top_menu);
        popRoot = readerView.findViewById(R.id.pop_root);

        addBookText = readerView.findViewById(R.id.more_add_book);
        addBookText.setOnClickListener(this);
        addBookmarkText = readerView.findViewById(R.id.more_add_bookmark);
        addBookmarkText.setOnClickListener(this);
        readerView.findViewById(R.id.top_menu_back).setOnClickListener(this);
        readerView.findViewById(R.id.top_menu_more).setOnClickListener(this);



        bottomMenu = (LinearLayout) readerView.findViewById(R.id.bottom_menu);
        readerView.findViewById(R.id.pre_chapter).setOnClickListener(this);
        chapterProgress = (SeekBar) readerView.findViewById(R.id.chapter_progress);
        readerView.findViewById(R.id.next_chapter).setOnClickListener(this);

        readerView.findViewById(R.id.tv_category).setOnClickListener(this);
        nightModeText = (TextView) readerView.findViewById(R.id.tv_night_mode);
        nightModeText.setOnClickListener(this);
        readerView.findViewById(R.id.tv_setting).setOnClickListener(this);
        chapterProgress.setOnSeekBarChangeListener(this);
    }


    public void setupReader() {
        // Pads the top bar by the status bar height and the bottom bar by the navigation bar
        // height so controls sit clear of the system bars.
        statusBarHeight = readerView.getStatusBarHeight();
        topMenu.setPadding(0,statusBarHeight,0,0);
        bottomMenu.setPadding(0,0,0,readerView.getNavigationBarHeight());
        settingDialog = new ReadSettingDialog(context,readerView);
        // Closing the settings dialog hides the system bars again, pairing with showSysBar in
        // showSettings.
        settingDialog.setOnDismissListener(dialog -> readerView.hideSysBar());
        loadNightMode();
        inBookshelf = BookShelfDao.getInstance().isOnShelf(readerView.getNovelCode());
        bookmarkIcon = ReaderApp.getInstance().getResources().getDrawable(R.drawable.reader_top_menu_bookmark);
        bookmarkIcon.setBounds(0, 0, bookmarkIcon.getMinimumWidth(), bookmarkIcon.getMinimumHeight());
        cancelBookmarkIcon =  ReaderApp.getInstance().getResources().getDrawable(R.drawable.reader_top_menu_cancel_bookmark);
        // The cancel icon takes the bookmark icon's minimum size as its bounds, so swapping icons
        // in updateBookmarkState keeps the same box.
        cancelBookmarkIcon.setBounds(0, 0, bookmarkIcon.getMinimumWidth(), bookmarkIcon.getMinimumHeight());
    }

    /**
     * Expects setupReader to have run, since settingDialog is created there; the auto-page
     * reference is dropped so a later showAutoPageDialog builds a new dialog.
     */
    public void release() {
        settingDialog.release();
        if(autoPageDialog != null){
            autoPageDialog.release();
        }
        autoPageDialog = null;
    }

    /**
     * Re-queries the shelf by novel code; updateMorePopup uses the result the next time the popup
     * opens.
     */
    public void refreshInBookshelf() {
        inBookshelf = BookShelfDao.getInstance().isOnShelf(readerView.getNovelCode());
    }
}
