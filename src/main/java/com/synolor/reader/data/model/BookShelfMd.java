/*
 * Holds one book record that Gson fills from server JSON through the @SerializedName keys and
 * ORMLite stores in the "book" table, with novelCode as the primary key. A book's identity is its
 * novelCode compared without regard to case, and hashCode follows the same rule, so sets and maps
 * treat codes that differ only in case as the same book. Several getters derive values instead of
 * returning fields as stored: the two image getters fall back to each other, the code-list getters
 * split comma-separated strings, and getUploadCategory rewrites the category separator. The rec
 * flag is read from JSON but has no column, so it does not survive a database round trip.
 */
package com.synolor.reader.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.synolor.reader.util.AppUtil;

@DatabaseTable(tableName = "book")
public class BookShelfMd {
    // 单本书
    public static final int ONE_BOOK = 1;
    // 漫画单本书
    public static final int MENU_BOOK = 2;
    // 听书单本书
    public static final int LISTEN_BOOK = 3;
    // 普通书籍
    public static final int DEFAULT_BOOK = 0;
    // 漫画-听书单本书
    public static final int MENU_LISTEN_BOOK = 4;

    // 系统推荐
    public static final int SYS_BOOK = 888;
    // 用户添加，仅代表有一本数据
    public static final int BOOK_ADD_ONE = 1;

    // 听书获取锚点书
    public static final int LISTEN_ANCHOR = 999;

    // 阅读状态--未读状态
    public static final int READ_STATE_NO = 0;
    // 阅读状态--已读状态
    public static final int READ_STATE_YES = 1;


    /**
     * Primary key of the book table and the only field equals and hashCode look at; a null code
     * makes the book equal only to itself.
     */
    @SerializedName("novel_code")
    @DatabaseField(id = true)
    public String novelCode;

    /**
     * Read through getImgHorizontal, which falls back to imgVertical when this is null or empty,
     * wherever a picture must be shown.
     */
    @SerializedName("pic_w")
    @DatabaseField
    public String imgHorizontal;

    @DatabaseField
    public String name;

    @SerializedName("score")
    @DatabaseField
    public float score;

    @SerializedName("chapter_total")
    @DatabaseField
    public int chapterTotal;

    @SerializedName("rank_num")
    @DatabaseField
    public String rankNum;

    @SerializedName("pic_h")
    @DatabaseField
    public String imgVertical;

    @SerializedName("author_name")
    @DatabaseField
    public String author;


    @SerializedName("category_name")
    @DatabaseField
    public String category;

    @DatabaseField
    public String described;

    @SerializedName("type")
    @DatabaseField
    public int type;

    @SerializedName("share_url")
    @DatabaseField
    public String shareUrl;

    @SerializedName("novel_orig_code")
    @DatabaseField
    public String extNovelCode;

    @SerializedName("isend")
    @DatabaseField
    public int isEnd;

    @SerializedName("chapter_order")
    @DatabaseField
    public int chapterOrder;

    @SerializedName("reader_version")
    @DatabaseField
    public int readerVersion;

    @SerializedName("book_num")
    @DatabaseField
    public int bookNum;

    @SerializedName("is_updated")
    @DatabaseField
    public int isUpdated;

    /**
     * Comma-separated list of codes that getBooksCodeArr splits into an array.
     */
    @SerializedName("novel_codes")
    @DatabaseField
    public String novelCodes;

    @SerializedName("rec_level")
    @DatabaseField
    public int recLevel;

    @SerializedName("sort")
    @DatabaseField
    public int sort;

    @SerializedName("issys")
    public int rec;

    @DatabaseField
    public int state;

    @DatabaseField
    public String source;

    @SerializedName("read_num")
    @DatabaseField
    public int readNum;

    @SerializedName("read_words")
    @DatabaseField
    public int readWords;

    @SerializedName("sdk_chapter_total")
    @DatabaseField
    public int sdkChapterTotal;

    /**
     * Comma-separated, split by getReadBooksCodeArr in the same way as novelCodes.
     */
    @SerializedName("read_novel_codes")
    @DatabaseField
    public String readNovelCodes;

    @SerializedName("update_time")
    @DatabaseField
    public String updateTime;


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null and true for subclasses, so a subclass instance with the
        // same code compares equal.
        if (!(o instanceof BookShelfMd)) {
            return false;
        }

