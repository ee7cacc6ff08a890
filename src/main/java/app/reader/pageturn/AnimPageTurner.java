/*
 * Lays reader pages into one full-size FrameLayout and lets a page animation draw the turn from a
 * bitmap. The pageViews map holds up to three views under "pre_view", "cur_view" and "next_view";
 * each one sits in the container with alpha 0. attachPages fills the map from the adapter and
 * calls openChapter after the first layout. A turn first points curPage at the target view and
 * draws it into the animation's bitmap, then shifts the map. lastPage keeps the page shown before
 * the turn so finishTurn can restore it.
 */
package app.reader.pageturn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.synolor.txtreader.v2.TxtReader2;
import com.synolor.txtreader.v2.animation.PageAnimation;
import app.reader.animation.PageCurlAnimation;
import app.reader.animation.SlideAnimation;

/**
 * 动画翻页用的
 * 方向取值：0 向后翻页，1 向前翻页，4 未确定方向
 */


public class AnimPageTurner extends BasePageTurner implements PageAnimation.Callback {

    /**
     * Created in onSizeChanged for the current size and set to null in onDetachedFromWindow;
     * onDraw, computeScroll, onTouchEvent and both show methods call it directly.
     */
    public PageAnimation pageAnimation;
    public int pageWidth;
    public int pageHeight;
    /**
     * The page that was current before the last turn; finishTurn puts it back into curPage.
     */
    public View lastPage;
    public FrameLayout container;
    /**
     * The view drawn into the animation bitmap. It can differ from "cur_view" in the map, because
     * turns set it before shifting the map.
     */
    public View curPage;

