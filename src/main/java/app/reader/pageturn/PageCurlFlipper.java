/*
 * Draws a page-curl turn for a text reader. On each touch move it recomputes a set of points and
 * hands the resulting Android Paths to the active ReaderPageView to draw. onTouchEvent puts the
 * press in a top, middle or bottom band and fixes a drag direction once per drag. It then calls
 * onDragUpdate, which fills the shared Point fields through updateCurvePoints or
 * updateMiddleCurve, and the build path methods read those same fields, so they must run after
 * onDragUpdate in the same move. init, onPageSelected and attachPages must have set the width, the
 * height and the pageViews entries before touches draw anything, and resetCurl clears the paths
 * and drag state on release or when the drag reverses.
 */
package app.reader.pageturn;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.renderscript.RenderScript;
import android.view.MotionEvent;
import android.view.View;

import com.synolor.txtreader.v2.ReaderPageView;
import com.synolor.txtreader.v2.TxtReader2;

/**
 * Keeps all curl geometry in mutable public fields that are reused across move events, except the
 * two Points that intersectLines replaces with fresh ones each move.
 */
public class PageCurlFlipper extends BasePageTurner {

    // 右边翻页部分
    public Paint shadowPaint;
    /**
     * The page corner the curl is anchored to: bottom-right (screenWidth, viewHeight) for the
     * bottom and middle bands, top-right (screenWidth, 0) for the top band; it is passed as k to
     * the curve builders.
     */
    public Point dragPoint;
    /**
     * touchPoint is the flap tip; it starts at (-1,-1) and keeps its last accepted value when
     * foldDistance rejects a move. midPoint is halfway between the tip and the corner.
     * bottomEdgePoint lies on the vertical edge through the corner, except in the middle band
     * where it sits at (touch x, 0).
     */
    public Point bottomEdgePoint, touchPoint, midPoint;
    /**
     * controlPointTop and controlPointBottom are where the perpendicular bisector of tip-to-corner
     * meets the horizontal and vertical edges through the corner. controlPointMid lies further
     * along that horizontal edge, topCurveStart and bottomCurveEnd are the fold curves' ends, and
     * topControlPoint and bottomControlPoint are those curves' midpoints.
     */
    public Point controlPointTop, controlPointBottom, controlPointMid, topCurveStart, bottomCurveEnd, topControlPoint, bottomControlPoint;
    /**
     * screenWidth comes from init and viewHeight from onPageSelected; while either is 0,
     * onTouchEvent ignores every event. The two thresholds split the height into thirds for
     * choosing the band.
     */
    public int screenWidth = 0, viewHeight = 0, topThreshold = 0, bottomThreshold = 0;
    /**
     * Cached paths are reset and rebuilt on each move; resetCurl nulls foldPath and shadowPath,
     * and the build methods recreate them when null.
     */
    public Path foldPath, shadowPath, linePath;
    public final byte ZONE_TOP = 1, ZONE_MIDDLE = 2, ZONE_BOTTOM = 3;
    /**
     * Band chosen at press time. It is 0 until the first press, and in that case every path
     * builder returns null; a previous-page drag forces ZONE_MIDDLE.
     */
    public byte curlMode = 0;
    /**
     * downX of 0 means no start has been recorded, so the next move takes its own x as the start;
     * curling is 1 while paths are being drawn and 0 otherwise.
     */
    public int downX = 0, curling = 0;
    public View activeView = null;
    /**
     * Set again by resetCurl so that the previous page, parked at scroll x screenWidth by
     * attachPages, is scrolled back to 0 only on the first curling move of each drag.
     */
    public boolean needScrollReset = true;

    public PageCurlFlipper(TxtReader2 reader) {
        super(reader);
    }

