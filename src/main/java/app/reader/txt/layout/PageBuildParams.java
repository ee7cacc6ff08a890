/*
 * Bundles what TxtParser needs to paginate one chapter: the layout config, source kind, chapter,
 * list position, book id and optional front-page data. Content width and height are the cached
 * screen size minus the config's padding on both sides.
 */
package app.reader.txt.layout;

import com.synolor.reader.ReaderApp;

import app.reader.fragment.reader.ReaderUtil;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.PageData;

public class PageBuildParams {
    public ReaderLayoutConfig layoutConfig;
    public byte sourceType;
    public PageData pageData;
    public TxtChapter chapter;
    public int chapterStart;
    public String bookId;
    public int cachedWidth;
    public int cachedHeight;

    public int getCachedHeight() {
        return cachedHeight;
    }

    /**
     * A zero cache counts as unset and is refilled. For example, a height of 1920 with paddingY 90
     * gives 1740 px for text.
     */
    public int getContentHeight(){
        if (cachedHeight == 0) {
            cachedHeight = ReaderUtil.getContentHeight();
        }
        return cachedHeight - layoutConfig.getPaddingY() * 2;
    }

    public int getContentWidth(){
        if (cachedWidth == 0) {
            cachedWidth =  ReaderApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        }
        return cachedWidth - layoutConfig.getPaddingX() * 2;
    }

    public void setCachedHeight(int cachedHeight) {
        this.cachedHeight = cachedHeight;
    }

    public void setCachedWidth(int cachedWidth) {
        this.cachedWidth = cachedWidth;
    }
}
