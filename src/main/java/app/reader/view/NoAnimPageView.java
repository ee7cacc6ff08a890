/*
 * Page view without animation or gestures: setAdapter adds the current page to the host and, when
 * a following page exists, inserts it at index 0 beneath. The scroll methods do nothing and
 * touches are never consumed.
 */
package app.reader.view;

import android.view.MotionEvent;
import android.view.View;

import app.reader.adapter.PageAdapter;

import com.synolor.txtreader.v1.TxtReader;

public class NoAnimPageView extends BasePageView {
    public NoAnimPageView(TxtReader mTxtReader) {
        super(mTxtReader);
    }

    @Override
    public void scrollToPrevious() {

    }

    @Override
    public void scrollToNext() {

    }

    @Override
    public void computeScroll() {

    }

    @Override
    public void initScroller() {

    }

    @Override
    public void setAdapter(PageAdapter adapter) {
        adapter.markNeedsUpdate();
        if(adapter.getCount() < 1){

            return;
        }
        // Pages come from the host's adapter through getAdapter(); the argument is only flagged
        // and counted.
        View currentPage = getAdapter().getCurrentView();
        txtReader.addView(currentPage);

        if(getAdapter().hasNext()){
            View next = getAdapter().getNextView();
            next.scrollTo(0, 0);
            txtReader.addView(next, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
