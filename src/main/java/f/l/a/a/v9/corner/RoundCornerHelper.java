/*
 * Clips a view's drawing to a rounded rectangle that covers the whole view. The owner calls
 * onLayout to size the path from the measured size, calls setRadius to change the corners and
 * request a redraw, and calls clip on the canvas before drawing content. The path is rebuilt from
 * bounds and radius each time either changes.
 */
package f.l.a.a.v9.corner;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class RoundCornerHelper {

    /**
     * Holds local view coordinates starting at 0,0, and stays all zero until onLayout fills it, so
     * a path built before layout has no area.
     */
    public final RectF bounds = new RectF();
    public View view;
    public float radius = 0;
    public Path clipPath;

    public RoundCornerHelper(View view) {
        this.view = view;
        // Lets the view's onDraw run even when the view is a ViewGroup, which skips its own
        // drawing by default.
        view.setWillNotDraw(false);
        clipPath = new Path();
    }

    private void updatePath() {
        // Rebuild the path so only the current bounds and radius are used
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }


    public void setRadius(float radius) {
        this.radius = radius;
        updatePath();
        // postInvalidate queues the redraw rather than drawing now, so setRadius may be called
        // from a thread other than the UI thread.
        view.postInvalidate();
    }

    public void clip(Canvas canvas) {
        // A radius of 0, or anything at or below 0.01, skips clipping entirely, so setRadius(0)
        // leaves the canvas untouched.
        if (radius > 0.01f) {
            canvas.clipPath(clipPath);
        }
    }


    /**
     * Ignores its arguments and reads the measured size, so it must run after measuring; for
     * example, a 200 by 100 view gives bounds of 0,0,200,100.
     */
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        bounds.set(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        updatePath();
    }

}
