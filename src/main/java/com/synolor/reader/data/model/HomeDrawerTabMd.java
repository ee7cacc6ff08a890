/*
 * One tab of the home drawer, as read by Gson. It holds a tab name, two algorithm strings and the
 * list of book entries found under the JSON key "data". It also carries a selection flag that the
 * app toggles locally.
 */
package com.synolor.reader.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDrawerTabMd implements Serializable {
    public String algorithm;
    public String algorithmArgs;
    /**
     * The JSON key is "data", while the Java name is tabDataList; renaming the field does not
     * affect parsing because of this annotation.
     */
    @SerializedName("data")
    public ArrayList<HomeDrawerTabDataMd> tabDataList;
    public String tabsName;
    /**
     * Starts false and is changed through setLabelSelect. Gson would overwrite it only if the JSON
     * carried a matching key.
     */
    public boolean isLabelSelect = false;

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithmArgs() {
        return algorithmArgs;
    }

    public void setAlgorithmArgs(String algorithmArgs) {
        this.algorithmArgs = algorithmArgs;
    }

    public ArrayList<HomeDrawerTabDataMd> getTabDataList() {
        return tabDataList;
    }

    public void setTabDataList(ArrayList<HomeDrawerTabDataMd> tabDataList) {
        this.tabDataList = tabDataList;
    }

    public String getTabsName() {
        return tabsName;
    }

    public void setTabsName(String tabsName) {
        this.tabsName = tabsName;
    }

    public boolean isLabelSelect(){
        return isLabelSelect;
    }

    public void setLabelSelect(boolean isSelect){
        isLabelSelect = isSelect;
    }
}
