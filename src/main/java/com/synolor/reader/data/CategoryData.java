/*
 * Response whose JSON "data" array holds the top-level categories, read into topCategoryList as
 * CategoryMd entries.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.CategoryMd;

import java.util.ArrayList;

/**
 * desc   : 分类父节点实体
 */
public class CategoryData extends BaseData{
    @SerializedName("data")
    public ArrayList<CategoryMd> topCategoryList;
}
