/*
 * A FrameLayout with no behavior of its own; its constructors forward to FrameLayout's, so it can
 * be built in code or inflated from layout XML.
 */
package com.ralvolin.video.sdk.ad.ad.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaAdView extends FrameLayout {

    public MediaAdView(Context context) {
        super(context);
    }

    public MediaAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
