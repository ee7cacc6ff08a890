/*
 * Collects ad request settings into one AdConfig through chained setters, each writing a single
 * field and returning this builder. The constructor is the only place the context is set, and
 * every other field keeps AdConfig's default until its setter runs. Setters may be called in any
 * order, and a repeated call overwrites the earlier value. build() turns the collected config into
 * the AdViewBuilder handed to callers.
 */
package ad.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;

import ad.listener.AdInfoListener;
import ad.listener.AdShowHandler2;
import ad.listener.AdViewBuilder;

public class AdRequestBuilder implements AdViewBuilder.Builder {
    /**
     * Public and shared by every setter, so code that writes it directly bypasses the setters but
     * is still seen by the next build().
     */
    public AdConfig config;

    public AdRequestBuilder(Context context) {
        this.config = new AdConfig();
        this.config.context = context;
    }

    @Override
    public AdViewBuilder.Builder setView(View view) {
        this.config.view = view;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setWidth(int i) {
        this.config.width = i;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setHeight(int i) {
        this.config.height = i;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setRequest(AdRequestParams adRequestParams) {
        this.config.request = adRequestParams;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setTracker(AdSize adSize) {
        this.config.tracker = adSize;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setLoader(VideoOptions videoOptions) {
        this.config.loader = videoOptions;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setExtras(ExtraBundle extraBundle) {
        this.config.extras = extraBundle;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setAdType(AdType adType) {
        this.config.adType = adType;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setContainer(ViewGroup viewGroup) {
        this.config.container = viewGroup;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setCallback(AdShowHandler2 adShowHandler2) {
        this.config.callback = adShowHandler2;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setListener(AdInfoListener adInfoListener) {
        this.config.listener = adInfoListener;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setCodeId(String codeId) {
        this.config.codeId = codeId;
        return this;
    }

    @Override
    public AdViewBuilder.Builder setMuted(boolean muted) {
        this.config.muted = muted;
        return this;
    }

    @Override
    public AdViewBuilder build() {
        try {
            return (AdViewBuilder) this.config.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public AdViewBuilder.Builder setAdCount(int adCount) {
        this.config.adCount = adCount;
        return this;
    }
}
