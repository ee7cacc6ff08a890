// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad.views), not served: the view a Huawei
// splash is drawn in. It holds the two private fields the app reads: "I" its skip button and "d" the
// holder of the shown ad's content.
package com.huawei.openalliance.ad.views;

import android.content.Context;
import android.widget.RelativeLayout;

public class PPSSplashView extends RelativeLayout {

    private PPSSkipButton I;
    private Object d;

    public PPSSplashView(Context context) {
        super(context);
        I = new PPSSkipButton(context);
    }

    protected PPSSkipButton skipButton() {
        return I;
    }

    protected void setContentHolder(Object holder) {
        d = holder;
    }
}
