// Stand-in for FlycoTabLayout (com.flyco.tablayout): tab click callbacks. Only a click on a tab
// calls them; setCurrentTab and paging do not.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /**
     * A tab other than the current one was clicked.
     */
    void onTabSelect(int position);

    /**
     * The current tab was clicked again.
     */
    void onTabReselect(int position);
}
