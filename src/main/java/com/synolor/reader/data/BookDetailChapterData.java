/*
 * Response for a page of a book's chapters: the JSON "list" array binds to chapterList, with
 * prefix and total read alongside it.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.ChapterMd;

import java.util.ArrayList;

/**
 * desc   : 书籍更多章节实体DATA
 */
public class BookDetailChapterData extends BaseData{
    public Data data;

    public static class Data{

        @SerializedName("list")
        public ArrayList<ChapterMd> chapterList;
        public String prefix;
        public int total;
    }
}