    /**
     * Solves the fold geometry for tip t and corner k; in `x + k.x >> 1` the sum is shifted, since
     * + binds tighter than >>. If the midpoint matches k on either axis, it returns early to avoid
     * dividing by zero and keeps the previous move's points. Example with t (880,1820) and k
     * (1080,1920): midPoint (980,1870), controlPointTop (955,1920), controlPointBottom
     * (1080,1670), controlPointMid (893,1920), bottomEdgePoint (1080,1545).
     */
    private void updateCurvePoints(Point t, Point k) {
        Point o = this.midPoint;
        int x = t.x;
        o.x = x + k.x >> 1;
        int y = t.y;
        o.y = y + k.y >> 1;
        int y2 = k.y;
        if (y2 == o.y || k.x == o.x) {
            return;
        }
        Point kVar = this.controlPointTop;
        Point point = this.midPoint;
        // This is the bisector's point at y = k.y. x = mid.x - dy²/dx follows from the bisector
        // being perpendicular to mid-to-k, and the integer division truncates.
        kVar.x = point.x - ((y2 - point.y) * (y2 - point.y)) / (k.x - point.x);
        this.controlPointTop.y = k.y;
        Point point2 = this.controlPointBottom;
        point2.x = k.x;
        int i = this.midPoint.y;
        int i2 = k.x;
        Point point3 = this.midPoint;
        point2.y = i - ((i2 - point3.x) * (i2 - point3.x)) / (k.y - point3.y);
        Point point4 = this.controlPointMid;
        Point point5 = this.controlPointTop;
        // controlPointMid and bottomEdgePoint move further out along each edge by half the
        // remaining distance to the corner; the line joining them is where both fold curves end.
        point4.x = point5.x - ((k.x - point5.x) >> 1);
        this.controlPointMid.y = k.y;
        Point point6 = this.bottomEdgePoint;
        point6.x = k.x;
        Point point7 = this.controlPointBottom;
        point6.y = point7.y - ((k.y - point7.y) >> 1);
        // Each curve end is where the line from the tip through a bisector point meets the
        // controlPointMid–bottomEdgePoint line.
        this.topCurveStart = intersectLines(t, this.controlPointTop, this.controlPointMid, point6);
        this.bottomCurveEnd = intersectLines(t, this.controlPointBottom, this.controlPointMid, this.bottomEdgePoint);
        // (P0 + 2·P1 + P2)/4 is the point at parameter 0.5 on the quadratic curve from
        // controlPointMid, with control point controlPointTop, to topCurveStart. The bottom curve
        // gets the same below, and the shadow polygon starts from these two midpoints.
        Point kVar2 = this.topControlPoint;
        Point point8 = this.controlPointMid;
        int i3 = point8.x;
        Point point9 = this.controlPointTop;
        int topSum = i3 + (point9.x << 1);
        Point point10 = this.topCurveStart;
        kVar2.x = (topSum + point10.x) >> 2;
        kVar2.y = (point8.y + (point9.y << 1) + point10.y) >> 2;
        Point kVar3 = this.bottomControlPoint;
        Point point11 = this.bottomEdgePoint;
        int i4 = point11.x;
        Point point12 = this.controlPointBottom;
        int bottomSum = i4 + (point12.x << 1);
        Point point13 = this.bottomCurveEnd;
        kVar3.x = (bottomSum + point13.x) >> 2;
        kVar3.y = (point11.y + (point12.y << 1) + point13.y) >> 2;
    }

    /**
     * Returns the view attachPages stored under cur_view; it is null before attachPages or when
     * attachPages returned early.
     */
    private View currentPageView() {
        return pageViews.get("cur_view");
    }

