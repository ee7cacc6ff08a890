/*
 * Message object carrying a single int code that names what to refresh. The three constants give
 * the codes 1, 2 and 3.
 */
package com.synolor.reader.data.model;

//刷新书架、阅读历史，追更
public class RefreshMd {
    public final static int REFRESH_BOOK_SHELF = 1;
    public final static int REFRESH_READ_HISTORY = 2;
    public final static int REFRESH_FOLLOW = 3;

    /**
     * Expected to hold one of the REFRESH_ constants. The setter accepts any int without checking
     * it.
     */
    public int refresh;

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }
}
