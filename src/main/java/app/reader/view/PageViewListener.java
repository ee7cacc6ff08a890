/*
 * Callbacks for a page view: edges reached, drag direction, and newly selected page.
 */
package app.reader.view;

import android.view.View;

public interface PageViewListener {
    void onNoNext();// 到底了（往下翻）
    void onNoPrevious(); // 到顶了（往上翻）
    void onDirectionChanged(int newDirection);// 滚动中滑动方向
    void onPageSelected(View newView, int pageNum);//页面改变
}
