/*
 * Plain holder for an empty-state screen, pairing an int image value with the text to show; unlike
 * the response classes it does not extend BaseData.
 */
package com.synolor.reader.data;

/**
 * desc   : 空界面UI
 */
public class EmptyUIData {
    public int emptyImage;// 空界面图片
    public String emptyTitle;// 显示内容

    public int getEmptyImage() {
        return emptyImage;
    }

    public String getEmptyTitle() {
        return emptyTitle;
    }

    public void setEmptyImage(int emptyImage) {
        this.emptyImage = emptyImage;
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }
}
