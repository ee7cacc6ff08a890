/*
 * Controls the side drawer, which shows either the book's chapters or its bookmarks in one shared
 * adapter. The constructor only looks up views and sizes the drawer. initList must then create the
 * adapter and subscribe to chapter updates before setChapters, openDrawer or the tab handlers run,
 * since they all use the adapter. Tab clicks switch categoryMode and rebuild the list, and the
 * sort control reverses the list in place. Item clicks close the drawer and ask the ReaderView to
 * load the chosen chapter or bookmark position. disposeSubscription ends the chapter-update
 * subscription.
 */
package app.reader.menu;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookmarkMd;
import com.synolor.reader.data.model.ChapterMd;
import com.synolor.reader.fragment.reader.view.ReaderView;
import com.synolor.reader.receiver.NetWorkReceiver;
import com.synolor.reader.util.AppUtil;

import app.device.EventBus;
import app.device.RxUtil;
import app.device.ScreenUtil;
import app.prefs.ReaderPrefs;
import app.reader.chapter.ChapterBookmarkAdapter;
import app.reader.txt.TxtChapter;
import app.ui.base.SelectableListAdapter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 目录抽屉菜单
// 目录/书签列表Tab以及排序的拉取与切换
public class ChapterDrawerController implements DrawerLayout.DrawerListener,
        SelectableListAdapter.OnItemClickListener, View.OnClickListener {
    public ReaderView reader;

    // 排序默认是否升序
    public boolean ascending = true, categoryMode = true;
    public ChapterBookmarkAdapter adapter;
    public DrawerLayout drawer;
    public FastScrollRecyclerView chapterList;
    // 排序布局
    public ConstraintLayout sortRoot;
    //排序图标
    public ImageView sortImg;
    //排序文本
    public TextView sortText;
    //排序后的总数
    public TextView sortTotal;
    //分类
    public TextView categoryTv;
    //收藏的文本
    public TextView bookmarkTv;
    /**
     * Subscription to ChapterMd events created in initList; disposeSubscription releases it.
     */
    public Disposable subscription;

    public ChapterDrawerController(ReaderView reader) {
        this.reader = reader;
        initViews();
    }

    /**
     * Appends the reader's bookmarks only when there are some; callers clear the adapter first.
     */
    private void refreshBookmarks() {
        List<BookmarkMd> bookmarks = reader.getBookmarks();
        if (bookmarks != null && !bookmarks.isEmpty()) {
            adapter.mergeItems(bookmarks);
        }
    }

    /**
     * Restyles the two tab labels so the active one is white at 18dp and the other grey at 16dp,
     * then rebuilds the list for the active tab; any exception is only printed.
     */
    private void updateTabs() {
        try {
            //目录字体颜色
            categoryTv.setTextColor(reader.getColor(categoryMode ? R.color.white : R.color.color_CDCDCD));
            //书签字体颜色
            bookmarkTv.setTextColor(reader.getColor(categoryMode ? R.color.color_CDCDCD : R.color.white));
            //目录字号
            categoryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, categoryMode ? 18 : 16);
            bookmarkTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, categoryMode ? 16 : 18);
            adapter.clearItems();
            if (categoryMode) {
                sortRoot.setVisibility(View.VISIBLE);
                // The chapters are reloaded in original order, so the sort state, icon and text
                // are reset to match.
                ascending = true;
                sortImg.setImageResource(R.drawable.icon_reader_sort_normal);
                sortText.setText(R.string.text_normal);
                adapter.mergeItems(reader.getTxtChapters());
                // 滚动到当前章节
                chapterList.scrollToPosition(reader.getCurChapterPos());
            } else {
                // Sorting is offered only for chapters, so the sort bar is hidden on the bookmark
                // tab.
                sortRoot.setVisibility(View.GONE);
                refreshBookmarks();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the model of the first chapter row whose id equals the event's id and redraws just
     * that row; bookmark rows are skipped and an unknown id changes nothing.
     */
    private void updateChapter(ChapterMd chapter) {
        ArrayList<Object> txtChapters = adapter.getItems();
        if (txtChapters != null) {
            for (int i = 0; i < txtChapters.size(); i++) {
                if (!(txtChapters.get(i) instanceof TxtChapter)) {
                    continue;
                }
                TxtChapter tx = ((TxtChapter) txtChapters.get(i));
                if (tx.getChapterId().equals(chapter.getId())) {
                    tx.setChapterMd(chapter);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    // 设置根布局从TOP开始的距离
    private void applyTopPadding(LinearLayout root) {
        // A zero or negative inset leaves the padding as it is; otherwise the inset is added to
        // the existing top padding, so 24 on top of 8 gives 32.
        int topSize = ReaderPrefs.getStatusBarTopInsert();
        if (topSize <= 0) {
            return;
        }
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + topSize, root.getPaddingRight(), root.getPaddingBottom());
    }


    private void initViews() {
        // 隐藏系统栏
        reader.hideSysBar();
        LinearLayout root = reader.findViewById(R.id.chapter);
        DrawerLayout.LayoutParams chapterWrapper = (DrawerLayout.LayoutParams) root.getLayoutParams();
        // 设置抽屉的宽度为屏幕宽度的80%
        chapterWrapper.width = (int) (ScreenUtil.getScreenWidth() * 0.8);
        applyTopPadding(root);
        root.setLayoutParams(chapterWrapper);
        drawer = (DrawerLayout) reader.findViewById(R.id.read_slide);
        // Locked closed so it cannot be swiped open; openDrawer opens it in code.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer.setFocusableInTouchMode(false);
        drawer.addDrawerListener(this);
        sortRoot = reader.findViewById(R.id.sort_root);
        sortImg = reader.findViewById(R.id.sort_img);
        sortText = reader.findViewById(R.id.sort_text);
        reader.findViewById(R.id.sort_click).setOnClickListener(this);
        sortTotal = reader.findViewById(R.id.sort_total);
        reader.findViewById(R.id.sort_line).setBackgroundResource(R.color.color_242424);
        categoryTv = reader.findViewById(R.id.category_tv);
        bookmarkTv = reader.findViewById(R.id.bookmark_tv);
        categoryTv.setOnClickListener(this);
        bookmarkTv.setOnClickListener(this);
        chapterList = reader.findViewById(R.id.chapter_list);
    }

    private void selectChapter(String chapterId) {
        adapter.setCurrentChapterId(chapterId);
    }

    //反向排序
    private void toggleSort() {
        if (reader == null) {
            return;
        }
        if (reader.getBookDetail() == null) {
            return;
        }
        try {
            // Reverses the adapter's item list in place and redraws everything; ascending flips so
            // onItemClick and openDrawer know that row positions no longer match chapter indices.
            ascending = !ascending;
            Collections.reverse(adapter.getItems());
            adapter.notifyDataSetChanged();
            sortImg.setImageResource(ascending ? R.drawable.icon_reader_sort_normal : R.drawable.icon_reader_sort_reverse);
            sortText.setText(ascending ? R.string.text_normal : R.string.text_reverse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSortText() {
        // Picks the finished or still-updating format string from the book detail's isEnd and
        // fills in its chapter total.
        sortTotal.setText(String.format(reader.getString(reader.getBookDetail().isEnd()
                ? R.string.chapter_sort_total_end_str :
                R.string.chapter_sort_total_update_str), reader.getBookDetail().getChapterTotal()));
        sortTotal.setTextColor(reader.getColor(R.color.color_A2A2A2));
        sortText.setTextColor(reader.getColor(R.color.color_D8D8D8));
    }

    public void closeDrawer() {
        drawer.closeDrawer(Gravity.START);
    }


    // 获取当前的章节完整信息
    public TxtChapter getCurrentChapter() {
        return (this.reader == null) ? null : this.reader.getCurChapterInfo();
    }

    // 点击目录/书签跳转
    @Override
    public void onItemClick(View view, int position) {
        try {
            // Without network the jump is refused with a message and the drawer stays open.
            if (!NetWorkReceiver.isNetworkAvailable(ReaderApp.getInstance())) {
                reader.showMsg(R.string.text_error);
                return;
            }
            closeDrawer();
            reader.adjustReaderStatus();
            if (!categoryMode) {
                List<BookmarkMd> bookmarks = reader.getBookmarks();
                if (bookmarks != null && !bookmarks.isEmpty()) {
                    // The clicked position indexes the reader's bookmark list directly, matching
                    // the rows that refreshBookmarks added after the tab cleared the adapter.
                    BookmarkMd item = bookmarks.get(position);
                    if (item == null) {
                        return;
                    }
                    reader.setAppointPageOrOffset(item.pageNum);
                    String chapterCode = item.chapterCode;
                    List<TxtChapter> txtChapters = reader.getTxtChapters();
                    int chapterPosition = -1;
                    // Finds the index of the chapter whose id equals the bookmark's chapter code;
                    // it stays -1 if that chapter is not in the loaded list.
                    for (int index = 0; index < txtChapters.size(); index++) {
                        if (chapterCode.equals(txtChapters.get(index).getChapterId())) {
                            chapterPosition = index;
                            break;
                        }
                    }
                    // When the chapter is missing, the progress dialog is hidden and a message is
                    // shown instead of loading.
                    if (chapterPosition == -1) {
                        reader.hideProgressDialog();
                        reader.showMsg(R.string.reader_no_chapter);
                    } else {
                        // The second argument is -1000 for offset-type bookmarks and -100
                        // otherwise, after setAppointPageOrOffset has stored the bookmark's
                        // pageNum.
                        reader.getBookContentOfChapterPos(chapterPosition,
                                item.isOffsetType ? -1000 : -100);
                    }
                }
            } else {
                Object adapterItem = adapter.getItem(position);
                if (adapterItem instanceof TxtChapter) {
                    // In ascending order the row position equals the chapter index. After a
                    // reverse it does not, so the chapter is loaded by id instead; with 100
                    // chapters reversed, row 0 holds the last chapter.
                    if (ascending) {
                        reader.getBookContentOfChapterPos(position, 0);
                    } else {
                        reader.getBookContentOfChapterId(((TxtChapter) adapterItem).getChapterId(), 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initList() {
        adapter = new ChapterBookmarkAdapter();
        chapterList.setLayoutManager(new LinearLayoutManager(ReaderApp.getInstance()));
        chapterList.setAdapter(adapter);
        adapter.setItemClickListener(this);
        // 章节更新的通知
        subscription = EventBus.getInstance().toObservable(ChapterMd.class).subscribe(
                (chapter) -> updateChapter(chapter));
        sortText.setText(R.string.text_normal);
    }


    public boolean isDrawerOpen() {
        return drawer.isDrawerOpen(Gravity.START);
    }

    public void disposeSubscription() {
        RxUtil.dispose(subscription);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_tv:
            case R.id.bookmark_tv: {
                // 防止连续触发
                if (AppUtil.isFastClickOfShortTime()) {
                    break;
                }
                // The clicked view decides the mode, so clicking the active tab again rebuilds the
                // same list.
                categoryMode = view.getId() == R.id.category_tv;
                updateTabs();
                break;
            }
            case R.id.sort_click: {
                toggleSort();
                break;
            }
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Scrolls to the chapter selected in openDrawer; -1 means its id is not among the reader's
        // chapters, and the list is left where it is.
        int selectedPosition = reader.getChapterPosForChapterId(adapter.getCurrentChapterId());
        if (-1 == selectedPosition) {
            return;
        }
        chapterList.scrollToPosition(selectedPosition);
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void openDrawer() {
        // A reversed list is put back in ascending order before opening so rows again match
        // chapter indices.
        if (!ascending) {
            toggleSort();
        }
        drawer.openDrawer(Gravity.START);
        // 选中当前的章节
        if (getCurrentChapter() != null) {
            selectChapter(getCurrentChapter().getChapterId());
        }
    }

    public void setChapters(List<TxtChapter> txtChapters) {
        // Null or empty lists are ignored and the previous items stay.
        if (txtChapters == null || txtChapters.size() < 1) {
            return;
        }
        adapter.replaceItems(txtChapters);
        updateSortText();
    }

    public void onPageModeChanged(boolean isScroll) {
    }

    public void onReaderReset() {
    }

    public void onPageTurned() {
    }

    public void onContentCleared() {
    }

    public void onContentLoaded() {
    }

    public void refreshBookmarkList() {
        // Only rebuilds while the bookmark tab is shown, since the chapter tab does not list
        // bookmarks.
        if (categoryMode) {
            return;
        }
        if (adapter != null) {
            adapter.clearItems();
            refreshBookmarks();
        }
    }

    // 刷新列表显示
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