        String novelCodes= ((BookShelfMd) o).novelCode;
        return novelCodes != null && this.novelCode != null && novelCodes.equalsIgnoreCase(this.novelCode);
    }

    @Override
    public int hashCode() {
        if (novelCode == null) {
            return super.hashCode();
        }
        return AppUtil.ignoreCaseHashCode(novelCode);
    }

    public String getAuthor() {
        return author;
    }

    public int getBookNum() {
        return bookNum;
    }

    public String[] getBooksCodeArr() {
        // Starts as an empty array so that a null novelCodes, whose split throws and is swallowed,
        // yields no codes instead of null.
        String[] novels = new String[0];
        try {
            // split drops trailing empty strings, so "a,b," gives ["a","b"], while an empty string
            // gives a single empty element.
            novels = this.novelCodes.split(",");
        } catch (Exception ignored) {
        }
        return novels;
    }

    public String getCategory() {
        return category;
    }

    public String[] getCategoryArr() {
        // Unlike the two code-list getters this starts from null, so a null category returns null
        // and callers must check for it.
        String[] categorys =null;
        try{
            // The separator here is ";", e.g. "Fantasy;Romance" gives ["Fantasy","Romance"].
            categorys = this.category.split(";");

        }catch (Exception ignore){}
        return categorys;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public int getChapterTotal() {
        return chapterTotal;
    }

    public String getDescribed() {
        return described;
    }

    public String getExtNovelCode() {
        return extNovelCode;
    }

    public String getImgHorizontal() {
        // TextUtils.isEmpty treats null and "" alike; if both pictures are empty the result is
        // still null or empty.
        if (TextUtils.isEmpty(imgHorizontal)) {
            return imgVertical;
        }
        return imgHorizontal;
    }

    public String getImgVertical() {
        // Mirror of getImgHorizontal, preferring the vertical picture and falling back to the
        // horizontal one.
        if (TextUtils.isEmpty(imgVertical)) {
            return imgHorizontal;
        }
        return imgVertical;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsUpdated() {
        return isUpdated;
    }

    public String getName() {
        return name;
    }

    public String getNovelCode() {
        return novelCode;
    }

    public String getNovelCodes() {
        return novelCodes;
    }

    public String getRankNum() {
        return rankNum;
    }

    public String[] getReadBooksCodeArr() {
        // Same empty-array default as getBooksCodeArr, so a null readNovelCodes yields no codes.
        String[] books = new String[0];
        try {
            books = readNovelCodes.split(",");
        } catch (Exception ignored) {
        }
        return books;
    }

    public String getReadNovelCodes() {
        return readNovelCodes;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getReadWords() {
        return readWords;
    }

    public int getReaderVersion() {
        return readerVersion;
    }

    public int getRec() {
        return rec;
    }

    public int getRecLevel() {
        return recLevel;
    }

    public float getScore() {
        return score;
    }

    public int getSdkChapterTotal() {
        return sdkChapterTotal;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getSort() {
        return sort;
    }

    public String getSource() {
        return source;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUploadCategory() {
        // A null or empty category is uploaded as "" rather than null.
        if (TextUtils.isEmpty(this.category)) {
            return "";
        }
        // replaceAll takes a regex, but ";" has no special meaning in one, so "A;B;C" becomes
        // "A_B_C".
        return this.category.replaceAll(";", "_");
    }

    public boolean isSystemRec() {
        // Only the exact value 1 counts; any other value, including the 0 a database-loaded book
        // carries, means not recommended by the system.
        return rec == 1;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    public void setExtNovelCode(String extNovelCode) {
        this.extNovelCode = extNovelCode;
    }

    public void setImgHorizontal(String imgHorizontal) {
        this.imgHorizontal = imgHorizontal;
    }

    public void setImgVertical(String imgVertical) {
        this.imgVertical = imgVertical;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNovelCode(String novelCode) {
        this.novelCode = novelCode;
    }

    public void setNovelCodes(String novelCodes) {
        this.novelCodes = novelCodes;
    }

    public void setRankNum(String rankNum) {
        this.rankNum = rankNum;
    }

    public void setReadNovelCodes(String readNovelCodes) {
        this.readNovelCodes = readNovelCodes;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setReadWords(int readWords) {
        this.readWords = readWords;
    }

    public void setReaderVersion(int readerVersion) {
        this.readerVersion = readerVersion;
    }

    public void setRec(int rec) {
        this.rec = rec;
    }

    public void setRecLevel(int recLevel) {
        this.recLevel = recLevel;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSdkChapterTotal(int sdkChapterTotal) {
        this.sdkChapterTotal = sdkChapterTotal;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return name ;

    }
}
