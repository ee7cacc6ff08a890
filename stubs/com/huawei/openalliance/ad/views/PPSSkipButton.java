// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad.views), not served: the skip button of
// a Huawei splash, a plain text view.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.TextView;

public class PPSSkipButton extends TextView {

    public PPSSkipButton(Context context) {
        super(context);
    }
}
