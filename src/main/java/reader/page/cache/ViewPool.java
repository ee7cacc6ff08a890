/*
 * Bounded FIFO of soft-referenced recycled views. pushView appends at the tail until maxSize is
 * reached, and popView takes from the head. clearViews empties the list and nulls it; after that,
 * push refuses, pop returns null and hasSpace reports true.
 */
package reader.page.cache;

import android.view.View;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

// View池定义，内部用LinkedList管理复用的view
public class ViewPool {
    public LinkedList<SoftReference<View>> views; // 复用池中所有view
    public int maxSize; // 复用池中view的最大值

    // 构造方法中传递复用池的最大容量
    public ViewPool(int max) {
        maxSize = max;
        views = new LinkedList<SoftReference<View>>();
    }

    // 添加view到复用池，池已满或已销毁时返回false
    public boolean pushView(View v) {
        // With maxSize 0 nothing is ever pooled.
        if (views == null || views.size() >= maxSize) {
            return false;
        }
        // 软引用，内存不足时view可被系统回收
        SoftReference<View> sf = new SoftReference<View>(v);
        views.addLast(sf);
        return true;
    }

    // 弹出view
    public View popView() {
        try {
            if (views == null || views.isEmpty()) {
                return null;
            }
            SoftReference<View> sf = views.removeFirst();
            if (sf == null) {
                return null;
            }
            // Returns null if memory pressure has already cleared the view, so callers get null
            // both for an empty pool and for a lost view.
            return sf.get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 判断是否还有空间
    public boolean hasSpace() {
        return views == null || views.size() < maxSize;
    }

    // 清除数据，并销毁list
    public void clearViews() {
        if (views != null) {
            views.clear();
            views = null;
        }
    }
}
