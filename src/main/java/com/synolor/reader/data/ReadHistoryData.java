/*
 * Response whose JSON "data" array is read into historyList as ReadHistoryMd entries.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.ReadHistoryMd;

import java.util.ArrayList;

/**
 * desc   : 阅读历史实体
 */
public class ReadHistoryData extends BaseData{
    @SerializedName("data")
    public ArrayList<ReadHistoryMd> historyList;
}
