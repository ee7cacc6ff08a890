/*
 * Models one home channel block holding a list of HomeDrawerTabMd tabs, a sort value and an isMore
 * flag that haveDrawerMore turns into a boolean. Being Serializable, it can be serialized whole
 * only if every HomeDrawerTabMd in tabList is Serializable as well.
 */
package com.synolor.reader.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDrawerMd implements Serializable {
    public int channelId;
    public long createTime;
    public int id;
    /**
     * Read through haveDrawerMore, where only the value 1 counts as true.
     */
    public int isMore;
    public String moreName;
    public String moreType;
    public String name;
    public String showType;
    /**
     * Stays null if never set; getTabList hands out this same list object, so changes made through
     * it change this model.
     */
    public ArrayList<HomeDrawerTabMd> tabList;
    public int sort;

    public int getChannelId() {
        return channelId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getIsMore() {
        return isMore;
    }

    public String getMoreName() {
        return moreName;
    }

    public String getMoreType() {
        return moreType;
    }

    public String getName() {
        return name;
    }

    public String getShowType() {
        return showType;
    }

    public int getSort() {
        return sort;
    }

    public ArrayList<HomeDrawerTabMd> getTabList() {
        return tabList;
    }

    public boolean haveDrawerMore() {
        // Only 1 returns true; 0, 2 or any other value returns false.
        return isMore == 1;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsMore(int isMore) {
        this.isMore = isMore;
    }

    public void setMoreName(String moreName) {
        this.moreName = moreName;
    }

    public void setMoreType(String moreType) {
        this.moreType = moreType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTabList(ArrayList<HomeDrawerTabMd> tabList) {
        this.tabList = tabList;
    }
}
