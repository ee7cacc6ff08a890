package app.reader.view;

import android.view.MotionEvent;

import app.reader.adapter.PageAdapter;

/**
 * Paging strategy for a TxtReader. In SlidePageView, initScroller must run before any scroll,
 * touch or computeScroll call, since all of them use the scroller.
 */
public interface PageView {
    void setListener(PageViewListener listener);

    void setAdapter(PageAdapter adapter);

    /**
     * 当被回收时候被调用
     */
    void onDestroy();

    /**
     * 移动到上一页面
     * 你可以更新一些控制来开启移动动画
     */
    void scrollToPrevious();

    /**
     * 移动到下一页面
     * 你可以更新一些控制来开启移动动画
     */
    void scrollToNext();

    /**
     * 当页面动画正在运行时候会调用这个方法
     * 你可以根据这个方法中的数据来计算页面应该移动的方式
     */
    void computeScroll();

    /**
     * 通过这个方法来构造你需要的任何对象
     */
    void initScroller();

    /**
     * 当页面需要重置时候调用这个方法
     */
    void resetPages();

    /**
     * 当屏幕触摸时候会调用这个函数
     *
     * @param ev the motion event.
     * @return True if the event was handled, false otherwise.
     */
    boolean onTouchEvent(MotionEvent ev);
}
