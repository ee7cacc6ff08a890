/*
 * Response whose JSON "data" array is read into tabs, one HomeTopTabItemMd per top tab.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.HomeTopTabItemMd;

import java.util.ArrayList;

/**
 * desc   : 首页顶部tab实体
 */
public class HomeTopTabData extends BaseData{
    @SerializedName("data")
    public ArrayList<HomeTopTabItemMd> tabs;
}
