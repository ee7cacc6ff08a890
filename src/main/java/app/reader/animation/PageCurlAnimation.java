package app.reader.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * 仿真翻页: the page is taken at a right-hand corner, which follows the finger, and folds along the
 * line halfway between that corner and where it was taken. Beyond the fold the page underneath
 * shows; the flap lies back over the page as the paper's back, with a shadow. A drag started in the
 * top or bottom third takes that corner; one in the middle, and every turn back, folds the page
 * upright. A turn back lays the previous page down from the left.
 */
public class PageCurlAnimation extends SlideAnimation {
    public float cornerX;
    public float cornerY;
    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path keptPath = new Path();
    public final Path flapPath = new Path();

    public PageCurlAnimation(int width, int height, View view, Callback callback) {
        super(width, height, view, callback);
        backPaint.setColor(Color.parseColor("#D8BE8F"));
        backPaint.setShadowLayer(30, 5, 10, Color.parseColor("#4D000000"));
    }

    @Override
    public void onDrag(float x, float y) {
        boolean upright = direction == PREV || (startY > height / 3f && startY < height * 2 / 3f);
        cornerX = width;
        cornerY = upright || startY >= height / 2f ? height : 0;
        // a turn back starts with the page folded away to the left
        touchX = (direction == PREV ? -width : width) + x - startX;
        touchY = upright ? cornerY : Math.max(0, Math.min(height, cornerY + y - startY));
    }

    @Override
    public float[] endPoint() {
        boolean foldedAway = (direction == NEXT) != cancel;
        return new float[]{foldedAway ? -width : width, cornerY};
    }

    @Override
    public void drawTurn(Canvas canvas) {
        Bitmap folding = direction == NEXT ? curBitmap : nextBitmap;
        canvas.drawBitmap(direction == NEXT ? nextBitmap : curBitmap, 0, 0, null);
        float nx = cornerX - touchX;
        float ny = cornerY - touchY;
        float length = (float) Math.hypot(nx, ny);
        if (length < 1) {
            canvas.drawBitmap(folding, 0, 0, null);
            return;
        }
        nx /= length;
        ny /= length;
        float mx = (cornerX + touchX) / 2;
        float my = (cornerY + touchY) / 2;
        canvas.save();
        canvas.clipPath(side(keptPath, mx, my, nx, ny, -1));
        canvas.drawBitmap(folding, 0, 0, null);
        canvas.restore();
        canvas.drawPath(side(flapPath, mx, my, nx, ny, 1), backPaint);
    }

    /**
     * The part of the page on one side of the fold through (mx, my) with unit normal (nx, ny):
     * side -1 the part left standing, side 1 the part folded over, mirrored across the fold.
     */
    private Path side(Path path, float mx, float my, float nx, float ny, int side) {
        float[] xs = {0, width, width, 0};
        float[] ys = {0, 0, height, height};
        float[] points = new float[12];
        int n = 0;
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            float di = side * ((xs[i] - mx) * nx + (ys[i] - my) * ny);
            float dj = side * ((xs[j] - mx) * nx + (ys[j] - my) * ny);
            if (di >= 0) {
                points[n++] = xs[i];
                points[n++] = ys[i];
            }
            if ((di >= 0) != (dj >= 0)) {
                float t = di / (di - dj);
                points[n++] = xs[i] + t * (xs[j] - xs[i]);
                points[n++] = ys[i] + t * (ys[j] - ys[i]);
            }
        }
        path.reset();
        for (int k = 0; k < n; k += 2) {
            float x = points[k];
            float y = points[k + 1];
            if (side > 0) {
                float d = (x - mx) * nx + (y - my) * ny;
                x -= 2 * d * nx;
                y -= 2 * d * ny;
            }
            if (k == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        path.close();
        return path;
    }
}