    /**
     * Intersects the infinite line through vertex and direction with the line through anchor and
     * target, using the determinant form, and truncates the result to int. When the lines are
     * parallel, denom is 0, so the float division gives infinity or NaN before the cast.
     */
    private Point intersectLines(Point vertex, Point direction, Point anchor, Point target) {
        float vx = vertex.x;
        float vy = vertex.y;
        float dx = direction.x;
        float dy = direction.y;
        float ax = anchor.x;
        float ay = anchor.y;
        float tx = target.x;
        float ty = target.y;
        float dVx = vx - dx;
        float dAx = ax - tx;
        float dVy = vy - dy;
        float dAy = ay - ty;
        float denom = (dAx * dVy) - (dVx * dAy);
        float crossA = (ax * ty) - (tx * ay);
        float crossB = (vx * dy) - (dx * vy);
        float intersectX = ((dVx * crossA) - (dAx * crossB)) / denom;
        float intersectY = ((dVy * crossA) - (crossB * dAy)) / denom;
        return new Point((int) intersectX, (int) intersectY);
    }

    /**
     * Outlines the page region handed to the view as path A; lineTo right after reset starts from
     * the origin, so both corner outlines begin at (0,0). The bottom band runs down the left edge,
     * along the bottom to controlPointMid, curves to topCurveStart, goes out to the tip and back
     * to bottomCurveEnd, curves up to bottomEdgePoint, then returns along the top edge. The top
     * band mirrors this from the bottom-right corner.
     */
    private Path buildFoldPath() {
        if (this.foldPath == null) {
            this.foldPath = new Path();
        }
        this.foldPath.reset();
        byte b = this.curlMode;
        if (b == ZONE_BOTTOM) {
            this.foldPath.lineTo(0.0f, this.viewHeight);
            Path path = this.foldPath;
            Point point = this.controlPointMid;
            path.lineTo(point.x, point.y);
            Path path2 = this.foldPath;
            Point point2 = this.controlPointTop;
            float f = point2.x;
            float f2 = point2.y;
            Point point3 = this.topCurveStart;
            path2.quadTo(f, f2, point3.x, point3.y);
            Path path3 = this.foldPath;
            Point point4 = this.touchPoint;
            path3.lineTo(point4.x, point4.y);
            Path path4 = this.foldPath;
            Point point5 = this.bottomCurveEnd;
            path4.lineTo(point5.x, point5.y);
            Path path5 = this.foldPath;
            Point point6 = this.controlPointBottom;
            float f3 = point6.x;
            float f4 = point6.y;
            Point point7 = this.bottomEdgePoint;
            path5.quadTo(f3, f4, point7.x, point7.y);
            this.foldPath.lineTo(this.screenWidth, 0.0f);
            this.foldPath.close();
            return this.foldPath;
        } else if (b == ZONE_TOP) {
            this.foldPath.lineTo(0.0f, this.viewHeight);
            this.foldPath.lineTo(this.screenWidth, this.viewHeight);
            Path path6 = this.foldPath;
            Point point8 = this.bottomEdgePoint;
            path6.lineTo(point8.x, point8.y);
            Path path7 = this.foldPath;
            Point point9 = this.controlPointBottom;
            float f5 = point9.x;
            float f6 = point9.y;
            Point point10 = this.bottomCurveEnd;
            path7.quadTo(f5, f6, point10.x, point10.y);
            Path path8 = this.foldPath;
            Point point11 = this.touchPoint;
            path8.lineTo(point11.x, point11.y);
            Path path9 = this.foldPath;
            Point point12 = this.topCurveStart;
            path9.lineTo(point12.x, point12.y);
            Path path10 = this.foldPath;
            Point point13 = this.controlPointTop;
            float f7 = point13.x;
            float f8 = point13.y;
            Point point14 = this.controlPointMid;
            path10.quadTo(f7, f8, point14.x, point14.y);
            this.foldPath.close();
            return this.foldPath;
        } else if (b != ZONE_MIDDLE) {
            return null;
        } else {
            return buildCornerPath();
        }
    }

