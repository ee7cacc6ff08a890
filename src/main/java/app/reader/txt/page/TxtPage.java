/*
 * One page node in a chapter's chain as TxtParser builds it, holding its lines, labels, character
 * offsets and the gap corrections wrapLine computed. Two pages are equal when type, chapterPos and
 * index all match, and hashCode hashes the same three, so pages of different types never compare
 * equal.
 */
package app.reader.txt.page;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

import reader.page.base.PageNode;

public class TxtPage extends PageNode<TxtPage> {

    public List<String> lines;
    public int pageNum;                     // 当前章节页码 1
    public String title;                    // 章节标题
    public String chapterId;                // 章节Id
    public int chapterOrder;                // 章节序号
    /**
     * TxtParser stores the number of title lines on the page here, not the count of all lines.
     */
    public int lineCount;                   // 行数
    public int chapterPos;                  // 在list中的位置
    public int startOffset;                 // 文章起始位置
    public int endOffset;                   // 文章结束位置
    /**
     * The paragraph gap from wrapLine, or 0; offsetY below holds the line gap in the same way.
     */
    public float lineSpacing;               // 每行间距
    public int pageIndex;                   // 当前章节总页码 10
    public int totalPosition;               // 当前总体的位置
    public float offsetY;                   // 对齐缓存
    public String bookId;
    public PageData pageData;
    public boolean isStart;
    public boolean isEnd;

    /**
     * pageIndex is stamped with the last text page's number, so this holds on that page and on a
     * chapter-end ad page, which shares that number.
     */
    public boolean isLastInChapter(){
        return pageNum == pageIndex;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj instanceof TxtPage) {
            TxtPage bean = (TxtPage) obj;
            return this.type == bean.type && this.chapterPos == bean.chapterPos && this.index == bean.index;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, chapterPos, index);
    }

    @Override
    public String toString() {
        return "TxtPage2{" +
                "mCurChapterPos=" + chapterPos +
                ", title='" + title + '\'' +
                ", pageNum=" + pageNum +
                ", chapterId='" + chapterId + '\'' +
                ", chapterOrder=" + chapterOrder +
                ", totalPosition=" + totalPosition +
                ", type=" + type +
                '}';
    }
}
