/*
 * Lets an adapter fill one request in a single chained expression and then run it. The builder
 * comes from AdContextProvider.provide, a new one per call. What build() returns is the
 * AdViewBuilder that AdContextProvider.execute takes and casts to AdConfig, so the wrapped builder
 * has to build an AdConfig for execute to work.
 */
package ad.sdk.adapter;

import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;

import ad.listener.AdInfoListener;
import ad.listener.AdShowHandler2;
import ad.listener.AdViewBuilder;

/**
 * Fills an AdViewBuilder.Builder (from AdContextProvider) for an adapter. Each setter passes its
 * value on and returns this wrapper, so calls chain; build() returns what the builder builds.
 */
public class AdBuilderWrapper {
    /**
     * Public so callers can reach builder methods the wrapper does not forward. Calls made on it
     * directly and calls made through the wrapper fill the same request.
     */
    public final AdViewBuilder.Builder builder;

    public AdBuilderWrapper(AdViewBuilder.Builder builder) {
        this.builder = builder;
    }

    public AdBuilderWrapper setAdCount(int adCount) {
        builder.setAdCount(adCount);
        return this;
    }

    public AdBuilderWrapper setWidth(int width) {
        builder.setWidth(width);
        return this;
    }

    public AdBuilderWrapper setHeight(int height) {
        builder.setHeight(height);
        return this;
    }

    public AdBuilderWrapper setCodeId(String codeId) {
        builder.setCodeId(codeId);
        return this;
    }

    public AdBuilderWrapper setCallback(AdShowHandler2 callback) {
        builder.setCallback(callback);
        return this;
    }

    public AdBuilderWrapper setLoader(VideoOptions videoOptions) {
        builder.setLoader(videoOptions);
        return this;
    }

    public AdBuilderWrapper setExtras(ExtraBundle extras) {
        builder.setExtras(extras);
        return this;
    }

    public AdBuilderWrapper setRequest(AdRequestParams request) {
        builder.setRequest(request);
        return this;
    }

    public AdBuilderWrapper setListener(AdInfoListener listener) {
        builder.setListener(listener);
        return this;
    }

    public AdBuilderWrapper setTracker(AdSize adSize) {
        builder.setTracker(adSize);
        return this;
    }

    public AdBuilderWrapper setContainer(ViewGroup container) {
        builder.setContainer(container);
        return this;
    }

    public AdBuilderWrapper setAdType(AdType adType) {
        builder.setAdType(adType);
        return this;
    }

    public AdBuilderWrapper setMuted(boolean muted) {
        builder.setMuted(muted);
        return this;
    }

    /**
     * Ends the chain. The result goes to AdContextProvider.execute, which reads its context,
     * codeId, adType, sources and listener.
     */
    public AdViewBuilder build() {
        return builder.build();
    }
}
