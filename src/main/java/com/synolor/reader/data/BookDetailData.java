/*
 * Response whose JSON "data" object is read into detail as a BookDetailMd.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.BookDetailMd;

/**
 * desc   : 书籍详情实体
 */
public class BookDetailData extends BaseData{
    @SerializedName("data")
    public BookDetailMd detail;
}
