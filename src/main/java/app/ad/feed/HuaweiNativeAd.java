/*
 * Wraps an HMS NativeAd as an AdBase and AdInteractionHost so generic feed code can render it.
 * createNativeView builds a NativeView and holds it weakly. It wraps the root through attachView,
 * then swaps the ignore view for a tagged MediaView and binds the ad. bindVideoView reuses that
 * NativeView, so it must run after createNativeView. The content getters read the title,
 * description, images and video from the ad, turning failed lookups into null or 0. Playback,
 * download and listener controls are empty, and video events reach the caller only through the
 * lifecycle listener set in bindVideoView.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import ad.listener.AdInteractionHost;
import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.VideoAdListener2;
import ad.sdk.adapter.AdBase;
import app.ad.item.AdItem;
import feed.ad.wrapper.HuaweiFeedAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HuaweiNativeAd extends AdBase implements AdInteractionHost {

    public NativeAd nativeAd;

    /**
     * Stays null until createNativeView runs; being weak, it does not keep the view tree alive,
     * and bindVideoView dereferences it directly.
     */
    public WeakReference<NativeView> nativeViewRef;

    /**
     * One static instance is shared by every ad, so a MediaView tagged by any instance is found by
     * findViewWithTag and reused.
     */
    public static Object mediaViewTag = new Object();

    public HuaweiNativeAd(AdItem ad, NativeAd na) {
        super(ad, null);
        nativeAd = na;
    }

    @Override
    public void attach(Activity activity) {
        AdUtils.bindActivity(this, activity);
    }

    @Override
    public View createNativeView(@NonNull Context context, @NonNull View root, Object unused,
                             FrameLayout.LayoutParams params, List<View> clickViews,
                             View ignoreView, @NonNull ClickListener clickListener) {
        // The extra Object argument is dropped.
        return createNativeView(context, root, params, clickViews, ignoreView, clickListener);
    }

    private View createNativeView(@NonNull Context context, @NonNull View root, FrameLayout.LayoutParams params,
                                  List<View> clickViews, View ignoreView, @NonNull ClickListener clickListener) {
        this.adWrapper = clickListener;
        NativeView nv = new NativeView(context);
        nativeViewRef = new WeakReference<>(nv);

        TapDetectLayout adContainer = attachView(root, nv);

        attachMediaView(nv, ignoreView);

        return adContainer;
    }

    @Override
    public void onAdClose() {
        // A dislike is sent only when the item is a HuaweiFeedAd; any other item ignores the
        // close.
        if (adItem instanceof HuaweiFeedAd) {
            ((HuaweiFeedAd) adItem).dislikeRandomly();
        }
    }

    // replaces the given view with a MediaView at the same position
    private void attachMediaView(NativeView nv, View ignoreView) {
        // A MediaView already tagged inside nv is reused; otherwise one is created only when
        // ignoreView sits inside a ViewGroup.
        MediaView mv = nv.findViewWithTag(mediaViewTag);
        if (mv == null && ignoreView != null && ignoreView.getParent() instanceof ViewGroup) {
            View oldMediaView = ignoreView;
            ViewGroup.LayoutParams mvParams = oldMediaView.getLayoutParams();
            ViewGroup oldMediaViewParent = (ViewGroup) oldMediaView.getParent();
            // This finds the ignore view's slot. For example, if it is the third child, oldIndex
            // is 2, and the MediaView is inserted at index 2 with the same layout params, so the
            // siblings keep their order.
            int oldIndex = 0, childCount = oldMediaViewParent.getChildCount();
            for (; oldIndex < childCount; oldIndex++) {
                if (oldMediaViewParent.getChildAt(oldIndex) == oldMediaView) {
                    break;
                }
            }
            oldMediaViewParent.removeView(oldMediaView);
            mv = new MediaView(oldMediaView.getContext());
            mv.setTag(mediaViewTag);
            oldMediaViewParent.addView(mv, oldIndex, mvParams);
        }
        // With no MediaView available, the ad is still bound but gets no media content.
        if (mv != null) {
            mv.setMediaContent(nativeAd.getMediaContent());
        }
        nv.setNativeAd(nativeAd);
    }

    @Override
    public void bindVideoView(@NonNull ViewGroup container, final VideoAdListener2 videoListener) {
        // Non-video ads are left untouched, and no listener is registered.
        if (!isVideoAd()) {
            return;
        }
        // This depends on createNativeView having run and the NativeView still being alive.
        NativeView nv = nativeViewRef.get();
        // A tagged MediaView in the container is reused; otherwise a new one is appended at the
        // end.
        MediaView mv = container.findViewWithTag(mediaViewTag);
        if (mv == null) {
            mv = new MediaView(container.getContext());
            mv.setTag(mediaViewTag);
            container.addView(mv);
        }
        nv.setMediaView(mv);
        mv.setMediaContent(nativeAd.getMediaContent());
        nativeAd.getVideoOperator().setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
            // Set by a pause and cleared by the next play, so onVideoResume fires only for a play
            // that follows a pause, never for the first play after start.
            public boolean isPause = false;

            @Override
            public void onVideoEnd() {
                if (videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoPlay() {
                if (!isPause) {
                    return;
                }
                isPause = false;
                if (videoListener != null) {
                    videoListener.onVideoResume();
                }
            }

            @Override
            public void onVideoPause() {
                isPause = true;
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
            }

            @Override
            public void onVideoStart() {
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoMute(boolean muted) {
            }
        });
        // The ad is bound again after the MediaView is set on the NativeView.
        nv.setNativeAd(nativeAd);
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDescription();
    }

    @Override
    public String getImageUrl() {
        // Any failure, such as a null or empty image list or a null URI, gives null.
        try {
            return nativeAd.getImages().get(0).getUri().toString();
        } catch (Throwable ex) {
            return null;
        }
    }

    @Override
    public List<String> getImageList() {
        try {
            List<String> list = new ArrayList<>();
            // A single bad image makes the whole method return null rather than a partial list.
            for (Image image : nativeAd.getImages()) {
                list.add(image.getUri().toString());
            }
            return list;
        } catch (Throwable ex) {
            return null;
        }
    }

    @Override
    public int getMediaWidth() {
        try {
            // Reports 0 when no first image exists; getMediaHeight works the same way.
            return nativeAd.getImages().get(0).getWidth();
        } catch (Throwable ex) {
            return 0;
        }
    }

    @Override
    public int getMediaHeight() {
        try {
            return nativeAd.getImages().get(0).getHeight();
        } catch (Throwable ex) {
            return 0;
        }
    }

    @Override
    public int getVideoDuration() {
        try {
            return nativeAd.getVideo().getDuration();
        } catch (Throwable ex) {
            return 0;
        }
    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public boolean isVideoAd() {
        // Video status comes from the item's isBlocked flag, the same check that getAdPatternType
        // makes first.
        return adItem.isBlocked();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isAppAd() {
        // Creative types above 100 are treated as app ads.
        return nativeAd.getCreativeType() > 100;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public void resume() {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void pauseAppDownload() {
    }

    @Override
    public void resumeAppDownload() {
    }

    /**
     * The controller passed here is neither stored nor used.
     */
    @Override
    public void setInteractionListener(AdShowHandler2 controller) {

    }

    @Override
    public void onVideoAdExposured(View anchor) {}

    @Override
    public int getAdPatternType() {
        if (adItem.isBlocked()) {
            //是视屏
            return 2;
        }
        // For example, two images on a non-video ad skip the single-image branch and return 3; a
        // null or empty image list falls through to 0.
        if (nativeAd.getImages() != null
                && !nativeAd.getImages().isEmpty()) {
            //单图素材
            if (nativeAd.getImages().size() == 1) {
                return 4;
            }
            //多图素材
            return 3;
        }
        return 0;
    }
}
