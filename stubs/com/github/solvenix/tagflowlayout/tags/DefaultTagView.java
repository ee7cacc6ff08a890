// Stand-in for the tag-flow library (com.github.solvenix.tagflowlayout.tags): the base tag view, a
// text with a rounded background. Subclasses pick the colours, radius, stroke and padding by
// overriding the getters; init() applies them (again after a subclass changes one).
package com.github.solvenix.tagflowlayout.tags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class DefaultTagView extends AppCompatTextView {
    protected Context mContext;

    public DefaultTagView(Context context) {
        this(context, null);
    }

    public DefaultTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Applies text colour, background and padding from the getters.
     */
    protected void init() {
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setBackground(getBackgroundDrawable());
        int horizontalLeft = dp2px(getTagPaddingLeft());
        int horizontalRight = dp2px(getTagPaddingRight());
        int vertical = dp2px(getTagPaddingTop());
        setPadding(horizontalLeft, vertical, horizontalRight, vertical);
    }

    /**
     * A colour resource id (a colour or a colour state list), not a colour value.
     */
    public int getTagTextColor() {
        return android.R.color.black;
    }

    /**
     * Solid tags: normal colour fill, pressed colour when pressed.
     */
    public Drawable getBackgroundDrawable() {
        setTextColor(mContext.getResources().getColorStateList(getTagTextColor()));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(getPressedBackgroundColor()));
        drawable.addState(new int[]{}, shape(getNormalBackgroundColor()));
        return drawable;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(dp2px(getTagRadius()));
        if (isSolid()) {
            shape.setColor(color);
        } else {
            shape.setStroke(dp2px(getStrokeWidth()), color);
            shape.setColor(getBackgroundColor());
        }
        return shape;
    }

    /**
     * Fill of a solid tag, stroke of a hollow one.
     */
    public int getNormalBackgroundColor() {
        return 0xFFF2F2F2;
    }

    public int getPressedBackgroundColor() {
        return 0xFFDDDDDD;
    }

    /**
     * Fill inside the stroke of a hollow tag.
     */
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    /**
     * False draws a hollow (stroked) tag.
     */
    public boolean isSolid() {
        return true;
    }

    /**
     * In dp.
     */
    public float getStrokeWidth() {
        return 1;
    }

    /**
     * In dp.
     */
    public float getTagRadius() {
        return 4;
    }

    /**
     * In dp; the right padding follows the left one unless overridden.
     */
    public float getTagPaddingLeft() {
        return 10;
    }

    public float getTagPaddingRight() {
        return getTagPaddingLeft();
    }

    /**
     * In dp, also used for the bottom.
     */
    public float getTagPaddingTop() {
        return 4;
    }

    private int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
