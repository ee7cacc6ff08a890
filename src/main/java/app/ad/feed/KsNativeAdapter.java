/*
 * Adapts a loaded KsNativeAd to the shared feed ad interface. createNativeView makes sure the
 * caller's view is among the click views, wraps it through attachView in a new FrameLayout and
 * registers that layout. SDK click and show events then mark the AdItem clicked or exposed and
 * reach the callback. bindVideoView adds one tagged SDK video view per container, setting sound
 * and auto-start from the request's VideoSettings, and forwards playback events. Image URL and
 * size come from the first image, with null or -1 when that lookup fails, and duration comes from
 * the AdItem rather than the SDK.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import app.ad.api.VideoSettings;
import app.ad.item.AdItem;
import ad.listener.AdInteractionHost;
import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.VideoAdListener2;
import ad.sdk.adapter.AdBase;
import ad.sdk.adapter.AdException;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdapter extends AdBase implements AdInteractionHost {

    /**
     * Static tag shared by all instances that marks the SDK video view added by bindVideoView, so
     * a container gets it only once.
     */
    public static Object viewTagKey = new Object();
    public KsNativeAd ksAd;

    public KsNativeAdapter(AdItem item, KsNativeAd ksFeedAd, AdRequest adRequest) {
        // The request is kept by the base class; bindVideoView reads its video settings when it
        // first creates a video view, so it must be non-null by then.
        super(item, adRequest);
        ksAd = ksFeedAd;
    }

    @Override
    public void attach(Activity activity) {
        AdUtils.bindActivity(this, activity);
    }

    private View buildAdView(@NonNull Context context, @NonNull View view,
                             FrameLayout.LayoutParams layoutParams,
                             List<View> clickView, View closeView, @NonNull ClickListener callback) {
        adWrapper = callback;
        // A null click list is replaced by a new one, and a passed list is changed in place: a
        // caller's [title, image] becomes [title, image, view]. The contains check keeps the view
        // from being added twice.
        if (clickView == null) {
            clickView = new ArrayList<>();
        }
        if (!clickView.contains(view)) {
            clickView.add(view);
        }
        // A plain FrameLayout is the registered root here, where the Heytap adapter uses the SDK's
        // own container.
        ViewGroup rootView = new FrameLayout(context);
        TapDetectLayout tapLayout = attachView(view, rootView);
        registerInteraction(rootView, clickView, callback);
        return tapLayout;
    }

    private void registerInteraction(ViewGroup adLayout, List<View> clickView, ClickListener callback) {
        ksAd.registerViewForInteraction(adLayout, clickView, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                getItemForClick(KsNativeAdapter.this).performClick(null, null, null, null);
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                getItemForShow(KsNativeAdapter.this).onExposed();
                if (callback != null) {
                    callback.onADExposed();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    @Override
    public void setInteractionListener(AdShowHandler2 handler2) {
    }

    @Override
    public void onAdClose() {
        AdUtils.unbindActivity(this);
    }

    @Override
    public void onVideoAdExposured(View view) {
    }

    @Override
    public int getAdPatternType() {
        int result;
        // Material 1 yields 2, 2 yields 4, 3 yields 3, and any other value passes through
        // unchanged, so 5 stays 5; only material 1 therefore makes isVideoAd true.
        switch (ksAd.getMaterialType()) {
            case 1:
                result = 2;
                break;

            case 2:
                result = 4;
                break;
            case 3:
                result = 3;
                break;
            default:
                result = ksAd.getMaterialType();
                break;
        }
        return result;
    }

    @Override
    public View createNativeView(@NonNull Context context, @NonNull View container,
                                 Object nativeAdContainer,
                                 FrameLayout.LayoutParams layoutParams,
                                 List<View> clickView, View closeView,
                                 @NonNull ClickListener callback) {
        return buildAdView(context, container, layoutParams, clickView, closeView, callback);

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return ksAd.getAdDescription();
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public boolean isAppAd() {
        // Only interaction type 1 counts as an app ad.
        return ksAd.getInteractionType() == 1;
    }

    @Override
    public boolean isVideoAd() {
        return getAdPatternType() == 2;
    }

    @Override
    public int getMediaWidth() {
        try {
            // A missing or empty image list throws and is reported as -1; getMediaHeight handles
            // the same cases the same way.
            return ksAd.getImageList().get(0).getWidth();
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public int getMediaHeight() {
        try {
            return ksAd.getImageList().get(0).getHeight();
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public void bindVideoView(@NonNull ViewGroup container, VideoAdListener2 listener) {
        if (container != null) {
            // The video view is created only when the container has none with the tag, so the
            // settings below apply only at first creation.
            if (container.findViewWithTag(KsNativeAdapter.viewTagKey) == null) {
                VideoSettings settings = adRequest.getVideoSettings();
                // Sound is on only when settings exist and auto-play is not muted, and data-flow
                // auto start only when the policy equals 1; with null settings both are off.
                KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(settings != null && !settings.isAutoPlayMuted())
                        .dataFlowAutoStart(settings != null && settings.getAutoPlayPolicy() == 1)
                        .build();
                View videoView = ksAd.getVideoView(container.getContext(), config);
                videoView.setTag(KsNativeAdapter.viewTagKey);
                container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // With a null listener no play listener is set by this call, though the view is still
            // added.
            if (listener != null) {
                ksAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                    @Override
                    public void onVideoPlayStart() {
                        listener.onVideoStart();
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra) {
                        // The SDK's integer extra is turned into the exception's message text.
                        listener.onError(new AdException(what, String.valueOf(extra)));
                    }

                    @Override
                    public void onVideoPlayComplete() {
                        listener.onVideoCompleted();
                    }
                });
            }
        }
    }

    @Override
    public void setVideoMute(boolean isMute) {
    }

    @Override
    public String getIconUrl() {
        return ksAd.getAppIconUrl();
    }

    @Override
    public String getImageUrl() {
        String url;
        try {
            url = ksAd.getImageList().get(0).getImageUrl();
        } catch (Throwable e) {
            url = null;
        }
        return url;
    }

    @Override
    public List<String> getImageList() {
        try {
            List<String> urls = new ArrayList<>();
            // Any failure, including a null entry in the list, gives null rather than a partial
            // list.
            for (KsImage image : ksAd.getImageList()) {
                urls.add(image.getImageUrl());
            }
            return urls;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public void resumeAppDownload() {

    }

    @Override
    public void pauseAppDownload() {
    }

    @Override
    public void resume() {

    }

    @Override
    public int getVideoCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        // The AdItem's value is scaled by 1000, so 15 becomes 15000.
        return adItem.getDuration2() * 1000;
    }


    public static AdItem getItemForShow(KsNativeAdapter adapter) {
        return adapter.adItem;
    }

    public static AdItem getItemForClick(KsNativeAdapter adapter) {
        return adapter.adItem;
    }

}
