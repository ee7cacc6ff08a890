/*
 * Adapts one SDK native ad item to the host's AdBase interface. Getters and playback controls
 * forward straight to nativeAdData, while SDK listener callbacks are translated into calls on the
 * caller's ClickListener, VideoAdListener2 and AdItem. A caller first gives the Activity through
 * attach, then calls createNativeView, which wraps a fresh FrameLayout with attachView and
 * registers it with the SDK together with the click views. bindVideoView places one tagged
 * MediaAdView in a container and relays its video events. setInteractionListener routes
 * download-confirmation prompts to a host listener.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import app.ad.api.AdDataItem;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;
import app.ad.item.AdItem;
import ads.nativead.adapter.SspAdWrapper;
import ad.listener.AdInteractionHost;
import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.VideoAdListener2;
import ad.sdk.adapter.AdBase;
import ad.sdk.adapter.DownloadConfirmWrapper;
import ad.sdk.adapter.AdException;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdAdapter extends AdBase implements AdInteractionHost {
    /**
     * A shared tag that marks the MediaAdView created by bindVideoView, so a later call on the
     * same container finds and reuses it instead of stacking another one.
     */
    public static Object VIEW_TAG = new Object();
    public AdDataItem nativeAdData;
    /**
     * Held weakly so the adapter doesn't keep the Activity alive. bindAdView dereferences it, so
     * attach must run before createNativeView; if the Activity has been collected, null is passed
     * on to the SDK.
     */
    public WeakReference<Activity> activityRef;
    /** Listener of the view built last by createNativeView. */
    public ClickListener adListener;

    public NativeAdAdapter(SspAdWrapper adWrapper, AdDataItem nativeAdData) {
        super(adWrapper, null);
        this.nativeAdData = nativeAdData;
    }

    @Override
    public void attach(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onAdClose() {
        // Hands teardown to AdUtils.unbindActivity, with this adapter as the host.
        AdUtils.unbindActivity(this);
    }
    
    @Override
    public void setInteractionListener(AdShowHandler2 listener) {
        // Only a DownloadConfirmWrapper carrying a non-null listener has any effect. Any other
        // handler, including null, leaves the SDK's confirm listener unchanged.
        if (!(listener instanceof DownloadConfirmWrapper)) {
            return;
        }
        AdDownloadConfirmListener wrapper = ((DownloadConfirmWrapper)listener).getListener();
        if (wrapper == null) {
            return;
        }
        // The installed listener passes the SDK's activity and security level on to the host
        // listener. It gives the host a ConfirmActionListener whose confirm, cancel and APK-info
        // calls each forward to the SDK's controller.
        nativeAdData.setAdDownloadConfirmListener(new AdDownloadConfirmListener() {
            @Override
            public void show(Activity activity, int securityLevel,
                                          final ConfirmActionListener controller) {
                wrapper.show(activity, securityLevel, new ConfirmActionListener() {
                    @Override
                    public void onConfirm() {
                        controller.onConfirm();
                    }

                    @Override
                    public void onCancel() {
                        controller.onCancel();
                    }

                    @Override
                    public void requestApkInfo(ApkInfoLoadListener listener) {
                        controller.requestApkInfo(listener);
                    }
                });
            }
        });
    }

    @Override
    public void bindVideoView(@NonNull ViewGroup videoContainer, VideoAdListener2 listener) {
        // 从容器中找到已经添加的播放容器，没有就创建
        MediaAdView mediaView = (MediaAdView) videoContainer.findViewWithTag(VIEW_TAG);
        // When no tagged view is found, a new MediaAdView is appended as the container's last
        // child; its tag is what findViewWithTag matches on the next call.
        if (mediaView == null) {
            mediaView = new MediaAdView(videoContainer.getContext());
            mediaView.setTag(VIEW_TAG);
            videoContainer.addView(mediaView);
        }
        // Each SDK video callback is relayed only when a listener was given. With a null listener
        // every callback does nothing, but the media view is still registered with the SDK.
        nativeAdData.setVideoEventListener(mediaView, new NativeAdMediaListener() {
            @Override
            public void onVideoInit() {
                if (listener != null) {
                    listener.onVideoInit();
                }
            }

            @Override
            public void onVideoLoading() {
                if (listener != null) {
                    listener.onVideoLoading();
                }
            }

            @Override
            public void onVideoReady() {
                if (listener != null) {
                    listener.onVideoReady();
                }
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                if (listener != null) {
                    listener.onVideoLoaded(videoDuration);
                }
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void onVideoStop() {
                if (listener != null) {
                    listener.onVideoStop();
                }
            }

            @Override
            public void onVideoCompleted() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }

            // SDK errors reach the listener as an AdException that keeps the same code and
            // message.
            @Override
            public void onVideoError(AdError2 error) {
                if (listener != null) {
                    listener.onVideoError(new AdException(error.getCode(), error.getMessage()));
                }
            }

            @Override
            public void onVideoClicked() {
                if (listener != null) {
                    listener.onVideoClicked();
                }
            }
        });
    }

    /**
     * Only context, container, clickViews and listener are used; unuse, params and bindView are
     * ignored.
     */
    @Override
    public View createNativeView(@NonNull Context context,
                             @NonNull View container,
                             Object unuse,
                             FrameLayout.LayoutParams params,
                             List<View> clickViews,
                             View bindView,
                             @NonNull final ClickListener listener) {
        return createAdView(context, container, clickViews, listener);
    }

    @Override
    public void onVideoAdExposured(View adView) {
    }

    /**
     * Stores listener in adListener, overwriting any earlier one. The new FrameLayout is then
     * wrapped by attachView. The caller gets the returned TapDetectLayout, while the SDK registers
     * the inner FrameLayout.
     */
    private View createAdView(
            @NonNull Context context,
            @NonNull View container,
            List<View> clickViews,
            @NonNull final ClickListener listener) {
        // 保存广告事件
        adListener = listener;
        // 创建一个广告容器
        FrameLayout adContainer = new FrameLayout(context);
        TapDetectLayout container2 = attachView(container, adContainer);
        // 绑定广告布局
        bindAdView(context, adContainer, clickViews, listener);
        return container2;
    }

    /**
     * Attaches the SDK item to the current Activity, then registers activityParentView and
     * clickViews with the SDK, passing the two null arguments as they are. createAdView discards
     * the returned view.
     */
    private View bindAdView(Context context, FrameLayout activityParentView, List<View> clickViews, final ClickListener listener) {
        Activity activity = activityRef.get();
        nativeAdData.attach(activity);
        return nativeAdData.registerAdView(activityParentView, null,
                null,
                clickViews,
                new NativeAdListener() {
                    @Override
                    public void onADExposed() {
                        // Exposure is recorded on the adapter's AdItem before the caller is told,
                        // so adItem must be non-null by then or onExposed throws.
                        AdItem adItem = getAdItemForExposure(NativeAdAdapter.this);
                        adItem.onExposed();
                        if (listener != null) {
                            listener.onADExposed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        AdItem adItem = getAdItemForClick(NativeAdAdapter.this);
                        // The AdItem click runs with no activity, view, type or click info, and
                        // the caller's onAdClicked follows.
                        adItem.performClick(null, null, null, null);
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdError(AdError2 error) {
                        // The same listener object receives errors too.
                        if (listener != null) {
                            listener.onError(new AdException(error.getCode(), error.getMessage()));
                        }
                    }
                });
    }

    @Override
    public int getAdPatternType() {
        return nativeAdData.getAdPatternType();
    }

    @Override
    public String getTitle() {
        return nativeAdData.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAdData.getDesc();
    }

    @Override
    public String getImageUrl() {
        return nativeAdData.getImageUrl();
    }

    @Override
    public List<String> getImageList() {
        return nativeAdData.getImageList();
    }

    @Override
    public int getMediaWidth() {
        return nativeAdData.getMediaWidth();
    }

    @Override
    public int getMediaHeight() {
        return nativeAdData.getMediaHeight();
    }

    @Override
    public String getIconUrl() {
        return nativeAdData.getIconUrl();
    }

    @Override
    public boolean isAppAd() {
        return nativeAdData.isAppAd();
    }

    @Override
    public int getVideoCurrentPosition() {
        return nativeAdData.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        // Duration comes from the adapter's AdItem, not from nativeAdData. AdItem's own
        // getDuration2 returns 0 unless a subclass overrides it.
        return adItem.getDuration2();
    }

    @Override
    public boolean isVideoAd() {
        return nativeAdData.isVideoAd();
    }

    @Override
    public int getAppStatus() {
        return nativeAdData.getAppStatus();
    }

    @Override
    public void setVideoMute(boolean mute) {
        nativeAdData.setVideoMute(mute);
    }

    @Override
    public void resume() {
        nativeAdData.resume();
    }

    @Override
    public void startVideo() {
        nativeAdData.startVideo();
    }

    @Override
    public void pauseVideo() {
        nativeAdData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        nativeAdData.resumeVideo();
    }

    @Override
    public void stopVideo() {
        nativeAdData.stopVideo();
    }

    @Override
    public void resumeAppDownload() {
        nativeAdData.resumeAppDownload();
    }

    @Override
    public void pauseAppDownload() {
        nativeAdData.pauseAppDownload();
    }

    /**
     * Both helpers return the same adItem field; the exposure and click callbacks in bindAdView
     * reach it through them.
     */
    public static AdItem getAdItemForExposure(NativeAdAdapter adAdapter) {
        return adAdapter.adItem;
    }

    public static AdItem getAdItemForClick(NativeAdAdapter adAdapter) {
        return adAdapter.adItem;
    }
}
