package app.reader.adapter;

import android.os.Bundle;
import android.view.View;

/**
 * 页面数据适配器接口
 */
public interface PageAdapter {

    /**
     * 获取页面总数量
     *
     * @return 页面数量
     */
    int getCount();

    /**
     * 移动到下一页
     *
     * @return 移动后的下一页视图，没有下一页时返回 null
     */
    View moveToNext();

    /**
     * 移动到上一页
     *
     * @return 移动后的上一页视图，没有上一页时返回 null
     */
    View moveToPrevious();

    /**
     * 获取当前页视图
     *
     * @return 当前页视图，如果失败返回 null
     */
    View getCurrentView();

    /**
     * 获取上一页视图
     *
     * @return 上一页视图，如果当前为第一页则返回 null
     */
    View getPreviousView();

    /**
     * 获取下一页视图
     *
     * @return 下一页视图，如果当前为最后一页则返回 null
     */
    View getNextView();

    /**
     * 是否有上一页
     *
     * @return true 有上一页，false 当前为第一页
     */
    boolean hasPrevious();

    /**
     * 是否有下一页
     *
     * @return true 有下一页，false 当前为最后一页
     */
    boolean hasNext();

    /**
     * 回收视图，尽量复用 view
     *
     * @param view 要回收的视图
     */
    void destroyView(View view);

    /**
     * 设置当前页索引
     *
     * @param position 目标页索引
     */
    void setCurrentIndex(int position);

    /**
     * 获取安全索引，确保不会越界
     *
     * @return 安全的页面索引
     */
    int getSafeIndex();

    /**
     * 恢复状态
     *
     * @param savedState  保存的状态
     * @param classLoader 类加载器
     */
    void restoreState(Bundle savedState, ClassLoader classLoader);

    /**
     * 获取初始索引
     *
     * @return 索引
     */
    int getInitialIndex();

    /**
     * 标记需要更新
     */
    void markNeedsUpdate();

    /**
     * 设置视图是否需要更新
     *
     * @param needsUpdate 是否需要更新
     */
    void setNeedsUpdate(boolean needsUpdate);

    /**
     * 保存状态
     *
     * @return 保存的状态 Bundle
     */
    Bundle saveState();

}
