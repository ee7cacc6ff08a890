/*
 * Builds ad requests through AdRequestBuilder, which fills the fields of a single
 * AdInterstitialRequest, and queues them as Volley GETs through RequestQueueManager. loadNative
 * parses the server reply into one OwnAd. loadAd reuses loadNative and wraps that OwnAd in an
 * OwnContent for the VideoAdListener. The destroyed flag is shared with the response lambdas: once
 * destroy has run, replies that arrive later are dropped without a callback. init separately
 * stores the application context and configuration in static fields.
 */
package app.ad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;
import com.synolor.reader.R;

import org.json.JSONObject;

import ad.banner.NativeDataListener;
import ad.http.request.RequestQueueManager;
import ad.sdk.adapter.AdSize;
import ad.sdk.adapter.SkipCountDownTimer;
import app.ad.video.listener.VideoAdListener;
import app.ads.manager.UrlConfig;
import app.device.Navigator;

import java.util.Collections;
import java.util.List;

/**
 * DSP 广告请求：向自有广告服务器（UrlConfig 的 API 地址，own/ad）请求广告位 placementId 的广告：
 * 标题、描述、图片与点击地址。结果在主线程回传；服务器无广告或请求失败时回调 onAdError。
 * 开屏/插屏类广告（loadAd）同样向 own/ad 请求，onAdReady 交出一个在容器里展示它的 OwnContent。
 */
public class AdInterstitialRequest {

    /**
     * This single code is used both when the server answers without an ad and when the request
     * itself fails. Callers can only tell the two apart by the message.
     */
    public static final int ERROR_NO_AD = -1;

    /**
     * init stores context.getApplicationContext() rather than the context it was given, so this
     * static field never holds an Activity.
     */
    public static Context appContext;
    public static AdRequest2 configuration;

    /**
     * Callbacks posted through this handler run on the main looper after registerAdView has
     * returned, never inside it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public Context context;
    public String placementId;
    public int count = 1;
    public boolean videoEnabled;
    public VideoSettings videoSettings;
    /**
     * This flag is set only by destroy and is never reset. The in-flight Volley request is not
     * cancelled; its reply is ignored instead.
     */
    public boolean destroyed;
    /** 聚合 SDK（ad.service.AdService）读取的展示参数：原生广告尺寸、是否由调用方自行展示、素材 */
    public AdSize adSize = AdSize.AUTO_SIZE;
    public boolean manualShow;
    public String materialId;
    public int materialWidth;
    public int materialHeight;

    public static void init(Context context, AdRequest2 config) {
        appContext = context.getApplicationContext();
        configuration = config;
    }

    /**
     * 加载原生广告，结果经 listener 回传。
     */
    public void loadNative(final NativeDataListener listener) {
        // placementId is appended as is. For example, "123" gives apiBaseUrl + "own/ad?adId=123",
        // and a null placementId is appended as the text "null".
        String url = UrlConfig.BaseUrls.apiBaseUrl + "own/ad?adId=" + placementId;
        RequestQueueManager.getInstance(context).addRequest(new JsonObjectRequest(Request.Method.GET, url, null,
                reply -> {
                    if (destroyed || listener == null) {
                        return;
                    }
                    // With optInt defaulting to -1, a reply with no "code" field counts as "no
                    // ad". The message falls back to "no ad" when "msg" is missing.
                    if (reply.optInt("code", -1) != 0) {
                        listener.onAdError(new AdError2(ERROR_NO_AD, reply.optString("msg", "no ad")));
                    } else {
                        // The whole reply object is read as one ad, with title, desc, img and
                        // click at its top level. The list therefore always has exactly one
                        // element, copied into an ArrayList so the receiver gets a list it can
                        // change.
                        listener.onAdLoaded(new java.util.ArrayList<AdDataItem>(Collections.singletonList(new OwnAd(reply))));
                    }
                },
                error -> {
                    // For network or parse failures, the message is the text form of the Volley
                    // error.
                    if (!destroyed && listener != null) {
                        listener.onAdError(new AdError2(ERROR_NO_AD, String.valueOf(error)));
                    }
                }));
    }

