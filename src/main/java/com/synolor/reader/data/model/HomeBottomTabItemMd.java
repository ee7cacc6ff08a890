/*
 * Describes one bottom tab item whose fields have no @SerializedName, so JSON keys must match the
 * field names, with action holding one of the four ACTION_ values.
 */
package com.synolor.reader.data.model;

public class HomeBottomTabItemMd {

    // 行为值
    // 书城
    public static final int ACTION_BOOK_MALL = 0;
    // 分类
    public static final int ACTION_SORT = 1;
    // 书架
    public static final int ACTION_BOOK_SHELF = 2;
    // 用户
    public static final int ACTION_USER = 3;

    /**
     * Expected to be ACTION_BOOK_MALL (0), ACTION_SORT (1), ACTION_BOOK_SHELF (2) or ACTION_USER
     * (3); nothing here rejects other values.
     */
    public int action;
    public int appId;
    /**
     * Kept as a raw int with no boolean helper, so callers compare its value themselves.
     */
    public int hidden;
    public String icon;
    public int id;
    public String name;
    public String selectIcon;

    public int getAction() {
        return action;
    }

    public int getAppId() {
        return appId;
    }

    public int getHidden() {
        return hidden;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSelectIcon() {
        return selectIcon;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectIcon(String selectIcon) {
        this.selectIcon = selectIcon;
    }
}
