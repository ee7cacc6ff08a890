/*
 * Record of a book the user has read. The same object is mapped to JSON by Gson through
 * @SerializedName and to the ORMLite table "history" through @DatabaseField. novelCode is the
 * table's id, so each book code maps to one row. Progress is kept as chapterOrder, chapterCode,
 * readWords, pagePos and the isReadEnd flag. The image getters fall back to each other when a
 * picture field is empty. The class declares no constructor, so the implicit no-arg constructor
 * that ORMLite and Gson use to create instances stays available.
 */
package com.synolor.reader.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "history")
public class ReadHistoryMd {
    @DatabaseField
    @SerializedName("author_name")
    public String author;
    @DatabaseField
    @SerializedName("category_name")
    public String category;
    /**
     * Filled from the JSON key "chapter_id" although the field is named chapterCode.
     */
    @DatabaseField
    @SerializedName("chapter_id")
    public String chapterCode;
    @DatabaseField
    @SerializedName("chapter_order")
    public int chapterOrder;
    @DatabaseField
    public String described;
    @DatabaseField
    @SerializedName("novel_orig_code")
    public String extNovelCode;
    /**
     * The JSON key pic_w is stored as imgHorizontal and pic_h as imgVertical. The getters below
     * read these two fields.
     */
    @DatabaseField
    @SerializedName("pic_w")
    public String imgHorizontal;
    @DatabaseField
    @SerializedName("pic_h")
    public String imgVertical;
    /**
     * Raw completion flag read from "isend"; isEnd() treats only 1 as finished.
     */
    @DatabaseField
    @SerializedName("isend")
    public int isEnd;
    /**
     * Raw flag read from "is_read_end". isReadEnd() returns true only for 1, and setReadEnd writes
     * the int directly.
     */
    @DatabaseField
    @SerializedName("is_read_end")
    public int isReadEnd;
    @DatabaseField
    public String name;
    /**
     * id = true makes novelCode the primary key. It must be set before the object is stored, and
     * two records with the same code refer to the same row.
     */
    @DatabaseField(id = true)
    @SerializedName("novel_code")
    public String novelCode;
    /**
     * Gson skips transient fields by default, so this value never comes from or goes to JSON; it
     * is set only through setPagePos.
     */
    @DatabaseField
    public transient int pagePos;
    @DatabaseField
    @SerializedName("read_words")
    public int readWords;
    @DatabaseField
    public float score;
    @DatabaseField
	public String source;
    @DatabaseField
    public int state;
    @DatabaseField
    @SerializedName("type")
    public int type;
    @DatabaseField
    @SerializedName("update_time")
    public String updateTime;

    public String getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getChapterCode() {
        return chapterCode;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public String getDescribed() {
        return described;
    }

    public String getExtNovelCode() {
        return extNovelCode;
    }

    /**
     * Returns imgHorizontal unless it is null or empty, then imgVertical, which may itself be
     * empty.
     */
    public String getImgHorizontal() {
        return TextUtils.isEmpty(imgHorizontal) ? imgVertical : imgHorizontal;
    }

    /**
     * Mirror of getImgHorizontal: imgVertical first, then imgHorizontal.
     */
    public String getImgVertical() {
        return TextUtils.isEmpty(imgVertical) ? imgHorizontal : imgVertical;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public String getName() {
        return name;
    }

    public String getNovelCode() {
        return novelCode;
    }

    public int getPagePos() {
        return pagePos;
    }

    public int getReadWords() {
        return readWords;
    }

    public float getScore() {
        return score;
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

    /**
     * True only when isEnd is exactly 1.
     */
    public boolean isEnd(){
        return isEnd == 1;
    }

    /**
     * True only when isReadEnd is exactly 1.
     */
    public boolean isReadEnd(){
        return isReadEnd == 1;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChapterCode(String chapterCode) {
        this.chapterCode = chapterCode;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNovelCode(String novelCode) {
        this.novelCode = novelCode;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    /**
     * Takes the raw int rather than a boolean, so callers pass 1 for finished reading.
     */
    public void setReadEnd(int readEnd) {
        isReadEnd = readEnd;
    }

    public void setReadWords(int readWords) {
        this.readWords = readWords;
    }

    public void setScore(float score) {
        this.score = score;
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
}
