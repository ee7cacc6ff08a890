/*
 * Pairs one page view with its page index. On construction, the view is measured unconstrained and
 * given match_parent FrameLayout params so it fills its container.
 */
package reader.page.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// 页面容器，持有页面的view及其页码
public class PageContainer {
    /**
     * Stays 0 until setPageIndex is called.
     */
    public int pageIndex;
    // 此item绘制的view
    public View view;

    public PageContainer(View view) {
        bindView(view);
    }

    private void bindView(View v) {
        view = v;
        // 以UNSPECIFIED模式测量，view想要多大就是多大
        v.measure(0, 0);
        // 设置layout布局，宽高均填满父容器
        v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public View getView() {
        return view;
    }

    public void setPageIndex(int index) {
        pageIndex = index;
    }
}
