/*
 * Per-book reading record stored in the ORMLite table "readRecord" and mapped to JSON through
 * @SerializedName. It has the same book and progress fields as the history record, without the
 * chapter code and read-end flag. novelCode is the primary key, so one row exists per book.
 * getCategoryArr splits the stored category string into parts. The image getters substitute one
 * picture field for the other when it is empty.
 */
package com.synolor.reader.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "readRecord")
public class ReadRecordMd {
    @DatabaseField
    @SerializedName("author_name")
    public String author;
    @DatabaseField
    @SerializedName("category_name")
    public String category;
    @DatabaseField
    @SerializedName("chapter_order")
    public int chapterOrder;
    @DatabaseField
    public String described;
    @DatabaseField
    @SerializedName("novel_orig_code")
    public String extNovelCode;
    /**
     * The JSON key pic_w goes to imgHorizontal and pic_h to imgVertical. Both getters fall back to
     * the other field.
     */
    @DatabaseField
    @SerializedName("pic_w")
    public String imgHorizontal;
    @DatabaseField
    @SerializedName("pic_h")
    public String imgVertical;
    /**
     * Raw completion flag from "isend"; isEnd() counts only 1 as finished.
     */
    @DatabaseField
    @SerializedName("isend")
    public int isEnd;
    @DatabaseField
    public String name;
    /**
     * Primary key of the table. Records with equal novelCode address the same row, so it must be
     * set before storing.
     */
    @DatabaseField(id = true)
    @SerializedName("novel_code")
    public String novelCode;
    /**
     * Transient, so Gson leaves it out of JSON by default; the value is set locally through
     * setPagePos.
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

    /**
     * Splits category on ";". The regex has no special characters, so "Fantasy;Romance" gives
     * ["Fantasy", "Romance"]. Trailing empty parts are dropped, so "A;B;" gives ["A", "B"], while
     * an empty string gives a one-element array holding "".
     */
    public String[] getCategoryArr() {
        String[] arr = null;
        try {
            // A null category throws NullPointerException here, which is swallowed, so the method
            // then returns null and callers must check for it.
            arr = category.split(";");
        } catch (Exception e){

        }
        return arr;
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
     * Returns imgHorizontal unless null or empty, otherwise imgVertical.
     */
    public String getImgHorizontal() {
        return TextUtils.isEmpty(imgHorizontal) ? imgVertical : imgHorizontal;
    }

    /**
     * Returns imgVertical unless null or empty, otherwise imgHorizontal.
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
     * True only when isEnd is exactly 1; every other value means ongoing.
     */
    public boolean isEnd(){
        return isEnd == 1;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(String category) {
        this.category = category;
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
