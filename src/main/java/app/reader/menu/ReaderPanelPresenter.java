/*
 * Holds the ReaderView given at construction until release clears it; every lifecycle callback is
 * empty, so the class does nothing else.
 */
package app.reader.menu;

import com.synolor.reader.fragment.reader.view.ReaderView;

// 持有 ReaderView 引用，生命周期回调为空实现
public class ReaderPanelPresenter {
    public ReaderView readerView;

    // 创建
    public ReaderPanelPresenter(ReaderView readerView) {
        this.readerView = readerView;
    }

    // 释放资源操作
    public void release() {
        try {
            // After release, readerView is null; no method here reads it.
            readerView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAttach() {
    }

    public void onStart() {
    }

    // 显示或隐藏时
    public void onVisibilityChanged(boolean visible) {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onDetach() {
    }
}