    /**
     * Middle band: a full-height rectangle from x = 0 to the touch x, because updateMiddleCurve
     * puts bottomEdgePoint at (touch x, 0).
     */
    private Path buildCornerPath() {
        if (this.foldPath == null) {
            this.foldPath = new Path();
        }
        this.foldPath.reset();
        this.foldPath.moveTo(0.0f, 0.0f);
        Path path = this.foldPath;
        Point point = this.bottomEdgePoint;
        path.lineTo(point.x, point.y);
        this.foldPath.lineTo(this.bottomEdgePoint.x, this.viewHeight);
        this.foldPath.lineTo(0.0f, this.viewHeight);
        this.foldPath.close();
        return this.foldPath;
    }

    /**
     * Polygon for the curled flap, used as path C: from the bottom curve's midpoint to the top
     * curve's midpoint, then to the top curve end, the tip and the bottom curve end.
     */
    private Path buildShadowPath() {
        if (this.shadowPath == null) {
            this.shadowPath = new Path();
        }
        this.shadowPath.reset();
        byte b = this.curlMode;
        if (b == ZONE_BOTTOM || b == ZONE_TOP) {
            Path path = this.shadowPath;
            Point point = this.bottomControlPoint;
            path.moveTo(point.x, point.y);
            Path path2 = this.shadowPath;
            Point point2 = this.topControlPoint;
            path2.lineTo(point2.x, point2.y);
            Path path3 = this.shadowPath;
            Point point3 = this.topCurveStart;
            path3.lineTo(point3.x, point3.y);
            Path path4 = this.shadowPath;
            Point point4 = this.touchPoint;
            path4.lineTo(point4.x, point4.y);
            Path path5 = this.shadowPath;
            Point point5 = this.bottomCurveEnd;
            path5.lineTo(point5.x, point5.y);
            this.shadowPath.close();
            return this.shadowPath;
        } else if (b != ZONE_MIDDLE) {
            return null;
        } else {
            return buildMiddleShadowPath();
        }
    }

    /**
     * Middle-band shadow: a full-height strip from the touch x to halfway between it and
     * screenWidth. For example, touch x 600 with width 1080 spans x 600 to 840.
     */
    private Path buildMiddleShadowPath() {
        if (this.shadowPath == null) {
            this.shadowPath = new Path();
        }
        this.shadowPath.reset();
        Path path = this.shadowPath;
        Point point = this.touchPoint;
        path.moveTo(point.x, point.y);
        Path path2 = this.shadowPath;
        Point point2 = this.controlPointTop;
        path2.lineTo(point2.x, point2.y);
        Path path3 = this.shadowPath;
        Point point3 = this.bottomControlPoint;
        path3.lineTo(point3.x, point3.y);
        Path path4 = this.shadowPath;
        Point point4 = this.bottomEdgePoint;
        path4.lineTo(point4.x, point4.y);
        this.shadowPath.close();
        return this.shadowPath;
    }

    /**
     * Closed shape from controlPointMid along the top fold curve to topCurveStart and on to the
     * tip. It is set only for next-page drags, and it is null in the middle band, which
     * previous-page drags always use.
     */
    private Path buildLinePath() {
        byte b = this.curlMode;
        if (b == ZONE_MIDDLE) {
            return null;
        }
        if (this.linePath == null) {
            this.linePath = new Path();
        }
        this.linePath.reset();
        Path path = this.linePath;
        Point point = this.controlPointMid;
        path.moveTo(point.x, point.y);
        Path path2 = this.linePath;
        Point point2 = this.controlPointTop;
        float f = point2.x;
        float f2 = point2.y;
        Point point3 = this.topCurveStart;
        path2.quadTo(f, f2, point3.x, point3.y);
        Path path3 = this.linePath;
        Point point4 = this.touchPoint;
        path3.lineTo(point4.x, point4.y);
        this.linePath.close();
        return this.linePath;
    }

    private View previousPageView() {
        return pageViews.get("pre_view");
    }