    public AnimPageTurner(TxtReader2 reader) {
        super(reader);
        // Every page view is added to this container instead of straight to the reader.
        // attachPages places the container in the reader.
        container = new FrameLayout(reader.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(params);
    }

    private void advanceNext() {

        // The page two steps back from the new current page is not kept. It is handed back to the
        // adapter with the previous node and removed, before the adapter moves and that node
        // changes.
        View preView = pageViews.get("pre_view");

        if (preView != null) {
            getAdapter().recycleView(preView, getAdapter().getPreviousNode());
            detachFromParent(preView);
        }
        ///推进页面的准则
        View nextView = getAdapter().moveToNext();
        if (listener != null) {
            // Reports the old "next_view", which is now the current page, together with the node
            // the adapter has just moved to.
            listener.onPageBound(pageViews.get("next_view"), getAdapter().getCurrentNode());
        }
        // At the last page the map still shifts, but "next_view" becomes null. Later forward turns
        // then see no next view and stop.
        if (nextView == null) {
            pageViews.put("pre_view", pageViews.get("cur_view"));
            pageViews.put("cur_view", pageViews.get("next_view"));
            pageViews.put("next_view", null);
            return;
        }
        pageViews.put("pre_view", pageViews.get("cur_view"));
        pageViews.put("cur_view", pageViews.get("next_view"));
        pageViews.put("next_view", nextView);
        addPageView(nextView);
    }

    private void retreatPrev() {

        // Mirror of advanceNext. The far "next_view" is recycled with the adapter's next node
        // before moving back, and the map shifts toward "next_view".
        View nextView = pageViews.get("next_view");

        if (nextView != null) {
            getAdapter().recycleView(nextView, getAdapter().getNextNode());
            detachFromParent(nextView);
        }
        ///回退页面的准则
        View preView = getAdapter().moveToPrevious();
        if (listener != null) {
            listener.onPageBound(pageViews.get("pre_view"), getAdapter().getCurrentNode());
        }
        if (preView == null) {
            pageViews.put("next_view", pageViews.get("cur_view"));
            pageViews.put("cur_view", pageViews.get("pre_view"));
            pageViews.put("pre_view", null);
            return;
        }
        pageViews.put("next_view", pageViews.get("cur_view"));
        pageViews.put("cur_view", pageViews.get("pre_view"));
        pageViews.put("pre_view", preView);
        addPageView(preView);
    }

    private void resetState() {
        noNextPage = false;
        noPrevPage = false;
        // 4 means no drag direction has been chosen yet; 0 is forward and 1 is backward.
        dragDirection = 4;
    }

    private void addPageView(View view) {
        if (container == null || view == null) return;

        // A view can have only one parent, so it is taken off any old parent first. Alpha 0 hides
        // it; the turn shows only what the animation draws.
        detachFromParent(view);
        view.setAlpha(0);
        container.addView(view);
    }

    /**
     * 强制完成当前滑动事件
     */
    private void finishAnimation() {
        // Only a SlideAnimation can be forced to finish. For any other animation the running turn
        // goes on.
        if (pageAnimation instanceof SlideAnimation) {
            ((SlideAnimation) pageAnimation).forceFinish();
        }
    }


    private void drawPageToBitmap(Bitmap bitmap) {
        View curView = null;
        if (curPage == null) return;
        Canvas canvas = new Canvas(bitmap);
        // Starts with a white background, then lays curPage out at the stored page size so it
        // draws at full size even if it was never measured.
        canvas.drawColor(Color.WHITE);
        curView = curPage;
        if (curView != null) {
            curView.layout(0, 0, pageWidth, pageHeight);
            curView.draw(canvas);
        }

    }

    public void prepareBitmap(Bitmap bitmap, boolean withAnimationFrame) {
        // When withAnimationFrame is true nothing is drawn, and the call only asks for a redraw.
        if (!withAnimationFrame) {
            drawPageToBitmap(bitmap);
        }
        refresh();
    }

    public Bitmap captureBitmap() {
        if (pageAnimation == null) return null;
        // Every visible child is set to alpha 0 first. The real views stay hidden, and only the
        // bitmap shows. Returns null when no animation exists yet.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getAlpha() > 0.0f) {
                child.setAlpha(0.0f);
            }
        }
        return pageAnimation.getPageBitmap();

    }

    private View getCurView() {
        return pageViews.get("cur_view");
    }

    private View getNextView3() {
        return pageViews.get("next_view");
    }

    private View getPreView() {
        return pageViews.get("pre_view");
    }

    /**
     * 测量当前页尺寸
     */
    public void measurePage(View page) {
        page.measure(View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Runs once per attach from the layout listener. It draws the current view into the bitmap,
     * then records it as lastPage and shows it.
     */
    public void openChapter() {
        Log.e("----", "PageLoader#openChapter");
        curPage = getCurView();
        prepareBitmap(captureBitmap(), false);
        lastPage = curPage;
        lastPage.setAlpha(1f);
    }

    /**
     * Ignores zero sizes; otherwise stores the size before onSizeChanged and then redraws the page.
     */
    public void onSizeChanged2(int w, int h) {
        if (w == 0 || h == 0) return;
        pageWidth = w;
        pageHeight = h;
        onSizeChanged(w, h);
        // onSizeChanged has just replaced the animation, so the bitmap is taken from the new
        // animation and redrawn for the new size.
        prepareBitmap(captureBitmap(), false);
    }

    @Override
    public void onNoPrevPage() {
        if (listener != null) {
            listener.onNoPrevPage();
        }
    }

    @Override
    public void onNoNextPage() {
        if (listener != null) {
            listener.onNoNextPage();
        }
    }

    @Override
    public void showPrevPage() {
        // With no page before, the listener is told and no animation starts.
        if (!getAdapter().hasPrevious()) {
            //置无页面
            if (listener != null) {
                listener.onNoPrevPage();
            }
            return;
        }
        // Records the direction, notifies, and lets the animation turn the page.
        pendingAction = 1;
        if (listener != null) {
            listener.onDirectionChanged(1);
        }
        // false turns backward. The matching true is in showNextPage.
        pageAnimation.startTurn(false);
    }


    @Override
    public boolean prevPage() {
        // Returns false when there is no "pre_view", for example at the first page.
        View preView = getPreView();
        if (preView == null) {
            return false;
        }
        // curPage must point at the target page before prepareBitmap runs; otherwise the old page
        // would be drawn. The map is shifted only after that.
        lastPage = curPage;
        curPage = preView;
        finishAnimation();
        prepareBitmap(captureBitmap(), false);
        pendingAction = 1;
        retreatPrev();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        pageAnimation.draw(canvas);
    }

    @Override
    public void showNextPage() {
        if (!getAdapter().hasNext()) {
            //置无页面
            if (listener != null) {
                listener.onNoNextPage();
            }
            return;
        }
        pendingAction = 0;
        if (listener != null) {
            listener.onDirectionChanged(0);
        }
        pageAnimation.startTurn(true);
    }

    @Override
    public void computeScroll() {
        pageAnimation.computeScroll();
    }

    @Override
    public void init() {

    }

    @Override
    public boolean hasNext() {
        // Despite its name, this performs the forward turn, in the same order as prevPage. It
        // returns false only when there is no "next_view".
        View nextView = getNextView3();
        if (nextView == null) {
            return false;
        }
        lastPage = curPage;
        curPage = nextView;
        finishAnimation();
        prepareBitmap(captureBitmap(), false);
        pendingAction = 0;
        advanceNext();
        return true;
    }

    @Override
    public void finishTurn() {
        // Takes back the turn just made: after a turn forward (pendingAction 0) the map shifts
        // back, after any other it shifts forward. curPage is then restored to lastPage.
        if (pendingAction == 0) retreatPrev();
        else advanceNext();
        curPage = lastPage;
    }

    @Override
    public void attachPages() {
        // The container is emptied and re-added to the reader on every attach. The map is cleared
        // before the checks, so with no current page it stays empty.
        if (container != null) {
            detachFromParent(container);
            container.removeAllViews();
            reader.addView(container);
        }
        Log.d("QQQ", "============ turning 走进来了 ===========");
        resetState();
        getAdapter().setListener(this);

        // The map is cleared before the current-node check. With no current node, nothing is added
        // or bound.
        pageViews.clear();

        if (getAdapter().getCurrentNode() == null) return;

        View curView = getAdapter().getCurrentView();
        if (curView == null) return;
        pageViews.put("cur_view", curView);
        addPageView(curView);

        if (getAdapter().hasPrevious()) {
            View prevView = getAdapter().getPreviousView();
            pageViews.put("pre_view", prevView);
            addPageView(prevView);

        }
        if (getAdapter().hasNext()) {
            View nextView = getAdapter().getNextView();
            pageViews.put("next_view", nextView);
            addPageView(nextView);
        }

        if (listener != null) {
            listener.onPageBound(pageViews.get("cur_view"), getAdapter().getCurrentNode());
        }
        // false is passed to the adapter's onFillFinished once the map and container are filled.
        getAdapter().onFillFinished(false);
        final View finalCurView = curView;
        finalCurView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so openChapter runs only once, after the first
                // layout pass following the attach.
                finalCurView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                openChapter();
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // A width or height of zero keeps the old size and the old animation.
        if (w == 0 || h == 0) return;
        pageWidth = w;
        pageHeight = h;
        if (pageAnimation != null) {
            // The old animation is stopped and released before the new one replaces it. A new
            // PageCurlAnimation is made at every accepted size.
            pageAnimation.abortAnimation();
            pageAnimation.release();
        }
        pageAnimation = new PageCurlAnimation(w, h, reader, this);

    }

    @Override
    public void onDetachedFromWindow() {
        if (pageAnimation != null) {
            pageAnimation.abortAnimation();
            pageAnimation.release();
            // Setting this to null means any later call through pageAnimation needs a new
            // onSizeChanged first.
            pageAnimation = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the animation, and true is returned for all of them, so the reader
        // keeps getting the rest of the gesture.
        pageAnimation.onTouchEvent(event);
        return true;
    }

    @Override
    public void showCurrentView() {
        // Page views are added with alpha 0; this makes only the current page visible.
        if (curPage != null) {
            curPage.setAlpha(1f);
        }
    }
}
