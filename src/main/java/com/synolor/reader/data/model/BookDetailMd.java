/*
 * Model of one book as returned by the detail response and stored locally by ORMLite in the
 * book_detail table. Fields marked @DatabaseField are persisted and keyed by novelCode; the rest
 * live only in memory and in Java-serialized copies. @SerializedName binds JSON keys that differ
 * from the field names. Identity is the novel code compared ignoring case. The helper getters turn
 * semicolon-separated strings and numeric flags into arrays, display text and booleans.
 */
package com.synolor.reader.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.synolor.reader.util.AppUtil;

import java.io.Serializable;
import java.util.Locale;

/**
 * desc   : 书籍详情信息
 *          state = 3   书籍被屏蔽
 *          listenState   书籍听书模式
 */
@DatabaseTable(tableName = "book_detail")
public class BookDetailMd implements Serializable {
    /* 内容类型:富文本 */
    public static final int TYPE_RICH_TEXT = 3;

    /**
     * Bound from JSON novelOrigCode and stored in its own column, separate from the novelCode
     * primary key.
     */
    @SerializedName("novelOrigCode")
    @DatabaseField
    public String extNovelCode;       // 外部书籍编码


    /**
     * Primary key of the book_detail table and the only input to equals and hashCode; while it is
     * null in memory, the book equals only itself.
     */
    @DatabaseField(id = true)
    public String novelCode;          // 内部书籍编码 平台书籍编码

    @DatabaseField
    public String name;               // 书名

    /**
     * Horizontal cover from picW; getImgHorizontal falls back to the vertical cover when this is
     * empty.
     */
    @SerializedName("picW")
    @DatabaseField
    public String imgHorizontal;      // 横封面

    /**
     * Vertical cover from picH; getImgVertical falls back to the horizontal cover when this is
     * empty.
     */
    @SerializedName("picH")
    @DatabaseField
    public String imgVertical;        // 竖封面

    @SerializedName("authorName")
    @DatabaseField
    public String author;               // 作者名称

    @DatabaseField
    public String authorId;           // 作者ID

    /**
     * The JSON bookInfo text is stored here under the name sample.
     */
    @SerializedName("bookInfo")
    @DatabaseField
    public String sample;   // 书籍简介

    @SerializedName("viewsTotal")
    @DatabaseField
    public String readerNum;          // 阅读人数/人气值

    @DatabaseField
    public String wordsTotal;          // 字数

    /**
     * Semicolon-separated categories from categoryName; getCategoryArr splits them and
     * getUploadCategory joins them with underscores.
     */
    @SerializedName("categoryName")
    @DatabaseField
    public String category;            // 分类

    /**
     * Semicolon-separated tags from labelName, split by getTagsArr.
     */
    @SerializedName("labelName")
    @DatabaseField
    public String tags;                        // 标签

    @DatabaseField
    public String chapterName;         // 最新章节名

    @DatabaseField
    public int chapterOrder;           // 最新章节顺序

    /**
     * Bound from JSON isend; isEnd() treats exactly 1 as finished.
     */
    @SerializedName("isend")
    @DatabaseField
    public int isEnd;                 // 0-连载/1-完结

    @DatabaseField
    public float score;                // 小说评分

    @DatabaseField
    public String source;              // 来源

    @DatabaseField
    public int sourceId;              // 来源ID

    @DatabaseField
    public String described;           // 书籍描述

    @SerializedName("listenState")
    @DatabaseField
    public int listenMode;              // 听书模式

    /**
     * Bound from conType; TYPE_RICH_TEXT names the value 3 for this field.
     */
    @SerializedName("conType")
    @DatabaseField
    public int type;                   // 内容类型


    @DatabaseField
    public int chapterTotal;        // 总章节数

    public int isPay;               // 0=免费,1=VIP

    public String id;                  // 书籍ID

    public String updateTime;          // 修改时间

    /**
     * A byte; the value 3 marks the book as hidden, which isRecOfHide checks.
     */
    public byte state;                 // 3=不予展示

    public String createTime;          // 创建时间

    /**
     * Bound from JSON lastUtime.
     */
    @SerializedName("lastUtime")
    public String lastUTime;           // 最后更新时间

    public int likesTotal;             // 点赞数

    /**
     * Semicolon-separated; getSubName swaps the separators for 、 for display.
     */
    public String subName;             // 副名称，分号分隔
    public String characters;          // 主要人物列表
    public String keywords;            // 关键词
    public String blackPlatform;       // 不展示平台

    public int senseCheck;             // 敏感词检测

    // 本地
    public boolean isLocal;            // 是否是本地书籍
    public boolean isNightMode;        // 目前是否是夜间模式

    // 榜单
    public String platType;            // 渠道编码
    public String categoryId;          // 分类编码
    public int sttrType;               // 内容属性:  //0连载、1完结
    public int sort;                    // 排序
    public String publishTime;         // 小说发布时间
    public String labelId;             // 标签Id
    public String onsetTime;           //首发年代
    public int publishYear;                //发表年份
    public String bookLevel;           //书籍等级
    public int rewardState;              //是否可打赏:【0是不可打赏】【1是可打赏】
    public String novelOrigLink;       //原文链接


    // 下载
    public int isDown;               // 0未下载，1已下载

