package com.synolor.reader.aatest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Video surface of the reader's ad page (item_txt_page_for_ad, id ad_video). It starts hidden;
 * the ad layer that plays into it shows it.
 */
public class MySurfaceView extends SurfaceView {

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
