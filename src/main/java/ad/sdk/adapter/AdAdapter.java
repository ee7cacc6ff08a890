/*
 * Turns an AdRequest into an AdBuilderWrapper at construction, and later into an AdViewBuilder on
 * demand. The constructor stores the request and listener, then buildRequest copies context,
 * download-confirm callback, video options, extras, count, code id, container and ad type into the
 * wrapper. Subclasses supply the listener through createView. getController attaches that listener
 * to the wrapper just before the first build, and keeps the built controller in the public field.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ad.listener.AdInfoListener;
import ad.listener.AdNoopListener;
import ad.listener.AdViewBuilder;
import ad.listener.Recyclable;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.lang.ref.WeakReference;

import app.ad.api.VideoSettings;

/**
 * 将 AdRequest 转换为广告构建器的基础适配器
 */
public abstract class AdAdapter implements Recyclable {
    public AdNoopListener listener;
    public AdRequest request;
    public AdViewBuilder controller;
    public AdBuilderWrapper builder;

    public AdAdapter(AdRequest request, AdNoopListener listener) {
        this.listener = listener;
        this.request = request;
        // A null request skips building and leaves builder null, so getController needs an adapter
        // built from a non-null request.
        if (request == null) {
            return;
        }
        builder = buildRequest(request);
    }

    private AdBuilderWrapper buildRequest(AdRequest request) {
        AdType type = request.getAdType();
        Context activity = null;
        // A still-live Activity from the weak reference is preferred; once it has been collected,
        // the request's plain Context is used instead.
        WeakReference<Activity> ref = request.getActivity();
        Activity at = ref.get();
        if (at != null) {
            activity = at;
        }
        if (activity == null) {
            activity = request.getContext();
        }
        AdBuilderWrapper builderWrapper = new AdBuilderWrapper(AdContextProvider.getInstance().provide(activity));
        if (request.getAdDownloadConfirmListener() != null) {
            builderWrapper.setCallback(new DownloadConfirmWrapper(request.getAdDownloadConfirmListener()));
        }
        // The comparison is by reference, so only settings other than the shared DEFAULT instance
        // are copied into VideoOptions; otherwise no loader is set.
        if (request.getVideoSettings() != null && request.getVideoSettings() != VideoSettings.DEFAULT) {
            VideoSettings settings = request.getVideoSettings();
            VideoOptions.VideoOptionsBuilder loader = new VideoOptions.VideoOptionsBuilder();
            loader.setVideoPlayPolicy(settings.getVideoPlayPolicy());
            loader.setAutoPlayMuted(settings.isAutoPlayMuted());
            loader.setAutoPlayPolicy(settings.getAutoPlayPolicy());
            loader.setEnableDetailPage(settings.isEnableDetailPage());
            loader.setMaxVideoDuration(settings.getMaxVideoDuration());
            loader.setMinVideoDuration(settings.getMinVideoDuration());
            loader.setEnableUserControl(settings.isEnableUserControl());
            loader.setNeedCoverImage(settings.isNeedCoverImage());
            loader.setNeedProgressBar(settings.isNeedProgressBar());
            builderWrapper.setLoader(loader.build());
        }
        if (request.getExtParameters() != null) {
            builderWrapper.setExtras(
                    new ExtraBundle(
                            request.getExtParameters().getExtraKey(),
                            request.getExtParameters().getExtraValue()
                    )
            );
        }
        builderWrapper.setAdCount(request.getAdRequestCount());
        builderWrapper.setCodeId(request.getCodeId());
        builderWrapper.setMuted(request.isOnlyLoadAdData());
        builderWrapper.setContainer(request.getAdContainer().get());
        // Each listed constant maps to the same AdType; any other value leaves the wrapper's type
        // unset.
        switch (type) {
            case SPLASH:
                builderWrapper.setAdType(AdType.SPLASH);
                break;
            case INFORMATION_FLOW:
                builderWrapper.setAdType(AdType.INFORMATION_FLOW);
                break;
            case BANNER:
                builderWrapper.setAdType(AdType.BANNER);
                break;
            case INTERSTITIAL:
                builderWrapper.setAdType(AdType.INTERSTITIAL);
                break;
            case REWARD_VIDEO:
                builderWrapper.setAdType(AdType.REWARD_VIDEO);
                break;
            case FULL_SCREEN_VIDEO:
                builderWrapper.setAdType(AdType.FULL_SCREEN_VIDEO);
                break;
        }
        return builderWrapper;
    }

    public abstract AdInfoListener createView();

    /**
     * Builds lazily: the first call creates the subclass listener and builds. Later calls return
     * the cached controller without calling createView again, as long as build returned non-null.
     */
    public AdViewBuilder getController() {
        if (controller == null) {
            builder.setListener(createView());
            controller = builder.build();
        }
        return controller;
    }

    @Override
    public boolean recycle() {
        return false;
    }
}
