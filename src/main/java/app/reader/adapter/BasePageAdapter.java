/*
 * Keeps a current page index and serves views for the current, previous and next pages from
 * per-item-type ViewCache pools, where a page position picks a slot by position modulo pool size.
 * Subclasses supply page count, item type, pool size and view creation. getCurrentView,
 * getNextView and getPreviousView go through loadView, while moveToNext and moveToPrevious change
 * the index first and then load the page beyond the new neighbour through loadAdjacentView.
 * needsUpdate decides whether loadView rebuilds a cached view, and only the index goes through
 * saveState and restoreState.
 */
package app.reader.adapter;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import java.util.Map;

public abstract class BasePageAdapter implements PageAdapter {
    public static final String KEY_CURRENT_INDEX = "adapter_current_index";

    /**
     * Not clamped by setCurrentIndex or the move methods, so it can leave 0..getCount()-1;
     * getSafeIndex gives callers a clamped copy.
     */
    public int currentIndex;
    /**
     * When true, loadView hands a cached view back to instantiateView before binding;
     * loadAdjacentView rebuilds cached views whatever this flag holds.
     */
    public boolean needsUpdate;

    /**
     * One pool per item type, created lazily the first time a page of that type is requested.
     */
    public ArrayMap<Integer, ViewCache> viewCache = new ArrayMap<>();

    @Override
    public abstract int getCount();

    /**
     * 外部调用 view 销毁方法
     *
     * @param view 要回收的视图
     */
    @Override
    public void destroyView(View view) {

    }

    /**
     * 根据索引获取 itemType
     *
     * @param position 目标页索引
     * @return itemType
     */
    public abstract int getItemType(int position);

    /**
     * Must be positive, because ViewCache takes positions modulo it; with size 3, pages 1 and 4
     * share slot 1.
     */
    public abstract int getCacheSize(int itemType);

    /**
     * 复制更新子布局到页面
     *
     * @param itemType     页面 itemType
     * @param convertView  复用的子布局
     * @param position     页索引
     */
    public abstract View instantiateView(View convertView, int position, int itemType);

    /**
     * 数据绑定回调 主要把逻辑绑定到布局上
     *
     * @param convertView  复用的视图
     * @param position     页索引
     * @param selectedItem 当前页索引
     * @param itemType     页面 itemType
     */
    public void bindView(View convertView, int position, int selectedItem, int itemType) {}


    /**
     * 带 ViewPool 获取页面视图
     */
    private View loadView(int position) {
        View view = null;
        // Out-of-range positions return null before any pool is touched.
        if (position < 0 || position >= getCount()) {
            return view;
        }
        int itemType = getItemType(position);
        ViewCache cache = viewCache.get(itemType);

        // The first request for a type builds the pool and a fresh view; bindView runs only on the
        // reuse path below, not here or when the slot is empty.
        if (cache == null) {
            // 缓存不存在，创建新的 ViewCache
            cache = new ViewCache(getCacheSize(itemType));
            view = instantiateView(null, position, itemType);
            cache.putView(view, position);
            viewCache.put(itemType, cache);
        } else {
            // 获取缓存视图
            view = cache.getView(position);
            // The slot may hold a view stored for another position with the same remainder, e.g.
            // with size 3 a request for page 4 gets page 1's view, which is why it is rebuilt or
            // rebound here.
            if (view == null) {
                // 缓存没有该位置的视图，重新实例化
                view = instantiateView(null, position, itemType);
                cache.putView(view, position);
            } else {
                // 缓存中有该位置的视图，复用
                if (needsUpdate) {
                    // The returned view replaces the cached entry.
                    view = instantiateView(view, position, itemType);
                    cache.putView(view, position);
                }
                // currentIndex is passed as selectedItem so a subclass can tell the current page
                // from its neighbours.
                bindView(view, position, currentIndex, itemType);
            }
        }
        return view;
    }


