/*
 * Node of a doubly linked page list. The adapter steps through previous and next and pools views
 * by type.
 */
package reader.page.base;

// 页面的Item对象基类，T用来约束PageNode的class类型，即必须是PageNode或其子类，才能使用
public class PageNode<T extends PageNode<T>> {
    // 页面的类型，用于区分复用池
    public int type;
    public T first;
    public T last;
    // 上一页
    public T previous;
    // 下一页
    public T next;
    public int index;
}
