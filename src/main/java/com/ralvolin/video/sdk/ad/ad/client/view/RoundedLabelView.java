/*
 * Styles a TextView as a fixed-size, centered white label on a translucent gray rounded
 * background. The style is applied once, from the constructor.
 */
package com.ralvolin.video.sdk.ad.ad.client.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ad.sdk.adapter.DisplayUtil;

@SuppressLint("AppCompatCustomView")
public class RoundedLabelView extends TextView{
    public RoundedLabelView(Context context){
        super(context);
        applyStyle();
    }

    public void applyStyle() {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.argb(180, 140, 140, 140));
        // The 6 dp corner radius is converted to pixels, and an alpha of 180 out of 255 leaves the
        // gray partly see-through.
        backgroundDrawable.setCornerRadius(DisplayUtil.dpToPx(6.0) * 1.0F);

        setBackground(backgroundDrawable);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);

        // The label gets a fixed size of 85 × 35 dp through FrameLayout params. Adding the view to
        // a parent with other params replaces this size.
        int w = DisplayUtil.dpToPx(85.0d);
        int h = DisplayUtil.dpToPx(35.0d);
        setLayoutParams(new FrameLayout.LayoutParams(w, h));
    }
}
