package com.synolor.txtreader.v2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.FrameLayout;

/**
 * A page that PageCurlFlipper folds: while pathA is set the page is drawn only inside it (the part
 * left standing); pathC, the fold's shadow, is drawn over it with pathCPaint, and pathLine along the
 * fold's edge.
 */
public class ReaderPageView extends FrameLayout {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path pathA;
    private Path pathC;
    private Path pathLine;
    private Paint pathCPaint;

    public ReaderPageView(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x33000000);
    }

    public void setPathA(Path path) {
        pathA = path;
    }

    public void setPathC(Path path) {
        pathC = path;
    }

    public void setPathLine(Path path) {
        pathLine = path;
    }

    public void setPathCPaint(Paint paint) {
        pathCPaint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        if (pathA != null) canvas.clipPath(pathA);
        super.draw(canvas);
        canvas.restore();
        if (pathC != null && pathCPaint != null) canvas.drawPath(pathC, pathCPaint);
        if (pathLine != null) canvas.drawPath(pathLine, linePaint);
    }
}