    /**
     * Clears the drawn curl and all drag fields so the next press starts fresh. It also runs
     * mid-drag when curling stops; resetting dragDirection to 4 and downX to 0 there makes a later
     * move pick the direction again from a new start.
     */
    private void resetCurl() {
        this.foldPath = null;
        this.shadowPath = null;
        if (this.activeView instanceof ReaderPageView) {
            ReaderPageView pageView = (ReaderPageView) this.activeView;
            pageView.setPathA(null);
            pageView.setPathC(null);
            pageView.setPathLine(null);
            pageView.setPathCPaint(null);
            this.activeView.postInvalidate();
        }
        this.activeView = null;
        this.noNextPage = false;
        this.noPrevPage = false;
        // 4: no drag direction
        this.dragDirection = 4;
        this.curling = 0;
        this.downX = 0;
        this.needScrollReset = true;
    }

    /**
     * Predicts the controlPointMid x that updateCurvePoints would compute for src and dst, without
     * touching shared state. onDragUpdate accepts a tip only when this is positive, which keeps
     * the fold's end right of the left edge, and it returns 0 (reject) when the midpoint x equals
     * dst.x. With src (880,1820) and dst (1080,1920): mid (980,1870), control x 955, result 955 -
     * 62 = 893.
     */
    private float foldDistance(Point src, Point dst) {
        Point mid = new Point();
        Point ctrl = new Point();
        mid.x = src.x + dst.x >> 1;
        mid.y = src.y + dst.y >> 1;
        if (dst.x == mid.x) return 0;
        ctrl.x = mid.x - ((dst.y - mid.y) * (dst.y - mid.y)) / (dst.x - mid.x);
        ctrl.y = dst.y;
        return ctrl.x - ((dst.x - ctrl.x) >> 1);
    }

    /**
     * In the corner bands, a rejected position leaves touchPoint at its previous value, but the
     * curve is still recomputed from it. The middle band pins the tip to the bottom edge, so only
     * its x follows the finger.
     */
    private void onDragUpdate(int tx, int ty) {
        if (this.activeView == null) {
            return;
        }
        byte mode = this.curlMode;
        if (mode == ZONE_BOTTOM) {
            Point dp = this.dragPoint;
            dp.x = this.screenWidth;
            dp.y = this.viewHeight;
            if (foldDistance(new Point(tx, ty), dp) > 0.0f) {
                this.touchPoint.x = tx;
                this.touchPoint.y = ty;
            }
            updateCurvePoints(this.touchPoint, dp);
        } else if (mode == ZONE_TOP) {
            Point dp = this.dragPoint;
            dp.x = this.screenWidth;
            dp.y = 0;
            if (foldDistance(new Point(tx, ty), dp) > 0.0f) {
                this.touchPoint.x = tx;
                this.touchPoint.y = ty;
            }
            updateCurvePoints(this.touchPoint, dp);
        } else if (mode == ZONE_MIDDLE) {
            Point dp = this.dragPoint;
            dp.x = this.screenWidth;
            dp.y = this.viewHeight;
            this.touchPoint.x = tx;
            this.touchPoint.y = this.viewHeight;
            updateMiddleCurve(this.touchPoint, dp);
        }
    }

    /**
     * Straight-fold geometry: bottomEdgePoint at the tip's x on the top edge, controlPointTop
     * halfway to the corner on the bottom edge, and bottomControlPoint directly above it on the
     * top edge.
     */
    private void updateMiddleCurve(Point t, Point k) {
        this.bottomEdgePoint.x = t.x;
        this.bottomEdgePoint.y = 0;
        this.controlPointTop.x = (t.x + k.x) >> 1;
        this.controlPointTop.y = k.y;
        this.bottomControlPoint.x = this.controlPointTop.x;
        this.bottomControlPoint.y = 0;
    }