    /**
     * 缓存加载逻辑：
     * 1. 获取对应 itemType 的缓存池
     * 2. 检查目标位置的 view 是否已存在
     * 3. 存在则复用，不存在则新建
     */
    private View loadAdjacentView(int position) {
        // No range check here: both callers pass currentIndex ± 1 only after hasNext or
        // hasPrevious has approved it.
        int itemType = getItemType(position);
        ViewCache cache = viewCache.get(itemType);

        if (cache == null) {
            // 缓存不存在，创建新的 ViewCache
            int cacheSize = getCacheSize(itemType);
            cache = new ViewCache(cacheSize);
            View view = instantiateView(null, position, itemType);
            cache.putView(view, position);
            viewCache.put(itemType, cache);
            return view;
        } else {
            // 获取缓存视图
            View cachedView = cache.getView(position);
            if (cachedView == null) {
                // 缓存没有该位置的视图，重新实例化
                View view = instantiateView(null, position, itemType);
                cache.putView(view, position);
                return view;
            } else {
                // 缓存中有该位置的视图，复用
                View view = cachedView;
                // A reused view always gets onBeforeReuse and then instantiateView, whatever
                // needsUpdate holds, and the result replaces the slot entry.
                onBeforeReuse(view, itemType);
                view = instantiateView(view, position, itemType);
                cache.putView(view, position);
                return view;
            }
        }
    }

    /**
     * 视图复用预处理（由子类重写）
     *
     * @param view     待复用的视图
     * @param itemType 视图类型
     */
    public void onBeforeReuse(View view, int itemType) {
    }

    @Override
    public View getNextView() {
        if (!hasNext()) {
            return null;
        }
        return loadView(currentIndex + 1);
    }

    @Override
    public View getPreviousView() {
        if (!hasPrevious()) {
            return null;
        }
        return loadView(currentIndex - 1);
    }

    @Override
    public boolean hasPrevious() {
        // True only for an in-range index other than the first; with 5 pages, indexes 1..4.
        return currentIndex > 0 && currentIndex < getCount();
    }

    @Override
    public boolean hasNext() {
        // With 5 pages, indexes 0..3; an empty adapter answers false here and in hasPrevious.
        return currentIndex < getCount() - 1 && currentIndex >= 0;
    }

    @Override
    public View getCurrentView() {
        return loadView(currentIndex);
    }

    @Override
    public View moveToPrevious() {
        // The index moves before the check, so it has already stepped back when null is returned;
        // on success the view returned is the page before the new current one.
        currentIndex--;
        if (!hasPrevious()) {
            return null;
        }
        View previous = loadAdjacentView(currentIndex - 1);
        return previous;
    }

    @Override
    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    @Override
    public void markNeedsUpdate() {
        this.needsUpdate = true;
    }

    @Override
    public int getSafeIndex() {
        // Clamps into range: with 5 pages, 7 gives 4 and -2 gives 0; with no pages, a negative
        // index gives 0 and any other is returned unchanged.
        int index = currentIndex < 0 ? 0 : currentIndex;
        return getCount() > 0 && index >= getCount() ? getCount() - 1 : index;
    }

    @Override
    public void restoreState(Bundle savedState, ClassLoader classLoader) {
        // A null bundle means a fresh start: index 0 and every pooled view released.
        if (savedState == null) {
            // 首次初始化
            currentIndex = 0;
            destroyCaches(); // 清理所有缓存
            return;
        }
        // Bundle.getInt yields 0 when the key is absent; the index is reset only when it is
        // positive and there are no pages, so an out-of-range index with pages present is kept.
        currentIndex = savedState.getInt(KEY_CURRENT_INDEX);
        if (currentIndex > 0 && getCount() <= 0) {
            // 索引与数据不符
            currentIndex = 0;
            destroyCaches();
        }
    }

    /**
     * Releases each pool's views but leaves the pools in the map.
     */
    private void destroyCaches() {
        for (Map.Entry<Integer, ViewCache> entry : viewCache.entrySet()) {
            ViewCache cache = entry.getValue();
            cache.recycle();
        }
    }

    @Override
    public void setCurrentIndex(int position) {
        this.currentIndex = position;
    }

    @Override
    public View moveToNext() {
        // Mirrors moveToPrevious: from index 2 the index becomes 3 and page 4 is loaded and
        // returned, not page 3.
        currentIndex++;
        if (!hasNext()) {
            return null;
        }
        View next = loadAdjacentView(currentIndex + 1);
        return next;
    }

    @Override
    public Bundle saveState() {
        // Only the index is stored; pooled views are not.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_INDEX, currentIndex);
        return bundle;
    }

    public void destroy() {
        // 释放所有缓存视图
        for (Map.Entry<Integer, ViewCache> entry : viewCache.entrySet()) {
            ViewCache cache = entry.getValue();
            cache.recycle();
        }
        viewCache.clear();
        // After this the map field is null, so destroy ends this adapter's use.
        viewCache = null;
    }
}
