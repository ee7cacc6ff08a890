/*
 * Holds one category parsed from JSON, whose "children" array becomes categoryList of
 * CategorySubMd entries; since it is Serializable, each entry in that list must be Serializable
 * too for Java serialization to succeed.
 */
package com.synolor.reader.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryMd implements Serializable {
    /**
     * Static but not final, so it is one shared value that any assignment changes for every
     * reader.
     */
    public static int DEFAULT_SELECT = -1; //默认选中

    public String name;
    public int id;

    @SerializedName("children")
    public ArrayList<CategorySubMd> categoryList;


    public ArrayList<CategorySubMd> getCategoryList() {
        return categoryList;
    }

    public int getId() {
        return id;
    }

    public String getName() {

        return name;
    }

    public void setCategoryList(ArrayList<CategorySubMd> categoryList) {
        this.categoryList = categoryList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
