/*
 * Response whose data field holds a list of HomeDrawerTabDataMd items.
 */
package com.synolor.reader.data;

import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import java.util.ArrayList;

/**
 * desc   : 搜索发现实体
 */
public class SearchFindData extends BaseData{
    public ArrayList<HomeDrawerTabDataMd> data;
}
