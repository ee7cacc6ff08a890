/*
 * Response whose data field is a plain array of strings.
 */
package com.synolor.reader.data;

/**
 * desc   : 搜索热词Data
 */
public class SearchHotWordsData extends BaseData{
    public String[] data;
}
