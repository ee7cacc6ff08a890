// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: a plain express ad (a block with its
// title) the older NativeExpressAD form serves: render answers onRenderSuccess, on screen
// onADExposure, a tap onADClicked.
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
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    private NativeExpressAD.NativeExpressADListener listener;

    /** Posts count plain express ads (a block with the slot's title) to the listener. */
    static void serve(final Context context, final String posId, final int count,
                      final NativeExpressAD.NativeExpressADListener listener) {
        adsdk.StandInAds.post(new Runnable() {
            @Override
            public void run() {
                java.util.List<NativeExpressADView> views = new java.util.ArrayList<>();
                for (int i = 0; i < count; i++) {
                    final NativeExpressADView view = new NativeExpressADView(context);
                    view.listener = listener;
                    view.addView(adsdk.StandInAds.adView(context, adsdk.StandInAds.title("广点通", posId), 0xFF1F8A70),
                            new LayoutParams(LayoutParams.MATCH_PARENT, 300));
                    adsdk.StandInAds.onClick(view, new OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            listener.onADClicked(view);
                        }
                    });
                    views.add(view);
                }
                listener.onADLoaded(views);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onADExposure(this);
        }
    }

    public void setDownloadConfirmListener(ad.listener.AdShowHandler2 listener) {
        downloadConfirm = listener;
    }
}
