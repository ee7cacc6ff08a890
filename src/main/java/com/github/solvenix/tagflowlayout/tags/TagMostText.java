/*
 * Restyles the multi-select tag with a fixed normal background color, a 14 dp radius and fixed
 * padding. The pressed and selected color comes from a default resource unless
 * setPressedBackgroundColor supplies another resource id.
 */
package com.github.solvenix.tagflowlayout.tags;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.solvenix.tagflowlayout.R;

public class TagMostText extends MutSelectedTagView {

    /**
     * Holds a color resource id; 0 means unset.
     */
    public int tagPressedColor = 0;

    public TagMostText(Context context) {
        super(context);
    }

    public TagMostText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getNormalBackgroundColor() {
        return mContext.getResources().getColor(R.color.color_F5F5F5);
    }

    @Override
    public float getTagRadius() {
        return 14;
    }

    @Override
    public int getPressedBackgroundColor() {
        // Zero selects the default resource; any other value is passed to getColor as a resource
        // id, so it must be a valid color id.
        if (tagPressedColor == 0) {
            return mContext.getResources().getColor(R.color.color_E02020);
        } else {
            return mContext.getResources().getColor(tagPressedColor);
        }
    }

    @Override
    public Drawable getBackgroundDrawable() {
        // Adds nothing to the inherited state-list background.
        return super.getBackgroundDrawable();
    }

    @Override
    public float getTagPaddingLeft() {
        return 12;
    }

    @Override
    public float getTagPaddingTop() {
        return 3;
    }

    @Override
    public int getTagTextColor() {
        return R.color.tag_most_text_color;
    }

    /**
     * 点击的相应颜色
     *
     * @param colorId
     */
    public void setPressedBackgroundColor(int colorId) {
        // The id is stored before the inherited init() runs, so init() reads the new value.
        this.tagPressedColor = colorId;
        init();
    }
}
