package com.synolor.reader.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a tab pager: its title, icons, fragment class and the arguments that fragment gets.
 */
public class TabItem {

    /**
     * Literal title; used as it is while titleResId stays -1.
     */
    public String title;
    /**
     * -1 means the tab has no title resource.
     */
    public int titleResId = -1;
    public int iconSelectResId;
    public int iconUnSelectResId;
    public Class<? extends Fragment> clazz;
    /**
     * Becomes the page fragment's arguments.
     */
    public Bundle extra = new Bundle();

    /**
     * @param iconResId icon shown for both states, 0 for none
     */
    public TabItem(String title, int iconResId, Class<? extends Fragment> clazz) {
        this.title = title;
        this.iconSelectResId = iconResId;
        this.iconUnSelectResId = iconResId;
        this.clazz = clazz;
    }

    public void putExtra(String key, String value) {
        extra.putString(key, value);
    }
}
