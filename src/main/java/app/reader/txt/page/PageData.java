/*
 * Plain text and progress fields; TxtParser attaches one only to a chapter's front page.
 */
package app.reader.txt.page;

public class PageData {

    public int index;
    public float progress;
    public String note;
    public String bookName;
    public String chapterTitle;
    public String text;
    public String header;
    public String footer;
}
