/*
 * Response whose data field is a plain array of strings.
 */
package com.synolor.reader.data;

/**
 * desc   : 输入联想词Data
 */
public class SearchSuggestData extends BaseData{
    public String[] data;
}
