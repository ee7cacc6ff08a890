/*
 * Response whose data field holds the matches as HomeDrawerTabDataMd items.
 */
package com.synolor.reader.data;

import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import java.util.ArrayList;

/**
 * desc   : 搜索结果实体
 */
public class SearchResultData extends BaseData{
    public ArrayList<HomeDrawerTabDataMd> data;
}
