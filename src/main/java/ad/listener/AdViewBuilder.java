/*
 * Holds a fluent Builder that gathers ad request settings and produces an AdViewBuilder from
 * build(). These settings cover sizes, count, code id, views, callbacks, type and the mute flag.
 */
package ad.listener;

import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;

import ad.sdk.adapter.AdRequestParams;
import ad.sdk.adapter.AdSize;
import ad.sdk.adapter.ExtraBundle;
import ad.sdk.adapter.VideoOptions;

public interface AdViewBuilder {
    /**
     * Every setter returns a Builder, so calls can be chained in one expression ending with
     * build().
     */
    interface Builder {

        Builder setAdCount(int adCount);

        Builder setWidth(int width);

        Builder setCodeId(String codeId);

        Builder setCallback(AdShowHandler2 callback);

        Builder setHeight(int height);

        Builder setLoader(VideoOptions loader);

        Builder setExtras(ExtraBundle extraBundle);

        Builder setRequest(AdRequestParams request);

        Builder setListener(AdInfoListener listener);

        Builder setTracker(AdSize tracker);

        Builder setView(View customView);

        Builder setContainer(ViewGroup parent);

        Builder setAdType(AdType type);

        Builder setMuted(boolean mute);

        /**
         * Ends the chain and returns the configured AdViewBuilder.
         */
        AdViewBuilder build();
    }
}
