/*
 * Response whose JSON "data" array is read into books as BookShelfMd entries.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.BookShelfMd;

import java.util.ArrayList;

public class BookShelfData extends BaseData {
    @SerializedName("data")
    public ArrayList<BookShelfMd> books;
}
