// Stand-in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate), under the shrunk name the
// app's code uses: draws the round-cornered, optionally stroked background of a RoundTextView.
package f.h.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.synolor.reader.R;

public class b_2 {
    /**
     * Marks "no pressed colour": the pressed state then looks like the normal one.
     */
    private static final int NO_COLOR = Integer.MAX_VALUE;

    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean radiusHalfHeight;
    /**
     * False while the view keeps a background drawable of its own (not a plain colour) and no
     * setter has been called, so that drawable is left in place.
     */
    private boolean drawsBackground;

    public b_2(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        Drawable xmlBackground = view.getBackground();
        int fallbackColor = xmlBackground instanceof ColorDrawable ? ((ColorDrawable) xmlBackground).getColor() : 0;
        backgroundColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundColor, fallbackColor);
        backgroundPressColor = ta.getColor(R.styleable.RoundTextView_rv_backgroundPressColor, NO_COLOR);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundTextView_rv_strokeColor, 0);
        radiusHalfHeight = ta.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        drawsBackground = xmlBackground == null || xmlBackground instanceof ColorDrawable
                || ta.hasValue(R.styleable.RoundTextView_rv_backgroundColor);
        ta.recycle();
        if (drawsBackground) {
            setBgSelector();
        }
    }

    /**
     * setBackgroundColor under its shrunk name.
     */
    public void q(int color) {
        setBackgroundColor(color);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        drawsBackground = true;
        setBgSelector();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        drawsBackground = true;
        setBgSelector();
    }

    /**
     * Called by the view after layout: a half-height radius follows the view's height.
     */
    public void onLayout() {
        if (drawsBackground && radiusHalfHeight) {
            setBgSelector();
        }
    }

    private void setBgSelector() {
        int radius = radiusHalfHeight ? view.getHeight() / 2 : cornerRadius;
        StateListDrawable bg = new StateListDrawable();
        if (backgroundPressColor != NO_COLOR) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor, radius));
        }
        bg.addState(new int[]{}, shape(backgroundColor, radius));
        view.setBackground(bg);
    }

    private GradientDrawable shape(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}
