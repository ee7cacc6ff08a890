/*
 * Holds one chapter's identity, order and text as public fields with plain getters and setters and
 * no checks. TxtParser reads its id, order and title to label every page it builds, and null or
 * empty values pass through unchanged.
 */
package app.reader.txt;

import com.synolor.reader.data.model.ChapterMd;

public class TxtChapter {
    public String chapterId;   //章节ID
    public String title;       //章节名称
    public int chapterOrder;   //章节序号
    public String subtitle;    //副标题
    public String summary;     //简介
    public String content;     //内容
    public String chapterTag;
    /**
     * Kept beside the flat fields. No setter here copies values between the two, so each side
     * changes only through its own setter.
     */
    public ChapterMd chapterMd;

    public ChapterMd getChapterMd() {
        return chapterMd;
    }

    public String getChapterId() {
        return chapterId;
    }
    
    public String getTitle() {
        return title;
    }

    public int getChapterOrder() {
        return chapterOrder;
    }


    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getChapterTag() {
        return chapterTag;
    }

    public void setChapterMd(ChapterMd chapterMd) {
        this.chapterMd = chapterMd;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChapterOrder(int chapterOrder) {
        this.chapterOrder = chapterOrder;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChapterTag(String chapterTag) {
        this.chapterTag = chapterTag;
    }

    /**
     * Prints only the title, id and order, so the content, summary and other text fields never
     * appear in output built from it.
     */
    @Override
    public String toString() {
        return "TxtChapter{" +
                "title='" + title + '\'' +
                ", chapterID=" + chapterId +
                ", chapterOrder=" + chapterOrder +
                '}';
    }
}
