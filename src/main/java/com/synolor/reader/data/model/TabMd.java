package com.synolor.reader.data.model;

//选中的tab，经EventBus发出
public class TabMd {
    /**
     * Index of the tab that is selected.
     */
    public int index;

    public void setIndex(int index) {
        this.index = index;
    }
}