    @Override
    public void init() {

        // Setup runs only when a context and its resources exist; otherwise screenWidth stays 0
        // and onTouchEvent ignores every event.
        if (this.reader != null && this.reader.getContext() != null && this.reader.getContext().getResources() != null) {
            this.screenWidth = this.reader.getContext().getResources().getDisplayMetrics().widthPixels;
            RenderScript.create(this.reader.getContext());

            this.touchPoint = new Point();
            this.dragPoint = new Point();
            this.midPoint = new Point();
            this.controlPointTop = new Point();
            this.controlPointBottom = new Point();
            this.controlPointMid = new Point();
            this.bottomEdgePoint = new Point();
            this.topCurveStart = new Point();
            this.bottomCurveEnd = new Point();
            this.topControlPoint = new Point();
            this.bottomControlPoint = new Point();
            this.foldPath = new Path();
            this.shadowPath = new Path();

            this.touchPoint.x = -1;
            this.touchPoint.y = -1;

            // Paint for path C: an opaque fill drawn over existing content (SRC_OVER), with a
            // semi-transparent black shadow layer of blur radius 30 offset by (5, 10).
            this.shadowPaint = new Paint();
            this.shadowPaint.setColor(Color.parseColor("#D8BE8F"));
            this.shadowPaint.setAntiAlias(true);
            this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            this.shadowPaint.setShadowLayer(30, 5, 10, Color.parseColor("#4D000000"));
        }


    }

    @Override
    public void showPrevPage() {

    }

    @Override
    public void showNextPage() {

    }

    /**
     * The argument is used as the view height. With 1920, topThreshold is 639 and bottomThreshold
     * 1278 after truncation, so presses at y ≤ 639 curl from the top corner, those above 1278 from
     * the bottom corner, and those between use the middle band.
     */
    @Override
    public void onPageSelected(int position) {
        this.viewHeight = position;
        this.topThreshold = (int) ((float) this.viewHeight * 0.333f);
        this.bottomThreshold = (int) ((float) this.viewHeight * 0.666f);
    }

    @Override
    public void computeScroll() {

    }

