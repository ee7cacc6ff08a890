/*
 * Response whose data field holds a list of HomeDrawerTabDataMd items.
 */
package com.synolor.reader.data;

import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import java.util.ArrayList;

public class BookListData extends BaseData{
    public ArrayList<HomeDrawerTabDataMd> data;
}
