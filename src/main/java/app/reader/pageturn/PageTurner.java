/*
 * Contract for a page-turning strategy: it receives touch, scroll, draw, size and lifecycle calls,
 * exposes its previous, current and next page views, and turns a page on request.
 */
package app.reader.pageturn;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public interface PageTurner {
    void init();
    void attachPages();
    boolean onTouchEvent(MotionEvent ev);
    void computeScroll();
    void onDetachedFromWindow();
    void onDraw(Canvas canvas);
    void onSizeChanged(int w, int h);
    void onLayoutReady();
    void onPageSelected(int position);
    void onDestroy();
    void setListener(PageTurnListener listener);
    View getPreviousView();
    View getCurrentView();
    View getNextView();
    void showPrevPage();
    void showNextPage();
}
