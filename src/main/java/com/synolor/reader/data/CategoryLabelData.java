/*
 * Response with the label groups used to filter categories: four lists of LabelMd and one list of
 * LabelParentMd, each read from the JSON key named in its annotation.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.LabelMd;
import com.synolor.reader.data.model.LabelParentMd;

import java.util.ArrayList;

/**
 * desc   : 分类标签实体
 *           category                 分类标签
 *           type                     类型标签
 *           words                    字数标签
 *           isEnd                    连载/完结 标签
 */
public class CategoryLabelData extends BaseData{
    public Data data;

    public class Data {
        @SerializedName("category")
        public ArrayList<LabelMd> category;

        @SerializedName("type")
        public ArrayList<LabelMd> type;

        @SerializedName("words")
        public ArrayList<LabelMd> words;

        /**
         * The JSON key is lower-case "isend" while the field is isEnd, so this annotation is what
         * binds the list.
         */
        @SerializedName("isend")
        public ArrayList<LabelMd> isEnd;

        @SerializedName("label")
        public ArrayList<LabelParentMd> label;
    }
}
