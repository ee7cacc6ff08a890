/*
 * Stores one bookmark row in the "bookmark" table, keyed by a bookmarkId that the three-argument
 * setBookmarkId builds from the book code, chapter code and page number while filling those same
 * three fields; equals and hashCode look only at that id.
 */
package com.synolor.reader.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = "bookmark")
public class BookmarkMd {
    @DatabaseField(id = true)
    public String bookmarkId;

    // 书籍novelCode
    @DatabaseField
    public String novelCode;

    // 章节chapterCode
    @DatabaseField
    public String chapterCode;

    // 页码pageNum
    @DatabaseField
    public int pageNum;

    // 百分比信息
    @DatabaseField
    public String progress;

    // 章节名字
    @DatabaseField
    public String content;

    @DatabaseField
    public long updateTime;

    @DatabaseField
    public String updateTimeStr;

    @DatabaseField
    public boolean isOffsetType;


    /**
     * Uses an exact class check, so a subclass instance is never equal, and Objects.equals makes
     * two bookmarks with null ids equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != BookmarkMd.class) {
            return false;
        }
        BookmarkMd that = (BookmarkMd) o;
        return Objects.equals(this.bookmarkId, that.bookmarkId);
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(bookmarkId);
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    /**
     * Builds ids such as "n1_c3_5" from ("n1", "c3", 5); a null code is formatted as "null", and
     * the three fields are set to match the id.
     */
    public void setBookmarkId(String novelCode, String chapterCode, int pageNum) {
        this.bookmarkId = String.format("%s_%s_%s", novelCode, chapterCode, pageNum);
        this.novelCode = novelCode;
        this.chapterCode = chapterCode;
        this.pageNum = pageNum;
    }
}
