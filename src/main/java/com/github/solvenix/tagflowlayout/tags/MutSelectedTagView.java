/*
 * A tag view with a multi-select state that builds its own background and text color.
 * getBackgroundDrawable first applies the text color as a ColorStateList, then builds two rounded
 * rectangles: a normal one, and one shared by the pressed and selected states. It combines them in
 * a StateListDrawable. Colors, radius, stroke and solidity all come from overridable getters, so
 * subclasses restyle the tag by overriding those alone. toggle flips the selected state, and that
 * switches which drawable is shown.
 */
package com.github.solvenix.tagflowlayout.tags;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.github.solvenix.tagflowlayout.R;

import app.reader.util.DensityUtil;

/**
 * @Description : 标签 多选状态
 */

public class MutSelectedTagView extends DefaultTagView {
    public MutSelectedTagView(Context context) {
        super(context);
    }

    public MutSelectedTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutSelectedTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int getTagTextColor() {
        // Returns a color resource id, not a color value; getBackgroundDrawable resolves it as a
        // ColorStateList so the text can change with state.
        return R.color.secondary_text;
    }

    /**
     * 更换背景色
     */
    @Override
    public Drawable getBackgroundDrawable() {
        // 字体颜色
        this.setTextColor(mContext.getResources().getColorStateList(getTagTextColor()));

        // Radius is in dp and converted to pixels, so a radius of 14 gives 14 dp of rounding on
        // every density.
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(DensityUtil.dp2px(mContext, getTagRadius()));
        // Solid tags fill with the normal color; outlined tags draw a stroke in that color around
        // a fill of getBackgroundColor().
        if (isSolid()) {
            // 非按压背景色
            normalDrawable.setColor(getNormalBackgroundColor());
        } else {
            // 实心部分的背景
            normalDrawable.setStroke(DensityUtil.dp2px(mContext, getStrokeWidth()), getNormalBackgroundColor());
            // 空心部分背景
            normalDrawable.setColor(getBackgroundColor());
        }

        // In outline mode both stroke and fill use the pressed color, so a pressed or selected
        // outlined tag looks solid.
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.RECTANGLE);
        pressedDrawable.setCornerRadius(DensityUtil.dp2px(mContext, getTagRadius()));
        if (isSolid()) {
            // 按压背景色
            pressedDrawable.setColor(getPressedBackgroundColor());
        } else {
            // 实心部分的背景
            pressedDrawable.setStroke(DensityUtil.dp2px(mContext, getStrokeWidth()), getPressedBackgroundColor());
            // 空心部分背景
            pressedDrawable.setColor(getPressedBackgroundColor());
        }

        // 根据状态设置背景色
        StateListDrawable stateDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, so the empty-state default must
        // come last. Placed first, it would match every state and hide the pressed drawable.
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable); //按压
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable); //选中
        stateDrawable.addState(new int[]{}, normalDrawable);    //默认

        return stateDrawable;
    }

    /**
     * With the state list above, selection shows the same drawable as pressing.
     */
    public void toggle() {
        setSelected(!isSelected());

    }

}
