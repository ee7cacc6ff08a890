/*
 * Holds a plain list of strings in data; it does not extend BaseData, so it has no status code.
 */
package com.synolor.reader.data;

import java.util.ArrayList;

/**
 * desc   : 搜索词历史联想Data
 * */
public class SearchHistoryData{
    public ArrayList<String> data;
}
