package app.ad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ad.banner.NativeDataListener;
import app.ad.video.listener.VideoAdListener;

/**
 * DSP 广告请求。This build has no DSP ad service behind it: init only keeps the application
 * context and the configuration, and every load answers onAdError ("no ad") on the main thread.
 */
public class AdInterstitialRequest {

    public static final int ERROR_NO_AD = -1;

    public static Context appContext;
    public static AdRequest2 configuration;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public Context context;
    public String placementId;
    public int count = 1;
    public boolean videoEnabled;
    public VideoSettings videoSettings;
    public boolean destroyed;

    public static void init(Context context, AdRequest2 config) {
        appContext = context.getApplicationContext();
        configuration = config;
    }

    /**
     * 加载原生广告，结果经 listener 回传。
     */
    public void loadNative(final NativeDataListener listener) {
        deliverNoAd(listener);
    }

    /**
     * 加载视频类广告。
     *
     * @param autoShow 加载成功后是否立即展示
     */
    public void loadAd(final VideoAdListener listener, boolean autoShow) {
        deliverNoAd(listener);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 销毁请求，之后不再回调。
     */
    public void destroy() {
        destroyed = true;
    }

    private void deliverNoAd(final AdListener2 listener) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onAdError(new AdError2(ERROR_NO_AD, "no ad"));
                }
            }
        });
    }

    public static class AdRequestBuilder {

        private final AdInterstitialRequest request = new AdInterstitialRequest();

        public AdRequestBuilder(Context context) {
            request.context = context;
        }

        public AdRequestBuilder setPlacementId(String placementId) {
            request.placementId = placementId;
            return this;
        }

        public AdRequestBuilder setCount(int count) {
            request.count = count;
            return this;
        }

        public AdRequestBuilder setVideoEnabled(boolean videoEnabled) {
            request.videoEnabled = videoEnabled;
            return this;
        }

        public AdRequestBuilder setVideoSettings(VideoSettings videoSettings) {
            request.videoSettings = videoSettings;
            return this;
        }

        public AdInterstitialRequest build() {
            return request;
        }
    }
}
