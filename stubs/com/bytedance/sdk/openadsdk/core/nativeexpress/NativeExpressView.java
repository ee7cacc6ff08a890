// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk.core.nativeexpress), not
// served: the view an ad is drawn in; l() takes it off the screen.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class NativeExpressView extends FrameLayout {

    public NativeExpressView(Context context) {
        super(context);
    }

    public void l() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
