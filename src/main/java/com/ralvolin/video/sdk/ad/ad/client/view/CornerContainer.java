/*
 * A frame that places views added through addCornerView near its top-right corner.
 */
package com.ralvolin.video.sdk.ad.ad.client.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ad.sdk.adapter.DisplayUtil;

public class CornerContainer extends FrameLayout {

    public CornerContainer(@NonNull Context context) {
        super(context);
    }

    public void addCornerView(View view) {
        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DisplayUtil.dipToPx(getContext(), 40.0);
        lp.rightMargin = DisplayUtil.dipToPx(getContext(), 20.0);
        // Copying the margin params into FrameLayout params keeps the 40 dp top and 20 dp right
        // margins. With only right gravity, FrameLayout puts the view at the top, and each further
        // call places another view on the same spot.
        FrameLayout.LayoutParams gLp = new FrameLayout.LayoutParams(lp);
        gLp.gravity = Gravity.RIGHT;
        addView(view, gLp);
    }
}
