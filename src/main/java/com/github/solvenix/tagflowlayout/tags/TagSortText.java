/*
 * Restyles the multi-select tag as flat text with zero radius and zero padding. Both background
 * getters return the same value, so only the text color can change with state. The text color
 * resource is picked by the tagTextColor flag.
 */
package com.github.solvenix.tagflowlayout.tags;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.solvenix.tagflowlayout.R;

public class TagSortText extends MutSelectedTagView {

    public int tagTextColor;

    public TagSortText(Context context) {
        super(context);
    }

    public TagSortText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getNormalBackgroundColor() {
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white. The pressed getter returns the same
        // value, so pressing or selecting leaves the background unchanged.
        return -1;
    }

    @Override
    public int getPressedBackgroundColor() {
        return -1;
    }

    @Override
    public float getTagRadius() {
        return 0;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return super.getBackgroundDrawable();
    }

    @Override
    public float getTagPaddingLeft() {
        return 0;
    }

    @Override
    public float getTagPaddingRight() {
        return 0;
    }

    @Override
    public float getTagPaddingTop() {
        return 0;
    }

    @Override
    public int getTagTextColor() {
        // Only the flag value 1 picks the alternate resource; 0, the field default, and any other
        // value pick the regular one.
        if (1 == tagTextColor) {
            return R.color.tag_sort_text_color_wxs;
        } else {
            return R.color.tag_sort_text_color;
        }
    }

    public void setTagTextColor(int tagTextColor) {
        // The flag is stored before init() runs, so init() sees it.
        this.tagTextColor = tagTextColor;
        init();
    }
}
