// Stand-in for the Huawei Ads SDK, not served: the download button of an app ad, its width
// fixed to its text or capped at a maximum width.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.TextView;

public class ProgressButton extends TextView {
    private boolean fixedWidth;

    public ProgressButton(Context context) {
        super(context);
    }

    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
        requestLayout();
    }
}
