// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. No instance is ever
// handed out; only the members the app calls are declared.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    protected NativeExpressADView(Context context) {
        super(context);
    }

    private com.qq.e.comm.pi.NEADVI a;
    private com.qq.e.comm.pi.AdData boundData;
    private ad.listener.AdShowHandler2 downloadConfirm;

    public com.qq.e.comm.pi.AdData getBoundData() {
        return boundData;
    }
    private boolean rendered;

    public void destroy() {
    }

    public void render() {
        rendered = true;
    }

    public void setDownloadConfirmListener(ad.listener.AdShowHandler2 listener) {
        downloadConfirm = listener;
    }
}
