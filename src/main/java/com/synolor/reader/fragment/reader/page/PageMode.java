package com.synolor.reader.fragment.reader.page;

/**
 * 翻页动画
 */
public enum PageMode {
    /**
     * 仿真
     */
    SIMULATION,
    /**
     * 覆盖
     */
    COVER,
    /**
     * 滑动
     */
    SLIDE,
    /**
     * 无动画
     */
    NONE,
    /**
     * 上下滚动
     */
    SCROLL;
}
