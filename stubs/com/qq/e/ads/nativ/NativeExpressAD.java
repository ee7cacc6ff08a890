// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served. The app-id form (older API) serves
// plain express ads for a slot id the ad config knows (NativeExpressADView.serve); every other load
// answers onNoAD on the main thread; no network.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

import java.util.List;

public class NativeExpressAD {

    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    private Context context;
    private String posId;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    /** The older form that names the app id: answers onADLoaded with plain ads for a known slot id. */
    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this(context, adSize, posId, listener);
        this.context = context;
        this.posId = posId;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        if (listener == null) {
            return;
        }
        if (context != null && adsdk.StandInAds.knows("gdt", posId)) {
            NativeExpressADView.serve(context, posId, Math.max(count, 1), listener);
            return;
        }
        NoAdPoster.post(new NoAdPoster.Target() {
            @Override
            public void onNoAd(AdError error) {
                listener.onNoAD(error);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
