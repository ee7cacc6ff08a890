/*
 * Declares what a reader screen built on LoadingView must provide. It shows a TxtPage and toggles
 * the system bars. It holds the book detail, chapter list and bookmarks through getter and setter
 * pairs. It reports screen, page and chapter positions and adjusts per-chapter page state and
 * offsets.
 */
package app.reader.fragment.reader;

import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookmarkMd;

import app.ui.base.LoadingView;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.TxtPage;

import java.util.List;

/**
 * 阅读器视图接口
 */
public interface ReaderView2 extends LoadingView {

    /**
     * 显示书籍章节内容
     */
    void showBookContent(TxtPage page);

    /**
     * 刷新页面
     */
    void refreshPage();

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

    void confirmExit();

    /**
     * 获取状态栏高度
     */
    int getStatusBarHeight();

    /**
     * 获取导航栏高度
     */
    int getNavigationBarHeight();

    /**
     * 获取书籍明细
     *
     * @return 书籍明细对象
     */
    BookDetailMd getBookDetail();

    /**
     * 设置书籍明细
     */
    void setBookDetail(BookDetailMd bookDetailMd);

    /**
     * 获取书籍章节列表
     */
    List<TxtChapter> getChapterList();


    void setChapterList(List<TxtChapter> chapterList);


    /**
     * The int here is named direction, while the matching ReaderContract method names it
     * chapterOrder.
     */
    void getBookContentOfChapterId(String chapterId, int direction);


    void getBookContentOfChapterPos(int chapterPos, int pageIndex);

    int getChapterPosForChapterId(String chapterId);

    void reloadTxtData(int curPageIndex);

    List<BookmarkMd> getBookmarks();

    void setBookmarks(List<BookmarkMd> bookmarks);

    void cancelNet();

    int getCurPageIndex();

    int getCurChapterPos();

    String getChapterId();

    int getScreenBrightness();

    int getTxtReaderWidth();

    boolean isLoadFromHistory();

    boolean isPreLoadType();

    void setAppointPageOrOffset(int curPageIndex);

    void setBrightness(int position);

    void hideLoading();

    void clearCache();

    /**
     * Takes a chapter position, an int named i, and a flag for whether the state should update.
     */
    void setPageState(int curChapterPos, int i, boolean updateState);

    /**
     * Sets an offset for the page at the given chapter position.
     */
    void setPageOffset(int curChapterPos, int offset);
}
