// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. No instance is ever
// handed out; only the members the app calls are declared.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public void destroy() {
    }
}
