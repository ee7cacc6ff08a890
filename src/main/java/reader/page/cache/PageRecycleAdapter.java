/*
 * Keeps a current node in a linked list of PageNode items and serves views for it and its two
 * neighbours. Views are built through createView, reusing views held in per-type ViewPools.
 * moveToNext and moveToPrevious shift currentNode one link and return the view for the new
 * neighbour beyond it. Views go back into a pool only through recycleView, which files them by the
 * type in their PageTag. The listener is stored and only queried for the turner's views.
 */
package reader.page.cache;

import android.util.ArrayMap;
import android.view.View;

import reader.page.base.PageNode;
import app.reader.pageturn.PageTurner;

import java.util.Map;
import java.util.Set;

// 页面数据操作适配器的通用实现类，实现了视图的复用、创建及数据的更新等功能

// 内部只处理简单的next和previous，既只支持本页、左侧、右侧三种页面的创建
public abstract class PageRecycleAdapter<T extends PageNode<T>> implements PageSource {
    // 用来存放复用池，key为页面的类型，value为对应的复用池
    public ArrayMap<Integer, ViewPool> pools = new ArrayMap<>();
    /**
     * Null until setCurrentNode. hasNext and hasPrevious treat null as no neighbour, but
     * getCurrentView, moveToNext, moveToPrevious and the node getters dereference it.
     */
    public T currentNode; // 当前页面中item对象
    public PageTurner listener;

    // 创建view，v为可复用的view，没有时为null
    public abstract View createView(View v, T item);

    // 每种页面类型对应复用池的最大容量
    public abstract int getPoolSize(int type);

    // 创建或复用View
    private View obtainView(T item) {
        // The first request for a type creates that type's pool, sized by getPoolSize, and builds
        // a fresh view without touching the pool. Later requests pop a pooled view and pass it to
        // createView only if it still exists and is not attached to a window.
        int type = item.type;
        View view = null;
        ViewPool pool = pools.get(type);
        if (pool == null) {
            pool = new ViewPool(getPoolSize(type));
            view = createView(null, item);
            pools.put(type, pool);
        } else {
            View v = pool.popView();
            // The pooled soft reference may have been cleared, leaving null, and an attached view
            // is still on screen, so either way a new view is built.
            if (v == null || v.isAttachedToWindow()) {
                view = createView(null, item);
            } else {
                view = createView(v, item);
            }
        }
        return view;
    }

    @Override
    public void onFillFinished(boolean reset) {

    }

    @Override
    public void onDataChanged() {

    }

    // 获取下一页view
    @Override
    public View getNextView() {
        if (!hasNext()) {
            return null;
        }
        return obtainView(currentNode.next);
    }

    @Override
    public View getPreviousView() {
        if (!hasPrevious()) {
            return null;
        }
        return obtainView(currentNode.previous);
    }

    @Override
    public boolean hasPrevious() {
        return currentNode != null && currentNode.previous != null;
    }

    @Override
    public boolean hasNext() {
        return currentNode != null && currentNode.next != null;
    }

    @Override
    public View getCurrentView() {
        return obtainView(currentNode);
    }

    // 移动至前一页
    @Override
    public View moveToPrevious() {
        // At the first node currentNode stays put, and the returned previous view is null.
        if (currentNode.previous != null) {
            currentNode = currentNode.previous;
        }
        return getPreviousView();
    }

    @Override
    public void setListener(PageTurner listener) {
        this.listener = listener;
    }

    @Override
    public void recycleView(View view, Object position) {
        // Only views tagged with a PageTag are pooled, and only when a pool for that type already
        // exists and has room; any other view is dropped.
        Object obj = view.getTag();
        if (obj instanceof PageTag) {
            int type = ((PageTag) obj).type;

            ViewPool pool = pools.get(type);
            if (pool != null) {
                pool.pushView(view);
            }
        }
    }

    // 移动至后一页
    @Override
    public View moveToNext() {
        // At the last node currentNode stays put, and the returned next view is null.
        if (currentNode.next != null) {
            currentNode = currentNode.next;
        }
        return getNextView();
    }

    public void clearPools() {
        // pools is null after release, so a second clear does nothing.
        if (pools == null) {
            return;
        }
        Set<Map.Entry<Integer, ViewPool>> set = pools.entrySet();
        for (Map.Entry<Integer, ViewPool> items : set) {
            ViewPool pool = items.getValue();
            pool.clearViews();
        }
        pools.clear();
    }

    @Override
    public T getCurrentNode() {
        return currentNode;
    }

    // 从翻页监听获取当前页view
    public View getTurnerCurrentView() {
        if (listener != null) {
            return listener.getCurrentView();
        }
        return null;
    }

    @Override
    public T getNextNode() {
        return currentNode.next;
    }

    // 从翻页监听获取下一页view
    public View getTurnerNextView() {
        if (listener != null) {
            return listener.getNextView();
        }
        return null;
    }

    @Override
    public T getPreviousNode() {
        return currentNode.previous;
    }

    // 从翻页监听获取上一页view
    public View getTurnerPreviousView() {
        if (listener != null) {
            return listener.getPreviousView();
        }
        return null;
    }

    public void release() {
        clearPools();
        // Later view requests dereference pools, so this adapter serves no more views after
        // release.
        pools = null;
    }

    // 设置当前页
    public void setCurrentNode(T node) {
        currentNode = node;
    }
}
