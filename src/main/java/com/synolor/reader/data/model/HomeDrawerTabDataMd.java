/*
 * Serializable data holder for one book entry shown in a home drawer tab, filled through public
 * fields or plain getters and setters. A few getters build display text from the raw fields
 * instead of returning them. getBookStatusStr joins category, completion state and view count.
 * getHotValueStr and getScoreStr add a label or suffix to a single value. The two image getters
 * each fall back to the other picture field when their own is empty, so a caller gets a picture
 * whenever at least one of picH and picW is set.
 */
package com.synolor.reader.data.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole object
 * when it is passed between components.
 */
public class HomeDrawerTabDataMd implements Serializable {
    public int authorId;
    public String authorName;
    public String blackPlatform;
    public String bookInfo;
    public String bookLevel;
    public String categoryId;
    public String categoryName;
    public String characters;
    public int conType;
    public String createTime;
    public String described;
    public int id;
    public int isDown;
    public int isPay;
    /**
     * Raw completion flag: isEnd() treats only the value 1 as finished, so 0, 2 or any other
     * number counts as still ongoing.
     */
    public int isend;
    public String keywords;
    public String labelId;
    public String labelName;
    public String lastUtime;
    public int likesTotal;
    public String name;
    public String novelCode;
    public String novelOrigCode;
    public String novelOrigLink;
    public String onsetTime;
    public int ownType;
    /**
     * picH and picW are read through getImgHorizontal and getImgVertical, which substitute one for
     * the other when it is null or empty.
     */
    public String picH;
    public String picW;
    public String platType;
    public String publishTime;
    public int publishYear;
    public int rewardState;
    /**
     * Stored as a float, so getScoreStr prints it with a decimal part, for example 9f becomes
     * "9.0".
     */
    public float score;
    public int sdkChapterTotal;
    public int senseCheck;
    public int sort;
    public String source;
    public int sourceId;
    public int state;
    public int sttrType;
    public String subName;
    public String updateTime;
    /**
     * Kept as a String and inserted verbatim into the status and hot-value text; a null value
     * prints as the word "null".
     */
    public String viewsTotal;
    public int weight;
    public int wordsTotal;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getBlackPlatform() {
        return blackPlatform;
    }

    public void setBlackPlatform(String blackPlatform) {
        this.blackPlatform = blackPlatform;
    }

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public String getBookLevel() {
        return bookLevel;
    }

    public void setBookLevel(String bookLevel) {
        this.bookLevel = bookLevel;
    }

    /**
     * Joins the category name, the finished or ongoing label chosen by isEnd() and viewsTotal with
     * dots, then appends the "people watching" suffix. For categoryName "Fantasy", isend 1 and
     * viewsTotal "1200", the result is "Fantasy.完结.1200人观看". Null fields appear as "null".
     */
    public String getBookStatusStr() {
        return String.format(Locale.getDefault(),"%s.%s.%s人观看", categoryName, isEnd() ? "完结" : "连载中", viewsTotal);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCharacters() {
        return characters;
    }

    public void setCharacters(String characters) {
        this.characters = characters;
    }

    public int getConType() {
        return conType;
    }

    public void setConType(int conType) {
        this.conType = conType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescribed() {
        return described;
    }

    public void setDescribed(String described) {
        this.described = described;
    }

    /**
     * Prefixes viewsTotal with the popularity label and a space. A viewsTotal of "1200" gives "热度
     * 1200".
     */
    public String getHotValueStr() {
        return String.format(Locale.getDefault(),"热度 %s", viewsTotal);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns picH unless TextUtils.isEmpty reports it null or empty, in which case picW is
     * returned. That fallback may itself be null or empty.
     */
    public String getImgHorizontal() {
        return TextUtils.isEmpty(picH) ? picW : picH;
    }

    /**
     * Mirror of getImgHorizontal: picW first, then picH when picW is null or empty.
     */
    public String getImgVertical() {
        return TextUtils.isEmpty(picW) ? picH : picW;
    }

    public int getIsDown() {
        return isDown;
    }

    public void setIsDown(int isDown) {
        this.isDown = isDown;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    /**
     * Returns the raw integer for callers that need the stored value. isEnd() below is the boolean
     * view of it.
     */
    public int getIsend() {
        return isend;
    }

    /**
     * True only when isend is exactly 1.
     */
    public boolean isEnd(){
        return isend == 1;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLastUtime() {
        return lastUtime;
    }

    public void setLastUtime(String lastUtime) {
        this.lastUtime = lastUtime;
    }

    public int getLikesTotal() {
        return likesTotal;
    }

    public void setLikesTotal(int likesTotal) {
        this.likesTotal = likesTotal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNovelCode() {
        return novelCode;
    }

    public void setNovelCode(String novelCode) {
        this.novelCode = novelCode;
    }

    public String getNovelOrigCode() {
        return novelOrigCode;
    }

    public void setNovelOrigCode(String novelOrigCode) {
        this.novelOrigCode = novelOrigCode;
    }

    public String getNovelOrigLink() {
        return novelOrigLink;
    }

    public void setNovelOrigLink(String novelOrigLink) {
        this.novelOrigLink = novelOrigLink;
    }

    public String getOnsetTime() {
        return onsetTime;
    }

    public void setOnsetTime(String onsetTime) {
        this.onsetTime = onsetTime;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }

    public String getPlatType() {
        return platType;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getPublishYear() {
        return publishYear;
    }

    public void setPublishYear(int publishYear) {
        this.publishYear = publishYear;
    }

    public int getRewardState() {
        return rewardState;
    }

    public void setRewardState(int rewardState) {
        this.rewardState = rewardState;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /**
     * %s on the boxed float uses Float.toString, so the default locale does not change the decimal
     * separator. A score of 8.5f gives "8.5分".
     */
    public String getScoreStr() {
        return String.format(Locale.getDefault(),"%s分", getScore());
    }

    public int getSdkChapterTotal() {
        return sdkChapterTotal;
    }

    public void setSdkChapterTotal(int sdkChapterTotal) {
        this.sdkChapterTotal = sdkChapterTotal;
    }

    public int getSenseCheck() {
        return senseCheck;
    }

    public void setSenseCheck(int senseCheck) {
        this.senseCheck = senseCheck;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSttrType() {
        return sttrType;
    }

    public void setSttrType(int sttrType) {
        this.sttrType = sttrType;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getWordsTotal() {
        return wordsTotal;
    }

    public void setWordsTotal(int wordsTotal) {
        this.wordsTotal = wordsTotal;
    }

    public String getViewsTotal() {
        return viewsTotal;
    }

    public void setViewsTotal(String viewsTotal) {
        this.viewsTotal = viewsTotal;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