    /**
     * Rebuilds pageViews from the adapter. When there is no current node or view it returns with
     * an empty map, so both page lookups return null and no curl is drawn.
     */
    @Override
    public void attachPages() {
        this.getAdapter().setListener(this);
        this.getAdapter().onDataChanged();
        this.pageViews.clear();

        if (this.getAdapter().getCurrentNode() == null) {
            return;
        }
        View currentView = this.getAdapter().getCurrentView();
        if (currentView == null) {
            return;
        }

        detachFromParent(currentView);
        this.reader.addView(currentView);
        this.pageViews.put("cur_view", currentView);
        currentView.scrollTo(0, 0);

        if (this.getAdapter().hasNext()) {
            View nextView = this.getAdapter().getNextView();
            detachFromParent(nextView);
            // Index 0 puts the next page beneath the current one in drawing order, so it shows
            // through as the current page curls away.
            this.reader.addView(nextView, 0);
            nextView.scrollTo(0, 0);
            this.pageViews.put("next_view", nextView);
        }
        if (this.getAdapter().hasPrevious()) {
            View previousView = this.getAdapter().getPreviousView();
            detachFromParent(previousView);
            // Added last, so it is drawn on top, but scrolled by screenWidth, which moves its
            // content outside the visible area until a previous-page drag scrolls it back.
            this.reader.addView(previousView);
            previousView.scrollTo(this.screenWidth, 0);
            this.pageViews.put("pre_view", previousView);
        }
        if (this.listener != null) {
            this.listener.onPageBound(pageViews.get("cur_view"), getAdapter().getCurrentNode());
        }
        this.getAdapter().onFillFinished(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The geometry needs both dimensions; returning false leaves the event unconsumed.
        if (this.reader == null || this.screenWidth == 0 || this.viewHeight == 0) {
            return false;
        }
        // dragDirection: 0 = next page, 1 = previous page, 4 = none
        switch (event.getAction()) {
            // The band is fixed at press time by comparing y with the thresholds.
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getX();
                float y = event.getY();
                if (y <= this.topThreshold) {
                    this.curlMode = ZONE_TOP;
                } else if (y > this.bottomThreshold) {
                    this.curlMode = ZONE_BOTTOM;
                } else {
                    this.curlMode = ZONE_MIDDLE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Treats this move as the press when no start is recorded, for example after
                // resetCurl ran mid-drag.
                if (this.downX == 0) {
                    this.downX = (int) event.getX();
                    float touchY = event.getY();
                    if (touchY <= this.topThreshold) {
                        this.curlMode = ZONE_TOP;
                    } else if (touchY > this.bottomThreshold) {
                        this.curlMode = ZONE_BOTTOM;
                    } else {
                        this.curlMode = ZONE_MIDDLE;
                    }
                }
                // A positive dx means the finger moved left of its start and asks for the next
                // page, a negative dx asks for the previous one, and 0 decides nothing.
                int dx = (this.downX - (int) event.getX());
                // The direction is chosen only once per drag. If the requested page does not
                // exist, the matching no-page flag is set and the direction stays 4, so the move
                // breaks out below without drawing.
                if (dragDirection == 4) {
                    if (dx > 0) {
                        // 下一页
                        if (this.getAdapter().hasNext()) {
                            dragDirection = 0;
                            if (this.listener != null) {
                                this.listener.onDirectionChanged(0);
                            }
                        } else {
                            // 无法读取下一页
                            noNextPage = true;
                            noPrevPage = false;
                        }
                    } else if (dx < 0) {
                        //上一页
                        if (this.getAdapter().hasPrevious()) {
                            dragDirection = 1;
                            if (this.listener != null) {
                                this.listener.onDirectionChanged(1);
                            }
                        } else {
                            // 无法读取上一页
                            noPrevPage = true;
                            noNextPage = false;
                        }
                    }
                }
                // 开始翻页
                if (this.curling == 0 && ((dragDirection == 0 && this.getAdapter().hasNext())
                        || (dragDirection == 1 && this.getAdapter().hasPrevious()))) {
                    this.curling = 1;
                }
                // 停止翻页
                if (this.curling == 1 && ((dragDirection == 0 && dx <= 0)
                        || (dragDirection == 1 && dx >= 0))) {
                    this.curling = 0;
                }
                // 获取当前View
                if (this.dragDirection == 4) {
                    break;
                } else if (this.dragDirection == 0) {
                    this.activeView = currentPageView();
                } else {
                    // Previous-page drags always use the middle band on the previous view, which
                    // is drawn above the current page.
                    this.curlMode = ZONE_MIDDLE;
                    this.activeView = previousPageView();
                }
                if (this.curling == 1 && this.activeView != null) {
                    if (this.dragDirection == 0) {
                        this.onDragUpdate((int) event.getX(), (int) event.getY());
                        // The paths are built after onDragUpdate so they read this move's points,
                        // and postInvalidate makes the view redraw with them.
                        ReaderPageView pageView = (ReaderPageView) this.activeView;
                        pageView.setPathA(this.buildFoldPath());
                        pageView.setPathC(this.buildShadowPath());
                        pageView.setPathLine(this.buildLinePath());
                        pageView.setPathCPaint(this.shadowPaint);
                        pageView.postInvalidate();
                    } else if (this.dragDirection == 1) {
                        if (this.needScrollReset) {
                            this.activeView.scrollTo(0, 0);
                            this.needScrollReset = false;
                        }
                        this.onDragUpdate((int) event.getX(), (int) event.getY());
                        ReaderPageView pageView = (ReaderPageView) this.activeView;
                        pageView.setPathA(this.buildFoldPath());
                        pageView.setPathC(this.buildShadowPath());
                        pageView.setPathCPaint(this.shadowPaint);
                        pageView.postInvalidate();
                    }
                } else {
                    // 停止翻页
                    this.resetCurl();
                }
                break;
            // Releasing always clears the curl; no page change is committed here.
            case MotionEvent.ACTION_UP:
                this.resetCurl();
                break;
        }
        return true;
    }
}
