package ad.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;

import ad.listener.AdInfoListener;
import ad.listener.AdShowHandler2;
import ad.listener.AdViewBuilder;

/**
 * One ad request as AdRequestBuilder fills it: where and how large the ad is shown, its code id,
 * type and count, video options, reward parameters, extras, and the listener and download
 * confirmation its events go to. build() hands out a copy (clone), so the builder can go on.
 */
public class AdConfig implements AdViewBuilder, Cloneable {
    public Context context;
    public View view;
    public int width;
    public int height;
    public AdRequestParams request;
    public AdSize tracker;
    public VideoOptions loader;
    public ExtraBundle extras;
    public AdType adType;
    public ViewGroup container;
    public AdShowHandler2 callback;
    public AdInfoListener listener;
    public String codeId;
    public boolean muted;
    public int adCount;
    /** The platforms' slots the ad server names for this request, tried in order. */
    public java.util.List<AdConfig2> sources = new java.util.ArrayList<>();
    public int sourceIndex = -1;

    /**
     * Loads the next source through its platform's factory; false when none is left.
     */
    public boolean loadNext() {
        if (++sourceIndex >= sources.size()) {
            return false;
        }
        AdConfig2 source = sources.get(sourceIndex);
        source.owner = this;
        AdContextProvider.getInstance().factoryFor(source.getSourceName()).createAd(this, source).reportUnsupportedType();
        return true;
    }

    /** Whether the request's extras set the given bit under key. */
    public boolean getFlag(String key, int bit) {
        return extras != null && (extras.getInt(key, 0) & bit) != 0;
    }

    /**
     * A source failed: the next one is tried, and the listener hears the error when none is left.
     */
    public void notifyError(AdException error, AdConfig2 source, boolean tryNext) {
        if ((!tryNext || !loadNext()) && listener != null) {
            listener.onAdInfo(error);
        }
    }

    /**
     * A shallow copy: the listener, views and option objects are shared with this config.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
