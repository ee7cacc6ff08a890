/*
 * Represents one chapter, filled by Gson from chapter JSON and stored by ORMLite in the "download"
 * table keyed by unionId. Transient fields are skipped by Gson's default settings and by Java
 * serialization, so unionId, novelName and updateTime are not read from JSON and get set locally.
 * getUnionId derives the key as novelCode + "_" + id when the field is empty, and update copies
 * the stored and identifying fields from another chapter while keeping the local-only ones.
 * Equality uses the chapter id alone, ignoring case.
 */
package com.synolor.reader.data.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.synolor.reader.util.AppUtil;

import java.io.Serializable;

@DatabaseTable(tableName = "download")
public class ChapterMd implements Serializable {
    public static final int DOWN_TYPE_WAITING = 0;//等待下载

    public static final int DOWN_TYPE_DOING = 1;//下载中

    public static final int DOWN_TYPE_PAUSE = 2;//下载暂停

    public static final int DOWN_TYPE_ERROR = 3;//下载失败

    public static final int DOWN_TYPE_SUC = 4;//下载成功

    @SerializedName("chapterLink")
    @DatabaseField
    public String url;

    @SerializedName("chapterWordTotal")
    @DatabaseField
    public int wordTotal;

    /**
     * Chapter id used by equals and hashCode and as the second part of the derived unionId.
     */
    @DatabaseField
    public String id;

    //unionId 表示唯一标识：novelCode_id
    @DatabaseField(id = true)
    public transient String unionId;

    @DatabaseField
    public String chapterName;

    @DatabaseField
    public int isDown; //0、未下载；1、下载

    @DatabaseField
    public int isPay; //0、未付费；1、付费

    @DatabaseField
    public String novelCode;

    /**
     * Annotated with the JSON key "name", but as a transient field it is skipped by Gson's default
     * exclusion, so it gets its value from setNovelName or update.
     */
    @SerializedName("name")
    @DatabaseField
    public transient String novelName;

    @DatabaseField
    public int chapterNum;

    /**
     * Transient, so Gson's defaults and Java serialization skip it; it is filled by setUpdateTime
     * or update.
     */
    @DatabaseField
    public transient String updateTime; //章节更新时间

    @DatabaseField
    public int chapterOrder; // 排序

    public int state;
    public String createTime;
    public String source;
    public int origId;//code码
    public int authorId;// 作者ID
    public int containSense;// 是否包含敏感词汇

    public String volumeId;// 卷代码

    public String chapterOrigLink;
    public boolean isReadingChapter;//本地字段，用于记录是否为当前阅读的章节；

    public String authorName;


    public String getChapterName() {
        return chapterName;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }

    public String getId() {
        return id;
    }

    public int getIsDown() {
        return isDown;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getNovelCode() {
        return novelCode;
    }

    public String getNovelName() {
        return novelName;
    }

    public String getUnionId() {
        // The derived key is not stored back: novelCode "n1" and id "42" give "n1_42" while the
        // field stays empty until setUnionId is called; a null part appears as "null".
        if (TextUtils.isEmpty(unionId)) {
            return novelCode + "_" + id;
        } else {
            return unionId;
        }
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public int getWordTotal() {
        return wordTotal;
    }

    public boolean isReadingChapter() {
        return isReadingChapter;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setNovelCode(String novelCode) {
        this.novelCode = novelCode;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public void setReadingChapter(boolean readingChapter) {
        isReadingChapter = readingChapter;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWordTotal(int wordTotal) {
        this.wordTotal = wordTotal;
    }

    /**
     * Compares only id, ignoring case and novelCode, so chapters of different books with the same
     * id are equal; a null id makes a chapter equal only to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChapterMd)) {
            return false;
        }

        String id= ((ChapterMd) o).id;
        return id != null && this.id != null && id.equalsIgnoreCase(this.id);
    }

    @Override
    public int hashCode() {
        if (id == null) {
            return 0;
        }
        return AppUtil.ignoreCaseHashCode(id);
    }


    /**
     * Copies twelve fields, including the raw unionId, so an empty value there makes getUnionId
     * derive from the newly copied novelCode and id; state, createTime, source, origId, authorId,
     * containSense, volumeId, chapterOrigLink, isReadingChapter and authorName keep their values,
     * and a null argument throws NullPointerException.
     */
    public void update(ChapterMd chapterMd) {
        this.url = chapterMd.url;
        this.isDown = chapterMd.isDown;
        this.isPay = chapterMd.isPay;
        this.id = chapterMd.id;
        this.novelCode = chapterMd.novelCode;
        this.wordTotal = chapterMd.wordTotal;
        this.chapterName = chapterMd.chapterName;
        this.chapterOrder = chapterMd.chapterOrder;
        this.chapterNum = chapterMd.chapterNum;
        this.unionId = chapterMd.unionId;
        this.novelName = chapterMd.novelName;
        this.updateTime = chapterMd.updateTime;
    }

}
