/*
 * Response whose JSON "data" array is read into homeBottomTabs, one HomeBottomTabItemMd per bottom
 * tab.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.HomeBottomTabItemMd;

import java.util.ArrayList;

/**
 * desc   : 首页底部tab实体
 */
public class HomeBottomTabData extends BaseData{
    @SerializedName("data")
    public ArrayList<HomeBottomTabItemMd> homeBottomTabs;
}
