// Stand-in for FlycoTabLayout (com.flyco.tablayout): the data of one tab, a title and the icons
// shown when the tab is selected and when it is not.
package com.flyco.tablayout.listener;

import androidx.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    /**
     * 0 means the tab shows no icon.
     */
    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
