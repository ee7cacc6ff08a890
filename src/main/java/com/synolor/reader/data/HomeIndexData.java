/*
 * Response whose JSON "data" array is read into drawerList as HomeDrawerMd entries.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.HomeDrawerMd;

import java.util.ArrayList;

public class HomeIndexData extends BaseData{
    @SerializedName("data")
    public ArrayList<HomeDrawerMd> drawerList;

}
