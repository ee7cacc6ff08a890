package reader.page.cache;

import android.view.View;

import app.reader.pageturn.PageTurner;

// 数据源定义接口
public interface PageSource {
    // 获取当前页面Item
    public Object getCurrentNode();

    // 获取下一页面的item
    public Object getNextNode();

    // 获取上一页面的item
    public Object getPreviousNode();

    // 获取（创建或复用）当前页的view
    public View getCurrentView();

    // 获取下一页的view
    public View getNextView();

    // 获取上一页的view
    public View getPreviousView();

    // 是否有下一页
    public boolean hasNext();

    // 是否有上一页
    public boolean hasPrevious();

    // 数据变化
    public void onDataChanged();

    // 移动至后一页
    public View moveToNext();

    // 移动至前一页
    public View moveToPrevious();

    // 设置监听回调
    public void setListener(PageTurner listener);

    // 数据填充完成
    public void onFillFinished(boolean refresh);

    // 回收view
    public void recycleView(View page, Object id);
}
