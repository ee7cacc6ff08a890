/*
 * One top-level home tab from JSON, with a display name, a default flag and a page tag. isDefault,
 * isBoyPage and isGirlPage turn these raw values into booleans.
 */
package com.synolor.reader.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeTopTabItemMd implements Serializable {
    /**
     * "default" is a Java keyword, so the JSON key is mapped onto defaultVal.
     */
    @SerializedName("default")
    public int defaultVal;
    public String name;
    /**
     * The JSON key "pageNum" is stored as tag, and that tag is what isBoyPage and isGirlPage
     * compare against.
     */
    @SerializedName("pageNum")
    public String tag;

    public int getDefaultVal() {
        return defaultVal;
    }

    public void setDefaultVal(int defaultVal) {
        this.defaultVal = defaultVal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Only the value 1 marks the default tab; any other number, including the unset 0, does not.
     */
    public boolean isDefault(){
        return defaultVal == 1;
    }

    /**
     * The literal is the receiver of equals, so a null tag returns false instead of throwing.
     */
    public boolean isBoyPage(){
        return "page_nansheng".equals(tag);
    }

    public boolean isGirlPage(){
        return "page_nusheng".equals(tag);
    }
}
