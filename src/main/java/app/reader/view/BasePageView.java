/*
 * Shared base for page-turn views: it holds the host reader view, which the constructor requires
 * to be non-null, and an optional listener. It also defines direction and animation constants and
 * helpers that fetch the adapter from the host, detach child views and request redraws.
 */
package app.reader.view;

import android.view.View;
import android.view.ViewGroup;

import app.reader.adapter.PageAdapter;

import com.synolor.txtreader.v1.TxtReader;

public abstract class BasePageView implements PageView {
    public PageViewListener listener;// 回调监听
    public TxtReader txtReader;

    public final static int ANIMATION_LEFT = 0;
    public final static int ANIMATION_RIGHT = 1;
    public final static int DIRECTION_LEFT = 0;	//左 下一页
    public final static int DIRECTION_RIGHT = 1;	//右 上一页
    /**
     * Kept apart from the 0 and 1 used by both constant pairs, so "no direction" never matches a
     * real one.
     */
    public final static int NO_DIRECTION = 4;

    public BasePageView(TxtReader txtReader){
        if(txtReader == null){
            throw new RuntimeException("txtReader is null");
        }
        this.txtReader = txtReader;
    }

    @Override
    public void setListener(PageViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void resetPages() {
    }

    @Override
    public void onDestroy() {
        this.listener = null;
    }

    /**
     * Removes the view from whatever parent holds it; an exception is printed and swallowed.
     */
    public void detachView(View view) {
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the adapter through the host on every call and throws instead of returning null, so
     * callers chain on the result directly.
     */
    public PageAdapter getAdapter() {
        if (txtReader == null) {
            throw new RuntimeException("mTxtReader is null");
        }
        PageAdapter adapter = txtReader.getAdapter();
        if (adapter == null) {
            throw new RuntimeException("adapter is null");
        }
        return adapter;
    }

    public void invalidate() {
        if (txtReader != null) {
            // postInvalidate allows the redraw request from any thread.
            txtReader.postInvalidate();
        }
    }

    /**
     * Removes only from the host, unlike detachView; an exception is printed and swallowed.
     */
    public void removeViewSafely(View v) {
        try {
            if (txtReader != null) {
                txtReader.removeView(v);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