    /**
     * 加载视频类广告。
     *
     * @param autoShow 加载成功后是否立即展示
     */
    public void loadAd(final VideoAdListener listener, boolean autoShow) {
        // loadAd relies on loadNative always delivering one OwnAd, so list.get(0) and the cast
        // hold. Because loadNative sees a non-null listener here, the destroyed check still drops
        // late replies.
        loadNative(new NativeDataListener() {
            @Override
            public void onAdLoaded(List<AdDataItem> list) {
                listener.onAdReady(new OwnContent((OwnAd) list.get(0), listener));
            }

            @Override
            public void onAdError(AdError2 error) {
                listener.onAdError(error);
            }
        });
    }

    /** 聚合 SDK 的广告位 id 即 placementId */
    public String getAdUnitId() {
        return placementId;
    }

    /** 插屏广告的视频选项即请求的 videoSettings */
    public VideoSettings getInterstitialOptions() {
        return videoSettings;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public boolean isManualShow() {
        return manualShow;
    }

    public String getMaterialId() {
        return materialId;
    }

    public int getMaterialWidth() {
        return materialWidth;
    }

    public int getMaterialHeight() {
        return materialHeight;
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

    /**
     * 自有广告服务器的一条原生广告（图片类）：注册的视图上屏时回调曝光，点击可点击区域时回调点击并打开点击地址。
     */
    public static class OwnAd implements AdDataItem {
        /**
         * Missing JSON keys become empty strings through optString, so an ad without "click" opens
         * an empty address.
         */
        public final String title, desc, imageUrl, clickUrl;
        public boolean recycled;

        public OwnAd(JSONObject ad) {
            title = ad.optString("title");
            desc = ad.optString("desc");
            imageUrl = ad.optString("img");
            clickUrl = ad.optString("click");
        }

        @Override
        public View registerAdView(FrameLayout container, View clickViewRoot, FrameLayout.LayoutParams params,
                                   List<View> clickViews, final NativeAdListener listener) {
            // A non-null window token means the container is already attached, so exposure is
            // posted at once. Otherwise exposure waits for the first attach.
            if (container.getWindowToken() != null) {
                MAIN_HANDLER.post(listener::onADExposed);
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The listener removes itself on the first attach. This makes exposure
                        // fire once per registration even if the container is detached and
                        // attached again.
                        v.removeOnAttachStateChangeListener(this);
                        MAIN_HANDLER.post(listener::onADExposed);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            // Every click view gets the same handler, which replaces any OnClickListener it
            // already had. The method returns the container itself as the view carrying the ad.
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    listener.onADClicked();
                    open(v.getContext());
                });
            }
            return container;
        }

        /** 点击：向点击地址记一次点击，并在应用的网页里打开落地页 */
        public void open(Context context) {
            // The click is recorded with a GET to clickUrl whose response and error are both
            // ignored. The same clickUrl is then opened as the landing page.
            RequestQueueManager.getInstance(context).addRequest(
                    new StringRequest(Request.Method.GET, clickUrl, page -> { }, error -> { }));
            Navigator.openWebPage(context, clickUrl);
        }

        @Override public void attach(Activity activity) { }
        @Override public void setVideoEventListener(MediaAdView mediaView, NativeAdMediaListener listener) { }
        @Override public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) { }
        /**
         * Every OwnAd shares the single DEFAULT instance, so extras lookups always fall back to
         * their defaults.
         */
        @Override public AdExtras getAdExtras() { return AdExtras.DEFAULT; }
        @Override public int getAdPatternType() { return 1; }
        @Override public String getTitle() { return title; }
        @Override public String getDesc() { return desc; }
        @Override public String getImageUrl() { return imageUrl; }
        @Override public List<String> getImageList() { return Collections.singletonList(imageUrl); }
        /**
         * The width and height are fixed at 640 by 360 whatever the loaded image is; they are
         * declared, not measured.
         */
        @Override public int getMediaWidth() { return 640; }
        @Override public int getMediaHeight() { return 360; }
        @Override public String getIconUrl() { return null; }
        @Override public boolean isAppAd() { return false; }
        @Override public boolean isVideoAd() { return false; }
        @Override public int getVideoCurrentPosition() { return 0; }
        @Override public int getVideoDuration() { return 0; }
        @Override public int getAppStatus() { return 0; }
        @Override public void setVideoMute(boolean mute) { }
        @Override public void resume() { }
        @Override public void startVideo() { }
        @Override public void pauseVideo() { }
        @Override public void resumeVideo() { }
        @Override public void stopVideo() { }
        @Override public void resumeAppDownload() { }
        @Override public void pauseAppDownload() { }
        @Override public boolean isRecycled() { return recycled; }
        /**
         * The assignment's value is returned, so recycle always sets the flag and returns true.
         */
        @Override public boolean recycle() { return recycled = true; }
    }

    /**
     * 自有广告服务器的一条开屏/插屏广告：show 把图片和标题放进容器，跳过按钮按秒倒数（onAdTick）；上屏即
     * onAdShow、onAdExposure，点击回调 onAdClicked 并打开落地页，点跳过回调 onAdSkip；倒数完或跳过后移除并 onAdDismissed。
     */
    public static class OwnContent implements AdContent {
        /**
         * The countdown runs for 5000 ms and is handed to SkipCountDownTimer together with a 1000
         * ms interval.
         */
        private static final long DURATION = 5000;
        private final OwnAd ad;
        private final VideoAdListener listener;
        private SkipCountDownTimer timer;
        /**
         * This guard makes sure that a skip tap and the end of the countdown dismiss the ad, and
         * call onAdDismissed, only once between them.
         */
        private boolean dismissed;

        public OwnContent(OwnAd ad, VideoAdListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public boolean show(ViewGroup container) {
            Context context = container.getContext();
            FrameLayout view = new FrameLayout(context);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // In these LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The image fills
            // the view, the title spans the bottom edge, and the skip text sits at the top end.
            view.addView(image, new FrameLayout.LayoutParams(-1, -1));
            TextView title = new TextView(context);
            title.setId(R.id.ad_title);
            title.setText(ad.title);
            title.setTextColor(Color.WHITE);
            // 0x99000000 is ARGB black with alpha 0x99 (153 of 255), so the image shows through
            // behind the text.
            title.setBackgroundColor(0x99000000);
            title.setPadding(24, 16, 24, 16);
            view.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            TextView skip = new TextView(context);
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(0x99000000);
            skip.setPadding(24, 12, 24, 12);
            view.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            // The image loads asynchronously, so the ad shows only its title until the bitmap
            // arrives, and a failed load is ignored. Max sizes of 0 ask Volley not to downscale.
            // RGB_565 decodes without alpha, at half the memory of ARGB_8888.
            RequestQueueManager.getInstance(context).addRequest(new ImageRequest(ad.imageUrl, image::setImageBitmap,
                    0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, error -> { }));
            // Taps on the skip text are handled by its own listener below and do not reach this
            // one. Any other tap counts as an ad click.
            view.setOnClickListener(v -> {
                listener.onAdClicked();
                ad.open(v.getContext());
            });
            skip.setOnClickListener(v -> {
                listener.onAdSkip();
                dismiss(view);
            });
            // onAdShow and onAdExposure fire right after addView, without waiting for the view to
            // be attached to a window, unlike OwnAd.registerAdView.
            container.addView(view, new FrameLayout.LayoutParams(-1, -1));
            listener.onAdShow();
            listener.onAdExposure();
            // The timer is assigned before show returns. A skip tap, which arrives later on the
            // main thread, therefore finds it set when dismiss calls cancel.
            timer = new SkipCountDownTimer(skip, new SkipCountDownTimer.SkipTimerListener() {
                @Override
                public void onCountdownFinished() {
                    dismiss(view);
                }

                @Override
                public void onCountdownTick(long remain) {
                    // The remaining value is passed through to the listener unchanged, from
                    // SkipCountDownTimer.
                    listener.onAdTick(remain);
                }
            }, DURATION, 1000);
            timer.start();
            // show always reports success; a failed image load does not change this.
            return true;
        }

        /**
         * For example, a skip tap after 2 seconds calls onAdSkip, then dismiss cancels the timer,
         * removes the view and calls onAdDismissed. When the countdown would later finish, this
         * method returns at once.
         */
        private void dismiss(View view) {
            if (dismissed) {
                return;
            }
            dismissed = true;
            timer.cancel();
            // The instanceof check also covers a null parent, so a view that has already been
            // removed is left alone.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onAdDismissed();
        }

        @Override
        public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
        }
    }

    /**
     * Each setter writes straight into one shared AdInterstitialRequest, and build returns that
     * same instance every time. Setters called after build therefore still change the built
     * request. Fields without a setter, such as adSize, manualShow and the material fields, keep
     * their defaults unless they are assigned directly.
     */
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