    /**
     * True only when rewardState is exactly 1; the default 0 and any other value mean the book
     * cannot be rewarded.
     */
    public boolean canReward() {
        return 1 == rewardState;
    }

    /**
     * Compares novelCode ignoring case, so "ab12" and "AB12" match; if either code is null the
     * books differ unless they are the same instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookDetailMd)) {
            return false;
        }
        String otherNovelCode = ((BookDetailMd) o).novelCode;
        if (otherNovelCode == null || novelCode == null) {
            return false;
        }
        return otherNovelCode.equalsIgnoreCase(novelCode);
    }

    /**
     * Delegates to AppUtil.ignoreCaseHashCode, which must give equal hashes for codes that equal
     * ignoring case to keep the equals contract; a null code hashes to 0.
     */
    @Override
    public int hashCode() {
        if (novelCode == null) return 0;
        return AppUtil.ignoreCaseHashCode(novelCode);
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Splits category on semicolons, so "a;b" gives {"a", "b"}; a null category throws inside
     * split and the catch returns null.
     */
    public String[] getCategoryArr() {
        String[] tags = null;
        try {
            tags = this.category.split(";");
        } catch (Exception e) {
            tags = null;
        }
        return tags;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public int getChapterTotal() {
        return chapterTotal;
    }

    public String getCharacters() {
        return characters;
    }

    public String getDescribed() {
        return described;
    }

    public String getExtNovelCode() {
        return extNovelCode;
    }

    public String getId() {
        return id;
    }

    /**
     * Falls back to the vertical cover when the horizontal one is null or empty, so it returns
     * null or empty only when both covers are missing.
     */
    public String getImgHorizontal() {
        if (TextUtils.isEmpty(imgHorizontal)) {
            return imgVertical;
        }
        return imgHorizontal;
    }

    /**
     * Mirror of getImgHorizontal: an empty vertical cover falls back to the horizontal one.
     */
    public String getImgVertical() {
        if (TextUtils.isEmpty(imgVertical)) {
            return imgHorizontal;
        }
        return imgVertical;
    }

    public int getIsDown() {
        return isDown;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getName() {
        return name;
    }

    public String getNovelCode() {
        return novelCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getPublishYear() {
        return publishYear;
    }

    public String getReaderNum() {
        return readerNum;
    }

    public String getSample() {
        return sample;
    }

    public float getScore() {
        return score;
    }

    /**
     * Formats the float score with %s and the 分 suffix, so 8.5f gives "8.5分" and the default 0
     * gives "0.0分".
     */
    public String getScoreStr() {
        return String.format(Locale.getDefault(), "%s分", getScore());
    }

    public String getSource() {
        return source;
    }

    public int getSourceId() {
        return sourceId;
    }

    public byte getState() {
        return state;
    }

    /**
     * Replaces each semicolon with 、, so "a;b" becomes "a、b"; a null or empty value gives an empty
     * string.
     */
    public String getSubName() {
        try {
            if (!TextUtils.isEmpty(subName)) {
                return subName.replaceAll(";", "、");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getTags() {
        return tags;
    }

    /**
     * Starts with an empty array so a null tags field yields no elements instead of null;
     * otherwise it splits on semicolons, and an empty string gives one empty element.
     */
    public String[] getTagsArr() {
        String[] tags = new String[0];
        try {
            tags = this.tags.split(";");
        } catch (Exception e) {
        }
        return tags;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Joins the categories with underscores instead of semicolons, so "a;b" becomes "a_b"; a null
     * or empty category gives "".
     */
    public String getUploadCategory() {
        if (TextUtils.isEmpty(category)) {
            return "";
        }
        return category.replaceAll(";", "_");
    }

    /**
     * Builds the words and popularity line, so "120万" and "3000" give "120万字  人气值:3000"; a null
     * field prints as "null" rather than failing.
     */
    public String getWordAndReaders() {
        try {
            return String.format(Locale.getDefault(), "%s字  人气值:%s", wordsTotal, readerNum);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getWordsTotal() {
        return wordsTotal;
    }

    /**
     * True only for isEnd 1; the default 0 reads as ongoing.
     */
    public boolean isEnd() {
        return isEnd == 1;
    }

    /**
     * Any isPay value other than 1 counts as free, so isFree and isPay always return opposite
     * values.
     */
    public boolean isFree() {
        return isPay != 1;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public boolean isNightMode() {
        return isNightMode;
    }

    public boolean isPay() {
        return isPay == 1;
    }

    /**
     * True only when state is 3, the hidden marker.
     */
    public boolean isRecOfHide() {
        return 3 == state;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setChapterTotal(int chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    public void setCharacters(String characters) {
        this.characters = characters;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    public void setExtNovelCode(String extNovelCode) {
        this.extNovelCode = extNovelCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgHorizontal(String imgHorizontal) {
        this.imgHorizontal = imgHorizontal;
    }

    public void setImgVertical(String imgVertical) {
        this.imgVertical = imgVertical;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public void setNovelCode(String novelCode) {
        this.novelCode = novelCode;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublishYear(int publishYear) {
        this.publishYear = publishYear;
    }

    public void setReaderNum(String readerNum) {
        this.readerNum = readerNum;
    }

    public void setRewardState(int rewardState) {
        this.rewardState = rewardState;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWordsTotal(String wordsTotal) {
        this.wordsTotal = wordsTotal;
    }
}
